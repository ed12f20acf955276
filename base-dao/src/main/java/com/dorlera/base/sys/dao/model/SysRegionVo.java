/*
 * Recursive region view: each node holds its children as the same type, so a city can carry its
 * counties.
 */
package com.dorlera.base.sys.dao.model;

import java.util.List;

import lombok.Data;

/**
 * 地市区域及其下属区县（含经纬度）
 */
@Data
public class SysRegionVo {

    private String code;
    private String name;
    private Double lng;
    private Double lat;
    private List<SysRegionVo> children;
}
