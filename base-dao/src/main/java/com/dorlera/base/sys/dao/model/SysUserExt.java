/*
 * Adds organization path, role name and leader level name for listings; equality includes
 * inherited fields.
 */
package com.dorlera.base.sys.dao.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统用户（含组织路径、角色、级别名称）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysUserExt extends SysUser {

    private static final long serialVersionUID = 1L;

    private String orgNamePath;
    private String roleName;
    private String leaderLevelName;
}
