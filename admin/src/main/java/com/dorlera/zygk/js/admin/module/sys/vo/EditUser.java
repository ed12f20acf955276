/*
 * Request body for editing a system user. Validation requires id, user name, real name, user type
 * and status. The user name must match a letter-first pattern, and user type and status must each
 * be "0" or "1". A non-null email must be well formed. Mobile, organization, role ids and leader
 * level are unchecked.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import javax.validation.constraints.Email;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;

/**
 * 系统用户修改Vo
 */
public class EditUser {

    @NotBlank(message = "用户id不能为空")
    private String id;
    /**
     * The pattern needs one letter then 2–15 letters, digits or underscores, so length is 3 to 16:
     * "a_1" passes, "ab" is too short and "1abc" fails because it starts with a digit.
     */
    @NotBlank(message = "用户名不能为空")
    @Pattern(regexp = "^[a-zA-Z][a-zA-Z0-9_]{2,15}$", message = "用户名格式不正确！格式：字母数字下划线任意组合，以字母开头，长度3~16位")
    private String userName;
    @NotBlank(message = "用户名称不能为空")
    private String realName;
    /**
     * Exactly one character, "0" or "1"; anything else gives the "user type is incorrect" message.
     */
    @NotBlank(message = "用户类型不能为空")
    @Pattern(regexp = "^[01]$", message = "用户类型不正确！")
    private String userType;
    @Email(message = "邮箱格式不正确")
    private String email;
    /**
     * No format check is applied to the mobile number.
     */
    private String mobile;
    private String orgId;
    /**
     * A single string rather than a list; no constraint is applied to its contents.
     */
    private String roleIds;
    /**
     * Both annotations apply: the status must be present and must be "0" or "1".
     */
    @NotBlank(message = "用户状态不能为空")
    @Pattern(regexp = "^[01]$", message = "用户状态不正确！")
    private String enabledFlag;
    /**
     * Unvalidated; null is accepted.
     */
    private String leaderLevel;

    public String getId() {
        return id;
    }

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

    public void setId(String id) {
        this.id = id;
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
