/*
 * Link row granting one resource to one role.
 */
package com.dorlera.base.sys.dao.model;

import lombok.Data;

/**
 * 角色与资源映射
 */
@Data
public class SysRoleResource {

    private String id;
    private String roleId;
    private String resourceId;
}
