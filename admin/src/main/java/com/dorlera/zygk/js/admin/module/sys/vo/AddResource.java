/*
 * Request body for creating a resource entry. Only the name, type and status are validated; every
 * other field is bound as sent, including null.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;

public class AddResource {
    @NotBlank(message = "资源名称不能为空")
    private String name;
    /**
     * identifier, url, permission, method, icon and parentId carry no constraint, so blank or
     * missing values reach the caller unchanged.
     */
    private String identifier;
    private String url;
    private String permission;
    private String method;
    @Pattern(regexp = "^[\\s01]$", message = "状态参数不正确")
    private String enabledFlag;
    @NotBlank(message = "资源类型不能为空")
    @Pattern(regexp = "^[0123]$", message = "资源类型不正确")
    private String type;
    private String icon;
    /**
     * showOrder is a boxed Integer and has no constraint, so it stays null when omitted.
     */
    private Integer showOrder;
    private String parentId;

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getUrl() {
        return url;
    }

    public String getPermission() {
        return permission;
    }

    public String getMethod() {
        return method;
    }

    public String getEnabledFlag() {
        return enabledFlag;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    public String getParentId() {
        return parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
