/*
 * Dictionary entry with Lombok accessors; sort is a boxed Integer, so it may be null.
 */
package com.dorlera.base.dic.dao.model;

import lombok.Data;

/**
 * 数据字典
 */
@Data
public class Dic {

    private String id;
    private String groupCode;
    private String code;
    private String name;
    private String parentCode;
    private Integer sort;
}
