/*
 * Holds one resource as a tree node, with its identifier, icon, status, type, URL and HTTP method,
 * level, permission string, parent and display order. Child resources are of the same type. All
 * members are plain properties.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import java.util.List;

/**
 * 资源树节点
 */
public class SysResourceTreeNode {

    private String id;
    private String name;
    private String identifier;
    private String icon;
    /**
     * Status as a string.
     */
    private String enabledFlag;
    /**
     * Primitive boolean, so false until set.
     */
    private boolean switchStatus;
    private String type;
    /**
     * URL and HTTP method are stored as separate strings.
     */
    private String url;
    private String method;
    /**
     * Boxed Integer; null when no level was set.
     */
    private Integer resLevel;
    /**
     * Permission string, held as given with no parsing here.
     */
    private String permission;
    private String parentId;
    private String parentName;
    /**
     * Boxed Integer order; null when unset, so sorting code must handle nulls.
     */
    private Integer showOrder;
    /**
     * Null until set; a leaf may have null rather than an empty list.
     */
    private List<SysResourceTreeNode> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getIcon() {
        return icon;
    }

    public String getEnabledFlag() {
        return enabledFlag;
    }

    /**
     * The is-prefix makes serializers expose the property as switchStatus.
     */
    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Integer getResLevel() {
        return resLevel;
    }

    public String getPermission() {
        return permission;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    public List<SysResourceTreeNode> getChildren() {
        return children;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setResLevel(Integer resLevel) {
        this.resLevel = resLevel;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }

    public void setChildren(List<SysResourceTreeNode> children) {
        this.children = children;
    }
}
