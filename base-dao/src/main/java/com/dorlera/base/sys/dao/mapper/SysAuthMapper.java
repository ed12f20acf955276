/*
 * Inserts user-role grants, deletes all grants of a role, and lists the grants of a role.
 */
package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysAuth;

import java.util.List;

public interface SysAuthMapper {

    int insertSelective(SysAuth record);

    int deleteByRoleId(String roleId);

    List<SysAuth> queryAuthByRoleId(String roleId);
}
