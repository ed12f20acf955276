/*
 * Holds one organization as a tree node, with its codes, parent, type, display and sort settings
 * and resolved city and county names. Child nodes are of the same type. Every field is a plain
 * property with no validation or derived values.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import java.util.List;

/**
 * 组织机构树节点
 */
public class SysOrganizationTreeNode {

    private String id;
    private String name;
    private String code;
    /**
     * Status kept as a string, as in EditOrganization where it is "0" or "1".
     */
    private String enabledFlag;
    private String parentId;
    /**
     * Parent's display name, carried alongside parentId so a client need not look it up.
     */
    private String parentName;
    private String type;
    private String shortName;
    /**
     * Boxed Integer, so an organization without a sort order reports null.
     */
    private Integer sort;
    /**
     * Free-form string; nothing here constrains its values.
     */
    private String dataSource;
    private String belongCityCode;
    private String belongCountyCode;
    /**
     * Names sit next to the codes above; this class does not derive one from the other.
     */
    private String belongCityName;
    private String belongCountyName;
    /**
     * Primitive boolean, so it reads false until set, even when children is populated.
     */
    private boolean hasChildren;
    /**
     * Visibility flag kept as a string, matching the isShown field of EditOrganization.
     */
    private String isShown;
    /**
     * Null until set, unlike RegionTaskDeviceStatVo, whose child list starts empty; consumers must
     * handle a null list.
     */
    private List<SysOrganizationTreeNode> children;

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

    public String getParentName() {
        return parentName;
    }

    public String getType() {
        return type;
    }

    public String getShortName() {
        return shortName;
    }

    public Integer getSort() {
        return sort;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getBelongCityCode() {
        return belongCityCode;
    }

    public String getBelongCountyCode() {
        return belongCountyCode;
    }

    public String getBelongCityName() {
        return belongCityName;
    }

    public String getBelongCountyName() {
        return belongCountyName;
    }

    /**
     * Named isHasChildren, so bean-based serializers expose the property as hasChildren.
     */
    public boolean isHasChildren() {
        return hasChildren;
    }

    public String getIsShown() {
        return isShown;
    }

    public List<SysOrganizationTreeNode> getChildren() {
        return children;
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

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setBelongCityCode(String belongCityCode) {
        this.belongCityCode = belongCityCode;
    }

    public void setBelongCountyCode(String belongCountyCode) {
        this.belongCountyCode = belongCountyCode;
    }

    public void setBelongCityName(String belongCityName) {
        this.belongCityName = belongCityName;
    }

    public void setBelongCountyName(String belongCountyName) {
        this.belongCountyName = belongCountyName;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void setIsShown(String isShown) {
        this.isShown = isShown;
    }

    public void setChildren(List<SysOrganizationTreeNode> children) {
        this.children = children;
    }
}
