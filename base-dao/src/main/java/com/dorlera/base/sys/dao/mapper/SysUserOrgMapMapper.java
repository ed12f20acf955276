/*
 * Inserts one link between a user and an organization.
 */
package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysUserOrgMap;

public interface SysUserOrgMapMapper {

    int insertSelective(SysUserOrgMap record);
}
