/*
 * Serves role-permission endpoints under /sys/grant: it reads the resources a role holds, either
 * as plain ids or as a tree, assigns resources to a role, and pages through a role's users. Each
 * handler only screens its arguments, calls one injected service and wraps the answer in
 * ResponseResult.
 */
package com.dorlera.zygk.js.admin.module.sys.controller;

import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.sys.service.GrantService;
import com.dorlera.zygk.js.admin.module.sys.service.SysResourceService;
import com.dorlera.zygk.js.admin.module.sys.service.SysUserService;
import com.dorlera.zygk.js.admin.module.sys.vo.SysResourceTreeNode;
import com.dorlera.zygk.js.admin.ui.PageTable;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 授权接口
 */
@Validated
@RestController
@RequestMapping("/sys/grant")
public class GrantController {

    @Autowired
    private SysResourceService sysResourceService;

    @Autowired
    private GrantService grantService;


    @Autowired
    private SysUserService sysUserService;

    /**
     * 查询某个roleId已拥有的权限id
     *
     * @param roleId
     * @return
     */
    @GetMapping("/resourceIds")
    public ResponseResult<List<String>> queryRoleResourceIds(String roleId) {
        // StrUtil.isBlank is true for null, empty or whitespace-only ids, so a request without
        // roleId gets a successful empty list and never reaches the service.
        if (StrUtil.isBlank(roleId)) {
            return ResponseResult.successData(new ArrayList<>());
        }
        List<String> ids = sysResourceService.queryRoleResourceIds(roleId);
        return ResponseResult.successData(ids);
    }

    @GetMapping("/resources-of-role")
    public ResponseResult<List<SysResourceTreeNode>> queryRoleResources(String roleId) {
        // This uses the same blank guard as the id query: a missing roleId yields an empty tree
        // with a success status.
        if (StrUtil.isBlank(roleId)) {
            return ResponseResult.successData(new ArrayList<>());
        }
        List<SysResourceTreeNode> resourceTree = sysResourceService.queryRoleResources(roleId);
        return ResponseResult.successData(resourceTree);
    }

    /**
     * 授权
     *
     * @param roleId
     * @param resourceIds
     * @return
     */
    @PostMapping("/resources-to-role")
    public ResponseResult<?> grant(String roleId, String resourceIds) {

        // roleId and resourceIds reach the service as received, with no blank check here.
        // resourceIds arrives as one string, so any splitting into separate ids is left to the
        // service.
        grantService.addRoleResource(roleId, resourceIds);

        return ResponseResult.success();
    }

    /**
     * 查询某个角色下的用户
     *
     * @param roleId
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GetMapping("/users-of-role")
    public ResponseResult<PageTable<SysUser>> queryUsersByRole(String roleId, Integer pageNum, Integer pageSize) {
        // Unlike the two resource queries, a blank roleId here is an error, raised as a
        // BusinessException instead of returning an empty page.
        if (StrUtil.isBlank(roleId)) {
            throw new BusinessException("角色id不能为空！");
        }

        // pageNum and pageSize carry no constraint and may arrive null. getResult holds only the
        // requested page, while getTotal counts every match: for example, 45 users with pageSize
        // 20 and pageNum 3 give 5 rows and a total of 45.
        Page<SysUser> page = sysUserService.queryUsersByRole(roleId, pageNum, pageSize);
        PageTable<SysUser> pageTable = new PageTable<>();

        pageTable.setRows(page.getResult());
        pageTable.setTotal(page.getTotal());

        return ResponseResult.successData(pageTable);
    }
}
