/*
 * Administrative region tree node linked by parentCode, with longitude and latitude as boxed
 * Doubles that may be null.
 */
package com.dorlera.base.sys.dao.model;

import lombok.Data;

/**
 * 行政区域
 */
@Data
public class SysRegion {

    private String code;
    private String name;
    private String parentCode;
    /**
     * 1：省 2：地市 3：区县
     */
    private Integer level;
    private Double lng;
    private Double lat;
}
