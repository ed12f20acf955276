/*
 * Organization tree node: parentId links it to its parent, type and orgLevel give its tier, and
 * enabledFlag, isShown and sort govern use and ordering; Serializable with a fixed
 * serialVersionUID.
 */
package com.dorlera.base.sys.dao.model;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 组织机构
 */
@Data
public class SysOrganization implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String code;
    private String shortName;
    /**
     * 1：省级 2：地市 3、4：下级单位（4不可再有下级）
     */
    private String type;
    private String parentId;
    private Integer orgLevel;
    private String enabledFlag;
    private String isShown;
    private Integer sort;
    private String belongCityCode;
    private String belongCountyCode;
    private String dataSource;
    private LocalDateTime creationDate;
    private String createdBy;
    private LocalDateTime updatedDate;
    private String updatedBy;
}
