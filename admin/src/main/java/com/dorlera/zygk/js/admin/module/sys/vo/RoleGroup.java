/*
 * Groups roles under one label, held in groupName, with the SysRole records in that group in list,
 * so role lists can be returned already grouped.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import com.dorlera.base.sys.dao.model.SysRole;

import java.util.List;

/**
 * 角色按名称首字母分组
 */
public class RoleGroup {

    private String groupName;
    /**
     * Holds SysRole entities directly; null until set.
     */
    private List<SysRole> list;

    public String getGroupName() {
        return groupName;
    }

    public List<SysRole> getList() {
        return list;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setList(List<SysRole> list) {
        this.list = list;
    }
}
