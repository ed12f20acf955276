/*
 * Link row placing one user in one organization.
 */
package com.dorlera.base.sys.dao.model;

import lombok.Data;

/**
 * 用户与组织映射
 */
@Data
public class SysUserOrgMap {

    private String id;
    private String userId;
    private String orgId;
}
