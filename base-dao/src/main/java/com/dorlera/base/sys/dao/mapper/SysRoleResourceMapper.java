/*
 * Inserts role-resource links and removes all links of one role.
 */
package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysRoleResource;

public interface SysRoleResourceMapper {

    int insertSelective(SysRoleResource record);

    int deleteByRoleId(String roleId);
}
