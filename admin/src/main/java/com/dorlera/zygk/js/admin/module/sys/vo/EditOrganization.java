/*
 * Request body for editing an organization. Bean Validation checks that id, name, code and type
 * are present. If enabledFlag is given it must be the single character "0" or "1". Parent, short
 * name, visibility, sort order and the belong-city/county codes are optional.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;

public class EditOrganization {

    @NotBlank(message = "组织id不能为空")
    private String id;
    @NotBlank(message = "组织名称不能为空")
    private String name;
    @NotBlank(message = "组织代码不能为空")
    private String code;
    @Pattern(regexp = "^[01]$", message = "状态参数有误")
    private String enabledFlag;
    /**
     * Optional; no constraint, so a null parent passes validation.
     */
    private String parentId;
    @NotBlank(message = "组织类型不能为空")
    private String type;
    private String shortName;
    private String isShown;
    /**
     * Boxed Integer, so an unset sort order stays null instead of becoming 0.
     */
    private Integer sort;
    /**
     * City and county codes are unconstrained strings; either may be null.
     */
    private String belongCityCode;
    private String belongCountyCode;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getEnabledFlag() {
        return enabledFlag;
    }

    public String getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }

    public String getShortName() {
        return shortName;
    }

    public String getIsShown() {
        return isShown;
    }

    public Integer getSort() {
        return sort;
    }

    public String getBelongCityCode() {
        return belongCityCode;
    }

    public String getBelongCountyCode() {
        return belongCountyCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setIsShown(String isShown) {
        this.isShown = isShown;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setBelongCityCode(String belongCityCode) {
        this.belongCityCode = belongCityCode;
    }

    public void setBelongCountyCode(String belongCountyCode) {
        this.belongCountyCode = belongCountyCode;
    }
}
