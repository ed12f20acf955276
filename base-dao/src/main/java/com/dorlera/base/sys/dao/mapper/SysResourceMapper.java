/*
 * Resource mapper covering keyed CRUD, per-user and per-role queries, parent and child navigation,
 * enabling and cascade disabling, and a user's permission strings. Every method takes one
 * argument, so none needs @Param.
 */
package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysResource;

import java.util.List;
import java.util.Map;

public interface SysResourceMapper {

    int insertSelective(SysResource record);

    SysResource selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(SysResource record);

    int updateByPrimaryKey(SysResource record);

    int deleteByPrimaryKey(String id);

    int updateParentIdsById(String id);

    List<SysResource> queryUserUrlResources(String userName);

    List<SysResource> queryAllResources();

    List<SysResource> queryAllMenuResources();

    List<SysResource> queryResourceByUser(String userName);

    List<SysResource> queryResourceByRole(String roleId);

    List<SysResource> queryParentResourceByResource(String resourceId);

    List<SysResource> querySourceByParentId(String parentId);

    SysResource queryParentResource(String resourceId);

    List<String> queryUserPermStrings(String userName);

    int disableCascade(String resourceId);

    int enable(String resourceId);

    int deleteRoleResourceByResourceId(String resourceId);

    long countByParentId(String parentId);

    /**
     * MyBatis returns each row as a column-to-value map, so the keys are whatever names the SQL
     * selects.
     */
    List<Map<String, String>> queryRoleResourceIds(String roleId);
}
