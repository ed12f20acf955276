/*
 * Handles the resource tree of menus and permissions for the admin console under /sys/resource.
 * Every method receives the logged-in user through @CurrentUser. Reads branch on SysUtils.isAdmin,
 * while each write first calls SysUtils.requireAdmin and then hands the id or validated form to
 * SysResourceService. Add and edit also pass the user along to the service.
 */
package com.dorlera.zygk.js.admin.module.sys.controller;

import cn.hutool.core.util.StrUtil;

import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.sys.service.SysResourceService;
import com.dorlera.zygk.js.admin.module.sys.vo.AddResource;
import com.dorlera.zygk.js.admin.module.sys.vo.EditResource;
import com.dorlera.zygk.js.admin.module.sys.vo.SysResourceTreeNode;
import com.dorlera.zygk.js.admin.utils.SysUtils;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
@RequestMapping("/sys/resource")
public class SysResourceController {

    @Autowired
    private SysResourceService sysResourceService;

    @GetMapping("/tree")
    public ResponseResult<?> queryUserResources(@CurrentUser SysUser sysUser, String type){
        // With no current user the call returns a success response without data rather than an
        // error.
        if(sysUser == null){
            // TODO, 是否要抛出异常
            return ResponseResult.success();
        }
        // Starts empty so that any type other than all or menu, including null, returns an empty
        // tree.
        List<SysResourceTreeNode> resourceTree = new ArrayList<>();
        // 所有资源，仅供管理员查询
        if("all".equals(type)){
            // The admin check runs before any resources are loaded.
            SysUtils.requireAdmin(sysUser);
            resourceTree = sysResourceService.queryAllResources();
        }
        // 菜单资源
        if("menu".equals(type)){
            // Admins get every menu resource, others only the menus linked to their user name. The
            // all branch above and this one never both run, since type cannot equal both strings.
            if(SysUtils.isAdmin(sysUser)){
                // 管理员返回所有菜单资源
                resourceTree = sysResourceService.queryAllMenuResources();
            }else {
                resourceTree = sysResourceService.queryUserMenuResources(sysUser.getUserName());
            }
        }
        return ResponseResult.successData(resourceTree);
    }

    /**
     * 禁用某个资源，仅供管理员调用
     */
    @PostMapping("/disable/{resourceId}")
    public ResponseResult<?> disable(@CurrentUser SysUser sysUser, @PathVariable("resourceId") String resourceId){
        // The admin check comes before the blank-id check and before the service call.
        SysUtils.requireAdmin(sysUser);
        if(StrUtil.isBlank(resourceId)){
            throw new BusinessException("资源id不能为空，请指定资源！");
        }
        sysResourceService.disableResource(resourceId);
        return ResponseResult.success();
    }

    /**
     * 启用某个资源，仅供管理员调用
     */
    @PostMapping("/enable/{resourceId}")
    public ResponseResult<?> enable(@CurrentUser SysUser sysUser, @PathVariable("resourceId") String resourceId){
        // Same order as disable: admin check, then blank-id check, then the service call.
        SysUtils.requireAdmin(sysUser);
        if(StrUtil.isBlank(resourceId)){
            throw new BusinessException("资源id不能为空，请指定资源！");
        }
        sysResourceService.enableResource(resourceId);
        return ResponseResult.success();
    }

    /**
     * 查询用户的权限字符串
     */
    @GetMapping("/permissions")
    public ResponseResult<List<String>> getPermissionList(@CurrentUser SysUser sysUser){
        List<String> permissionStrings;
        // Admins skip the lookup entirely, and the client receives only the single wildcard
        // string.
        if(SysUtils.isAdmin(sysUser)){
            // 为管理员则返回一个永远为真的权限字符串
            permissionStrings = Collections.singletonList("*:*");
        }else {
            // 非管理员，查出用户的权限字符串
            permissionStrings = sysResourceService.queryUserPermStrings(sysUser.getUserName());
        }
        return ResponseResult.successData(permissionStrings);
    }

    @PostMapping("/add")
    public ResponseResult<?> addResource(@CurrentUser SysUser sysUser, @Valid AddResource addResource){
        SysUtils.requireAdmin(sysUser);
        // The current user is passed along with the form, whose @Valid constraints are checked
        // before the method body runs.
        sysResourceService.addResource(addResource, sysUser);
        return ResponseResult.success();
    }

    @PostMapping("/delete")
    public ResponseResult<?> deleteResource(@CurrentUser SysUser sysUser, String resourceId){
        SysUtils.requireAdmin(sysUser);
        if(StrUtil.isBlank(resourceId)){
            throw new BusinessException("资源id不能为空，请指定资源！");
        }
        sysResourceService.deleteResource(resourceId);
        return ResponseResult.success();
    }

    @PostMapping("/edit")
    public ResponseResult<?> editResource(@CurrentUser SysUser sysUser, @Valid EditResource editResource){
        SysUtils.requireAdmin(sysUser);
        // Like add, the form is validated first and the current user travels with it to the
        // service.
        sysResourceService.editResource(editResource, sysUser);
        return ResponseResult.success();
    }
}
