/*
 * Carries the fields for creating an organization. Bean Validation rules cover the name, code,
 * parent, type and status, and the remaining fields are optional and unchecked.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;

public class AddOrganization {

    // 组织名称
    @NotBlank(message = "组织名称不能为空")
    private String name;
    // 组织代码
    @NotBlank(message = "组织代码不能为空")
    private String code;
    // 状态
    @Pattern(regexp = "^[01]$", message = "状态参数有误")
    private String enabledFlag;
    // 上级组织
    @NotBlank(message = "上级组织不能为空")
    private String parentId;
    // 组织类型
    @NotBlank(message = "组织类型不能为空")
    private String type;
    // 简称
    private String shortName;
    // 是否显示
    private String isShown;
    // 排序
    private Integer sort;
    // 组织所属地市
    private String belongCityCode;
    // 组织所属区县
    private String belongCountyCode;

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

    /**
     * sort is a boxed Integer, so it is null when the client omits it, and callers must handle
     * that case before unboxing.
     */
    public Integer getSort() {
        return sort;
    }

    public String getBelongCityCode() {
        return belongCityCode;
    }

    public String getBelongCountyCode() {
        return belongCountyCode;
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
