/*
 * Request body for editing a role. Validation requires id, name and role identifier, and requires
 * enabledFlag to be present and to be "0" or "1". Remark is free text.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;

public class EditRole {

    @NotBlank(message = "角色id不能为空")
    private String id;
    @NotBlank(message = "角色名称不能为空")
    private String name;
    /**
     * Role identifier string, separate from the display name above.
     */
    @NotBlank(message = "角色标识不能为空")
    private String role;
    private String remark;
    @NotBlank(message = "状态不能为空")
    @Pattern(regexp = "^[01]$", message = "状态参数有误")
    private String enabledFlag;

    public String getId() {
        return id;
    }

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

    public void setId(String id) {
        this.id = id;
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
