/*
 * Manages roles under /sys/role. It covers paging and viewing; add and edit, which take validated
 * forms plus the current user; delete, enable and disable by id; and a query of one user's roles.
 * Each of these delegates to SysRoleService. The group endpoint is computed here: it loads the
 * roles matching a condition, drops disabled ones, buckets the rest by the first pinyin letter of
 * the role name and returns the buckets sorted by that letter.
 */
package com.dorlera.zygk.js.admin.module.sys.controller;

import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.github.promeg.pinyinhelper.Pinyin;
import com.dorlera.base.sys.dao.model.SysRole;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.sys.service.SysRoleService;
import com.dorlera.zygk.js.admin.module.sys.vo.AddRole;
import com.dorlera.zygk.js.admin.module.sys.vo.EditRole;
import com.dorlera.zygk.js.admin.module.sys.vo.RoleGroup;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/sys/role")
public class SysRoleController {

    @Autowired
    private SysRoleService sysRoleService;

    @GetMapping("/")
    public ResponseResult<PageTable<SysRole>> pageSysRoles(Integer pageNum, Integer pageSize, String condition){
        // pageNum and pageSize carry no constraints here and go to the service as received,
        // possibly null.
        Page<SysRole> page = sysRoleService.pageSysRoles(pageNum, pageSize, condition);
        PageTable<SysRole> tableData = new PageTable<>();
        tableData.setRows(page.getResult());
        tableData.setTotal(page.getTotal());
        return ResponseResult.successData(tableData);
    }

    @GetMapping("/{roleId}")
    public ResponseResult<?> viewRoleInfo(@PathVariable("roleId") String roleId){
        // Blank-checked even though it is a path segment, because a whitespace-only id can still
        // match the route.
        if(StrUtil.isBlank(roleId)){
            throw new BusinessException("角色id不能为空");
        }
        SysRole sysRole = sysRoleService.queryRoleInfo(roleId);
        // A missing role is reported as a failure response rather than thrown as an exception.
        if(sysRole != null){
            return ResponseResult.successData(sysRole);
        }
        return ResponseResult.fail("未查询到角色信息！");
    }

    @PostMapping("/add")
    public ResponseResult<?> addRole(@Valid AddRole addRole, @CurrentUser SysUser sysUser){
        sysRoleService.addRole(addRole, sysUser);
        return ResponseResult.success();
    }

    @PostMapping("/edit")
    public ResponseResult<?> editRole(@Valid EditRole editRole, @CurrentUser SysUser sysUser){
        sysRoleService.editRole(editRole, sysUser);
        return ResponseResult.success();
    }

    @PostMapping("/delete")
    public ResponseResult<?> deleteRole(String roleId){
        sysRoleService.deleteRole(roleId);
        return ResponseResult.success();
    }

    @PostMapping("/enable/{roleId}")
    public ResponseResult<?> enableRole(@PathVariable("roleId") String roleId){
        sysRoleService.enableRole(roleId);
        return ResponseResult.success();
    }

    @PostMapping("/disable/{roleId}")
    public ResponseResult<?> disableRole(@PathVariable("roleId") String roleId){
        sysRoleService.disableRole(roleId);
        return ResponseResult.success();
    }

    @GetMapping("/group")
    public ResponseResult<List<RoleGroup>> groupRoles(String condition){
        List<SysRole> sysRoles = sysRoleService.queryAllRoles(condition);
        List<RoleGroup> roleGroups = new ArrayList<>();
        Map<String, RoleGroup> treeMap = new TreeMap<>();
        for (SysRole sysRole : sysRoles) {
            // Roles whose enabled flag is the string "0" are left out; any other value, including
            // null, counts as enabled.
            if("0".equals(sysRole.getEnabledFlag())){
                continue;
            }
            String name = sysRole.getName();
            // 以角色名首字的拼音首字母分组
            String key = StrUtil.sub(Pinyin.toPinyin(StrUtil.sub(name, 0, 1), ""), 0, 1);
            // The map only finds an existing bucket by key. roleGroups holds each bucket once, in
            // the order first seen, and the sort below sets the final order.
            RoleGroup roleGroup = treeMap.get(key);
            if(roleGroup == null){
                roleGroup = new RoleGroup();
                roleGroup.setGroupName("首字母"+key);
                roleGroup.setList(new ArrayList<>());
                treeMap.put(key, roleGroup);
                roleGroups.add(roleGroup);
            }
            roleGroup.getList().add(sysRole);
        }
        // Every group name has the same prefix, so this orders groups by their key letter,
        // ignoring case so that a and A compare equal.
        roleGroups.sort((o1,o2)->{
            return o1.getGroupName().compareToIgnoreCase(o2.getGroupName());
        });
        return ResponseResult.successData(roleGroups);
    }

    @GetMapping("/roles-of-user")
    public ResponseResult<List<SysRole>> queryUserRoles(String userName){
        // userName is an optional query parameter and is passed on as given.
        List<SysRole> sysRoles = sysRoleService.queryUserRoleByUserName(userName);
        return ResponseResult.successData(sysRoles);
    }
}
