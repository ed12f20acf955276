/*
 * Adds parent, city and county names for display; keeps its own serialVersionUID and compares
 * inherited fields in equals.
 */
package com.dorlera.base.sys.dao.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 组织机构（含上级、所属地市区县名称）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysOrganizationExt extends SysOrganization {

    private static final long serialVersionUID = 1L;

    private String parentName;
    private String belongCityName;
    private String belongCountyName;
}
