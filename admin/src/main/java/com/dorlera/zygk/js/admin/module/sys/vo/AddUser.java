/*
 * Request body for creating a system user, validated with Bean Validation before it is used. The
 * account name, real name, type, organization, role and status are required. Email is only
 * format-checked when present, and mobile and leaderLevel are free text. userType and enabledFlag
 * must each be exactly "0" or "1".
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import javax.validation.constraints.Email;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;

/**
 *
 * @ClassName：AddUser
 * @description：系统用户添加Vo
 */
public class AddUser {

    /**
     * 用户名称
     **/
    @NotBlank(message = "用户名不能为空")
    @Pattern(regexp = "^[a-zA-Z][a-zA-Z0-9_]{2,15}$", message = "用户名格式不正确！格式：字母数字下划线任意组合，以字母开头，长度3~16位")
    private String userName;

    /**
     * 真实姓名
     **/
    @NotBlank(message = "用户名称不能为空")
    private String realName;

    /**
     * 用户类型
     **/
    @NotBlank(message = "用户类型不能为空")
    @Pattern(regexp = "^[01]$", message = "用户类型不正确！")
    private String userType;

    /**
     * 电子邮箱
     **/
    @Email(message = "邮箱格式不正确")
    private String email;

    /**
     * 电话号码
     **/
    private String mobile;

    /**
     * 组织ID
     **/
    @NotBlank(message = "组织不能为空")
    private String orgId;

    /**
     * 角色id
     **/
    @NotBlank(message = "角色不能为空")
    private String roleIds;

    /**
     * 是否有效
     **/
    @NotBlank(message = "用户状态不能为空")
    @Pattern(regexp = "^[01]$", message = "用户状态不正确！")
    private String enabledFlag;

    /** 级别 */
    private String leaderLevel;

    /**
     * After validation, the account name starts with a letter followed by 2 to 15 letters, digits
     * or underscores, so its length runs from 3 to 16. For example, "a_1" passes, while "ab" and
     * "1abc" fail.
     */
    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserType() {
        return userType;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getRoleIds() {
        return roleIds;
    }

    public String getEnabledFlag() {
        return enabledFlag;
    }

    public String getLeaderLevel() {
        return leaderLevel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRoleIds(String roleIds) {
        this.roleIds = roleIds;
    }

    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void setLeaderLevel(String leaderLevel) {
        this.leaderLevel = leaderLevel;
    }
}
