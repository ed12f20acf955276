/*
 * Serves organization endpoints under /sys/organization. Reads return organization trees, rooted
 * at the caller's own organization or covering all organizations, plus city-level lists and the
 * users of one organization. Add, edit, delete, disable and enable each call SysUtils.requireAdmin
 * with the current user before reaching SysOrganizationService. The current user comes from the
 * @CurrentUser argument on each handler that needs it.
 */
package com.dorlera.zygk.js.admin.module.sys.controller;

import cn.hutool.core.util.StrUtil;

import com.dorlera.base.sys.dao.model.SysOrganization;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.sys.service.SysOrganizationService;
import com.dorlera.zygk.js.admin.module.sys.vo.AddOrganization;
import com.dorlera.zygk.js.admin.module.sys.vo.EditOrganization;
import com.dorlera.zygk.js.admin.module.sys.vo.SysOrganizationTreeNode;
import com.dorlera.zygk.js.admin.utils.SysUtils;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 组织机构模块
 */
@Validated
@RestController
@RequestMapping("/sys/organization")
public class SysOrganizationController {

    @Autowired
    private SysOrganizationService sysOrganizationService;

    /**
     * 查询用户下的所有组织机构
     *
     * @param enable 启用状态筛选
     * @param orgName 组织机构名称
     * @return
     */
    @GetMapping("/tree")
    public ResponseResult<List<SysOrganizationTreeNode>> queryUserOrganizations(@CurrentUser SysUser sysUser, String enable, String orgName) {

        // The tree is rooted at the caller's own organization, so both sysUser and its
        // organization must be present. A null at either point fails here with a
        // NullPointerException.
        String userOrgId = sysUser.getOrganization().getId();
        List<SysOrganizationTreeNode> sysOrganizationTreeNodes = sysOrganizationService.querySysOrganizations(userOrgId, enable, orgName);
        return ResponseResult.successData(sysOrganizationTreeNodes);
    }


    /**
     * 查询所有组织机构
     *
     * @param enable 启用状态筛选
     * @param orgName 组织机构名称
     * @return
     */
    @GetMapping("/all/tree")
    public ResponseResult<List<SysOrganizationTreeNode>> queryAllOrganizationTree(String enable, String orgName) {

        // Passing null instead of an organization id is what separates this from /tree. The same
        // service method is asked for every organization, still filtered by enable and orgName.
        List<SysOrganizationTreeNode> sysOrganizationTreeNodes = sysOrganizationService.querySysOrganizations(null, enable, orgName);
        return ResponseResult.successData(sysOrganizationTreeNodes);
    }

    @GetMapping("/all/city/tree")
    public ResponseResult<List<SysOrganizationTreeNode>> queryAllCityOrganizationTree(String enable) {

        // Only the enable filter applies to the city-level tree; there is no name filter.
        List<SysOrganizationTreeNode> sysOrganizationTreeNodes = sysOrganizationService.queryAllCityOrganizationTree(enable);
        return ResponseResult.successData(sysOrganizationTreeNodes);
    }

    /**
     * 查询某个orgId下的组织机构树
     *
     * @param orgId
     * @return
     */
    @GetMapping("/tree/{orgId}")
    public ResponseResult<List<SysOrganizationTreeNode>> queryOrganizationTreeByOrgId(@PathVariable("orgId") String orgId) {

        // orgId comes from the path and goes to the service without a blank check.
        List<SysOrganizationTreeNode> sysOrganizationTreeNodes = sysOrganizationService.queryOrganizationTreeByOrgId(orgId);
        return ResponseResult.successData(sysOrganizationTreeNodes);
    }

    /**
     * 查询某个orgId下的用户
     *
     * @param orgId
     * @return
     */
    @GetMapping("/orgOfUsers")
    public ResponseResult<List<SysUser>> queryUsersByOrgId(String orgId) {

        // A blank or missing orgId returns a successful empty list instead of querying.
        if (StrUtil.isBlank(orgId)) {
            return ResponseResult.successData(new ArrayList<>());
        }

        List<SysUser> sysUsers = sysOrganizationService.queryUsersByOrgId(orgId);
        return ResponseResult.successData(sysUsers);
    }

    @PostMapping("/add")
    public ResponseResult<?> addOrganization(@CurrentUser SysUser sysUser, @Valid AddOrganization addOrganization) {

        // @Valid binding of AddOrganization runs before the method body, so invalid form data is
        // rejected even before the admin check. The current user is then passed to the service
        // together with the form.
        SysUtils.requireAdmin(sysUser);

        sysOrganizationService.addOrganization(addOrganization, sysUser);
        return ResponseResult.success();
    }

    @PostMapping("/delete")
    public ResponseResult<?> deleteOrganization(@CurrentUser SysUser sysUser, String orgId) {

        // The admin check runs before the id check, so requireAdmin sees every caller whatever
        // orgId holds.
        SysUtils.requireAdmin(sysUser);

        if (StrUtil.isBlank(orgId)) {
            throw new BusinessException("组织id不能为空！");
        }

        sysOrganizationService.deleteOrganization(orgId);
        return ResponseResult.success();
    }

    /**
     * 编辑组织机构
     *
     * @param editOrganization
     * @param sysUser
     * @return
     */
    @PostMapping("/edit")
    public ResponseResult<?> editOrganization(@CurrentUser SysUser sysUser, @Valid EditOrganization editOrganization) {
        // As in add, form validation comes before the admin check, and the user is sent to the
        // service together with the edit.
        SysUtils.requireAdmin(sysUser);

        sysOrganizationService.editOrganization(editOrganization, sysUser);

        return ResponseResult.success();
    }

    /**
     * 禁用组织机构
     *
     * @param sysUser
     * @param orgId   要禁用的orgId
     * @return
     */
    @PostMapping("/disable/{orgId}")
    public ResponseResult<?> disable(@CurrentUser SysUser sysUser, @PathVariable("orgId") String orgId){
        SysUtils.requireAdmin(sysUser);

        // StrUtil.isBlank also treats a whitespace-only path segment as no organization.
        if (StrUtil.isBlank(orgId)) {
            throw new BusinessException("请指定组织！");
        }
        sysOrganizationService.disableOrganization(orgId);
        return ResponseResult.success();
    }

    @PostMapping("/enable/{orgId}")
    public ResponseResult<?> enable(@CurrentUser SysUser sysUser, @PathVariable("orgId") String orgId){
        // This mirrors disable: first the admin check, then the same blank guard, then the service
        // call.
        SysUtils.requireAdmin(sysUser);

        if (StrUtil.isBlank(orgId)) {
            throw new BusinessException("请指定组织！");
        }
        sysOrganizationService.enableOrganization(orgId);
        return ResponseResult.success();
    }

    /**
     * 获取市下拉框
     * @param sysUser
     * @return
     */
    @GetMapping("/select-city")
    public ResponseResult<List<SysOrganization>> listCityOrg(@CurrentUser SysUser sysUser) {

        // The city list depends on the current user, whom the service receives whole;
        // /select-all-city, by contrast, takes no user.
        List<SysOrganization> list = sysOrganizationService.listCityOrg(sysUser);
        return ResponseResult.successData(list);
    }

    /**
     * 查询所有市级组织
     * @return
     */
    @GetMapping("/select-all-city")
    public ResponseResult<List<SysOrganization>> listAllCityOrg() {
        List<SysOrganization> list = sysOrganizationService.listAllCityOrg();
        return ResponseResult.successData(list);
    }
}
