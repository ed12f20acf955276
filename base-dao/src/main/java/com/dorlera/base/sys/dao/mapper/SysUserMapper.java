/*
 * User mapper: keyed CRUD, lookup by user name, users of a role or organization, SysUserExt
 * listings, a user-name count, and removal of one user's role and org links.
 */
package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.base.sys.dao.model.SysUserExt;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysUserMapper {

    int insertSelective(SysUser record);

    SysUser selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(SysUser record);

    int deleteByPrimaryKey(String id);

    SysUser queryUserByUserName(@Param("userName") String userName);

    List<SysUser> queryUsersByRole(String roleId);

    List<SysUser> queryOrgOfUsers(String orgId);

    List<SysUserExt> listUsers(@Param("orgId") String orgId, @Param("realName") String realName, @Param("userName") String userName);

    /**
     * The whole list is bound under the name userIds for the SQL to iterate.
     */
    List<SysUserExt> listByUserIds(@Param("userIds") List<String> userIds);

    long countUser(@Param("userName") String userName, @Param("id") String id);

    int deleteUserRoleInfoByUserId(String userId);

    int deleteUserOrgInfoByUserId(String userId);
}
