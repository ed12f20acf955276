/*
 * Carries the request body for creating a configuration entry. Bean Validation rejects the request
 * when the name or value is blank.
 */
package com.dorlera.zygk.js.admin.module.common.vo;

import javax.validation.constraints.NotBlank;

public class AddConfigParam {

    @NotBlank(message = "配置名称不能为空")
    private String name;

    @NotBlank(message = "配置值不能为空")
    private String value;

    /**
     * Optional; no constraint, so null is accepted.
     */
    private String remark;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getRemark() {
        return remark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
