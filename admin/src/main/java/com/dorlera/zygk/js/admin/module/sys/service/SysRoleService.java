/*
 * Manages roles: lookup, paged and full listing, create, edit, enable, disable and delete. Names
 * must be unique, checked through countRole before create and edit. A role cannot be disabled,
 * either by disableRole or by an edit that sets its flag to "0", while any auth row still refers
 * to it. Delete removes the role's auth and resource links before the role row.
 */
package com.dorlera.zygk.js.admin.module.sys.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.mapper.SysAuthMapper;
import com.dorlera.base.sys.dao.mapper.SysRoleMapper;
import com.dorlera.base.sys.dao.mapper.SysRoleResourceMapper;
import com.dorlera.base.sys.dao.model.SysAuth;
import com.dorlera.base.sys.dao.model.SysRole;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.zygk.js.admin.module.sys.vo.AddRole;
import com.dorlera.zygk.js.admin.module.sys.vo.EditRole;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysRoleService {
    @Autowired
    private SysRoleMapper sysRoleMapper;

    @Autowired
    private SysAuthMapper sysAuthMapper;

    @Autowired
    private SysRoleResourceMapper sysRoleResourceMapper;

    public List<SysRole> queryUserRoleByUserName(String userName) {
        return sysRoleMapper.queryUserRolesByUserName(userName);
    }

    public Page<SysRole> pageSysRoles(Integer pageNum, Integer pageSize, String condition) {
        // startPage sets paging for the query run inside doSelectPage, so the returned Page holds
        // only the requested slice of queryAll's rows.
        return PageHelper.startPage(pageNum, pageSize)
                .doSelectPage(() -> sysRoleMapper.queryAll(condition));
    }

    public List<SysRole> queryAllRoles(String condition) {
        return sysRoleMapper.queryAll(condition);
    }

    public SysRole queryRoleInfo(String roleId) {
        return sysRoleMapper.selectByPrimaryKey(roleId);
    }

    public void addRole(AddRole addRole, SysUser sysUser) {

        // A new role passes a null id here, while editRole passes the role's own id.
        checkRoleName(addRole.getName(), null);
        SysRole sysRole = new SysRole();
        sysRole.setId(IdGenerateUtil.getUUID());
        sysRole.setName(addRole.getName());
        sysRole.setRole(addRole.getRole());
        sysRole.setRemark(addRole.getRemark());
        // A blank flag defaults to "1", so new roles start enabled unless told otherwise.
        if (StrUtil.isBlank(addRole.getEnabledFlag())) {
            sysRole.setEnabledFlag("1");
        } else {
            sysRole.setEnabledFlag(addRole.getEnabledFlag());
        }
        sysRole.setCreationDate(LocalDateTime.now());
        sysRole.setCreatedBy(sysUser.getUserName());
        sysRoleMapper.insertSelective(sysRole);
    }

    public void editRole(EditRole editRole, SysUser sysUser) {
        SysRole sysRole = sysRoleMapper.selectByPrimaryKey(editRole.getId());
        if (sysRole == null) {
            throw new BusinessException("角色不存在");
        }
        checkRoleName(editRole.getName(), editRole.getId());
        // The in-use check runs only when the flag actually changes to "0"; enabling or leaving it
        // unchanged skips it.
        if (!editRole.getEnabledFlag().equals(sysRole.getEnabledFlag())) {
            if ("0".equals(editRole.getEnabledFlag())) {
                checkRoleUsing(editRole.getId());
            }
        }
        sysRole.setRole(editRole.getRole());
        sysRole.setRemark(editRole.getRemark());
        sysRole.setName(editRole.getName());
        sysRole.setEnabledFlag(editRole.getEnabledFlag());
        sysRole.setUpdatedDate(LocalDateTime.now());
        sysRole.setUpdatedBy(sysUser.getUserName());
        sysRoleMapper.updateByPrimaryKey(sysRole);
    }

    /**
     * Unlike disabling, deletion does not check whether the role is in use; its auth and resource
     * links are removed first, then the role row.
     */
    public void deleteRole(String roleId) {
        sysAuthMapper.deleteByRoleId(roleId);
        sysRoleResourceMapper.deleteByRoleId(roleId);
        sysRoleMapper.deleteByPrimaryKey(roleId);
    }

    public void enableRole(String roleId) {
        updateEnabledFlag(roleId, "1");
    }

    public void disableRole(String roleId) {
        checkRoleUsing(roleId);
        updateEnabledFlag(roleId, "0");
    }

    /**
     * Builds a partial entity carrying only id, flag and update time for the selective update;
     * unlike editRole, no updatedBy is set.
     */
    private void updateEnabledFlag(String roleId, String flag) {
        SysRole sysRole = new SysRole();
        sysRole.setEnabledFlag(flag);
        sysRole.setId(roleId);
        sysRole.setUpdatedDate(LocalDateTime.now());
        sysRoleMapper.updateByPrimaryKeySelective(sysRole);
    }

    private void checkRoleName(String roleName, String id) {
        long count = sysRoleMapper.countRole(roleName, id);
        if (count > 0) {
            throw new BusinessException("角色名称重复");
        }
    }

    /**
     * Any auth row for the role, even one, blocks the change.
     */
    private void checkRoleUsing(String roleId) {
        List<SysAuth> queryInfos = sysAuthMapper.queryAuthByRoleId(roleId);
        if (CollectionUtil.isNotEmpty(queryInfos)) {
            throw new BusinessException("当前角色已有用户使用,请检查！");
        }
    }
}
