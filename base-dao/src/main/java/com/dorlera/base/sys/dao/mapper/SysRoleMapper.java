/*
 * Role mapper: keyed insert, read, update and delete, a list filtered by one condition, roles held
 * by a user name, and a count bound by name and id.
 */
package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysRole;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysRoleMapper {

    int insertSelective(SysRole record);

    SysRole selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(SysRole record);

    int updateByPrimaryKey(SysRole record);

    int deleteByPrimaryKey(String id);

    List<SysRole> queryAll(String condition);

    List<SysRole> queryUserRolesByUserName(String userName);

    long countRole(@Param("name") String name, @Param("id") String id);
}
