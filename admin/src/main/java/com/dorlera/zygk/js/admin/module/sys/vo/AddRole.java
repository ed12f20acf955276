/*
 * Request body for creating a role. It requires a display name and a role identifier and limits
 * the status flag.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;

public class AddRole {
    @NotBlank(message = "角色名称不能为空")
    private String name;
    @NotBlank(message = "角色标识不能为空")
    private String role;
    private String remark;
    /**
     * The status must be one character that is whitespace, "0" or "1", or it may be null. An empty
     * string fails because the pattern needs exactly one character.
     */
    @Pattern(regexp = "^[\\s01]$", message = "状态参数有误")
    private String enabledFlag;

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getRemark() {
        return remark;
    }

    public String getEnabledFlag() {
        return enabledFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }
}
