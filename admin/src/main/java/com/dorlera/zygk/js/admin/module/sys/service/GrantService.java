/*
 * Replaces the complete resource grant set of one role inside a transaction: all existing
 * role-resource rows are deleted, then one row is inserted per id in the comma-separated list, and
 * any exception rolls back the deletion too.
 */
package com.dorlera.zygk.js.admin.module.sys.service;

import com.dorlera.base.sys.dao.mapper.SysRoleResourceMapper;
import com.dorlera.base.sys.dao.model.SysRoleResource;
import com.dorlera.common.util.IdGenerateUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class GrantService {

    @Autowired
    private SysRoleResourceMapper sysRoleResourceMapper;

    /**
     * 提供角色的授权管理
     *
     * @param roleId
     * @param resourceIds
     */
    @Transactional(rollbackFor = Exception.class)
    public void addRoleResource(String roleId, String resourceIds) {
        // The delete runs first, so resourceIds="" leaves the role with no resources, and a null
        // list throws after the delete, which is then rolled back.
        sysRoleResourceMapper.deleteByRoleId(roleId);
        String[] ids = resourceIds.split(",");
        for (String id : ids) {
            // Empty segments are skipped, so "a,,b" grants a and b; repeated ids such as "a,a"
            // still insert one row each.
            if (id.isEmpty()) {
                continue;
            }
            SysRoleResource sysRoleResource = new SysRoleResource();
            sysRoleResource.setId(IdGenerateUtil.getUUID());
            sysRoleResource.setResourceId(id);
            sysRoleResource.setRoleId(roleId);
            sysRoleResourceMapper.insertSelective(sysRoleResource);
        }
    }
}
