/*
 * Exposes HTTP endpoints under /sys/user for managing system users and delegates the work to
 * SysUserService, with role and organization lookups going to SysRoleService and
 * SysOrganizationService. The add, delete, edit, enable, disable, lock, unlock and reset endpoints
 * first pass the logged-in user to SysUtils.requireAdmin and only then call the service. The
 * listing, paging and batch export endpoints default a blank orgId to the caller's own
 * organization. Both export endpoints stream an XLSX workbook straight into the servlet response.
 * The user-info endpoints build a map with "user", "role" and "org" entries.
 */
package com.dorlera.zygk.js.admin.module.sys.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;
import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysOrganizationExt;
import com.dorlera.base.sys.dao.model.SysRole;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.base.sys.dao.model.SysUserExt;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.sys.service.SysOrganizationService;
import com.dorlera.zygk.js.admin.module.sys.service.SysRoleService;
import com.dorlera.zygk.js.admin.module.sys.service.SysUserService;
import com.dorlera.zygk.js.admin.module.sys.vo.AddUser;
import com.dorlera.zygk.js.admin.module.sys.vo.EditUser;
import com.dorlera.zygk.js.admin.module.sys.vo.SysUserExcel;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.utils.SysUtils;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Descrption SysUserController
 */
@Validated
@RestController
@RequestMapping("/sys/user")
public class SysUserController {

    /**
     * Used by the two export methods to record the IOException before it is turned into a
     * BusinessException.
     */
    private final static Logger log = LoggerFactory.getLogger(SysUserController.class);

    @Autowired
    private SysUserService sysUserService;
    @Autowired
    private SysOrganizationService sysOrganizationService;
    @Autowired
    private SysRoleService sysRoleService;

    /**
     * 添加用户
     *
     * @param sysUser
     * @param addUser
     * @return
     */
    @PostMapping("/add")
    public ResponseResult<?> addUser(@CurrentUser SysUser sysUser, @Valid AddUser addUser) {
        // The admin check runs before the service call, so a rejected caller never reaches
        // addUser.
        SysUtils.requireAdmin(sysUser);
        String password = sysUserService.addUser(addUser, sysUser);
        // The password string returned by the service is sent back as the response data, so the
        // client receives it once here.
        return ResponseResult.successData(password);
    }

    /**
     * 删除用户
     *
     * @param userId
     * @param sysUser
     * @return
     */
    @PostMapping("/delete")
    public ResponseResult<?> deleteUser(@CurrentUser SysUser sysUser, @NotBlank(message = "用户id不能为空！") String userId) {
        // The check comes first so that no delete is issued for a caller who fails it.
        SysUtils.requireAdmin(sysUser);
        sysUserService.deleteUser(userId);
        return ResponseResult.success();
    }

    /**
     * 修改用户信息
     *
     * @param sysUser
     * @param editUser
     * @return
     */
    @PostMapping("/edit")
    public ResponseResult<?> editUser(@CurrentUser SysUser sysUser, @Valid EditUser editUser) {
        SysUtils.requireAdmin(sysUser);
        sysUserService.editUser(editUser, sysUser);
        return ResponseResult.success();
    }

    /**
     * 分页查询用户信息
     *
     * @param orgId
     * @param realName
     * @param userName
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GetMapping("/page")
    public ResponseResult<PageTable<SysUserExt>> pageUsers(@CurrentUser SysUser sysUser, String orgId, String realName, String userName,
                                                           @NotNull(message = "当前页不能为空！") Integer pageNum, @NotNull(message = "当前页大小不能为空！") Integer pageSize) {
        // StrUtil.isBlank is true for null, empty and whitespace-only values, so orgId=" " also
        // falls back to the caller's organization id.
        if (StrUtil.isBlank(orgId)) {
            orgId = sysUser.getOrganization().getId();
        }
        // pageNum and pageSize are guaranteed non-null by the @NotNull constraints, which apply
        // because the class is @Validated; the service returns a PageHelper Page that carries both
        // the rows and the total.
        Page<SysUserExt> page = sysUserService.pageUsers(orgId, realName, userName, pageNum, pageSize);
        PageTable<SysUserExt> pageTable = new PageTable<>();
        pageTable.setRows(page.getResult());
        // The total is the count of all matching users, not the size of the current page, so the
        // client can compute the page count from it.
        pageTable.setTotal(page.getTotal());
        return ResponseResult.successData(pageTable);
    }

    /**
     * 批量导出
     *
     * @param sysUser
     * @param orgId
     * @param realName
     * @param userName
     * @param response
     */
    @GetMapping("/batchExport")
    public void batchExport(@CurrentUser SysUser sysUser, String orgId, String realName, String userName, HttpServletResponse response) {
        if (StrUtil.isBlank(orgId)) {
            orgId = sysUser.getOrganization().getId();
        }
        // The rows are loaded outside the try block, so only IOExceptions from writing the file
        // are turned into the "export failed" error.
        List<SysUserExcel> rows = sysUserService.batchExportUsers(orgId, realName, userName);
        try {
            // The content cells are centered, while the header style is left at its defaults; the
            // two styles are combined into one strategy registered on the writer.
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            //设置 水平居中
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            HorizontalCellStyleStrategy horizontalCellStyleStrategy =
                    new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);
            // The file name is URL-encoded so that non-ASCII characters survive in the header, and
            // ExcelTypeEnum.XLSX.getValue() adds the extension.
            String fileName = URLEncoder.encode("用户信息", "UTF-8");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ExcelTypeEnum.XLSX.getValue());
            // The columns come from SysUserExcel, the sheet is named "sheet1", and doWrite writes
            // all rows to the response stream and finishes the workbook.
            EasyExcel.write(response.getOutputStream(), SysUserExcel.class).
                    registerWriteHandler(horizontalCellStyleStrategy).sheet("sheet1").doWrite(rows);
        } catch (IOException e) {
            log.error("导出失败", e);
            throw new BusinessException("导出失败");
        }
    }

    /**
     * 导出用户列表
     *
     * @param userIds
     * @param response
     */
    @GetMapping("/export")
    public void export(String userIds, HttpServletResponse response) {
        // A blank selection is rejected before any query, so an empty export file is never
        // produced for it.
        if (StrUtil.isBlank(userIds)) {
            throw new BusinessException("请选择要导出的用户！");
        }
        // The userIds string is passed to the service unchanged; its parsing happens there.
        List<SysUserExcel> rows = sysUserService.exportUsers(userIds);
        try {
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            //设置 水平居中
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            HorizontalCellStyleStrategy horizontalCellStyleStrategy =
                    new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);
            String fileName = URLEncoder.encode("用户信息", "UTF-8");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ExcelTypeEnum.XLSX.getValue());
            EasyExcel.write(response.getOutputStream(), SysUserExcel.class).
                    registerWriteHandler(horizontalCellStyleStrategy).sheet("sheet1").doWrite(rows);
        } catch (IOException e) {
            log.error("导出失败", e);
            throw new BusinessException("导出失败");
        }
    }

    /**
     * 启用用户
     *
     * @param sysUser
     * @param userId
     * @return
     */
    @PostMapping("/enable/{userId}")
    public ResponseResult<?> enable(@CurrentUser SysUser sysUser, @PathVariable("userId") String userId) {
        SysUtils.requireAdmin(sysUser);
        // The acting user is passed along with the target id, so the service knows who made the
        // change.
        sysUserService.enableUser(userId, sysUser);
        return ResponseResult.success();
    }

    /**
     * 禁用用户
     *
     * @param sysUser
     * @param userId
     * @return
     */
    @PostMapping("/disable/{userId}")
    public ResponseResult<?> disable(@CurrentUser SysUser sysUser, @PathVariable("userId") String userId) {
        SysUtils.requireAdmin(sysUser);
        sysUserService.disableUser(userId, sysUser);
        return ResponseResult.success();
    }

    /**
     * 锁定用户
     *
     * @param sysUser
     * @param userId
     * @return
     */
    @PostMapping("/lock/{userId}")
    public ResponseResult<?> lock(@CurrentUser SysUser sysUser, @PathVariable("userId") String userId) {
        SysUtils.requireAdmin(sysUser);
        sysUserService.lockUser(userId, sysUser);
        return ResponseResult.success();
    }

    /**
     * 解锁用户
     *
     * @param sysUser
     * @param userId
     * @return
     */
    @PostMapping("/unlock/{userId}")
    public ResponseResult<?> unlock(@CurrentUser SysUser sysUser, @PathVariable("userId") String userId) {
        SysUtils.requireAdmin(sysUser);
        sysUserService.unlockUser(userId, sysUser);
        return ResponseResult.success();
    }

    /**
     * 重置用户密码
     *
     * @param sysUser
     * @param userId
     * @return
     */
    @PostMapping("/reset/{userId}")
    public ResponseResult<?> reset(@CurrentUser SysUser sysUser, @PathVariable("userId") String userId) {
        SysUtils.requireAdmin(sysUser);
        // As with addUser, the new password produced by the service is returned to the caller in
        // the response data.
        String password = sysUserService.resetPassword(userId, sysUser);
        return ResponseResult.successData(password);
    }

    /**
     * 修改密码
     *
     * @param sysUser
     * @param newPassWord
     * @param oldPassWord
     * @return
     */
    @PostMapping("/updatePassWord")
    public ResponseResult<?> updatePassWord(@CurrentUser SysUser sysUser, String newPassWord, String oldPassWord) {
        // This acts on the authenticated caller taken from @CurrentUser rather than on a userId
        // parameter, and it hands both the new and the old password to the service.
        sysUserService.updatePassWord(sysUser, newPassWord, oldPassWord);
        return ResponseResult.success();
    }

    /**
     * 获取某用户的角色和机构信息
     *
     * @param userId
     * @return
     */
    @GetMapping("/{userId}")
    public ResponseResult<Map<String, Object>> getUserInfo(@PathVariable("userId") String userId) {
        if (StrUtil.isBlank(userId)) {
            throw new BusinessException("用户id不能为空！");
        }
        // The capacity of 8 leaves room for the three entries without the map resizing.
        Map<String, Object> data = new HashMap<>(8);
        SysUser sysUser = sysUserService.queryByUserId(userId);
        data.put("user", sysUser);

        // Roles and organization are looked up by the user name of the loaded record, so they
        // depend on queryByUserId having found the user.
        List<SysRole> sysRoles = sysRoleService.queryUserRoleByUserName(sysUser.getUserName());
        data.put("role", sysRoles);

        SysOrganizationExt sysOrganization = sysOrganizationService.queryUserOrgInfo(sysUser.getUserName());
        data.put("org", sysOrganization);
        return ResponseResult.successData(data);
    }

    /**
     * 获取当前用户的角色和机构信息
     *
     * @return
     */
    @GetMapping("/current")
    public ResponseResult<Map<String, Object>> getCurrentUserInfo(@CurrentUser SysUser sysUser) {
        // This uses the session user object directly instead of reloading it, then fills the same
        // three keys as getUserInfo.
        Map<String, Object> data = new HashMap<>(8);
        data.put("user", sysUser);

        List<SysRole> sysRoles = sysRoleService.queryUserRoleByUserName(sysUser.getUserName());
        data.put("role", sysRoles);

        SysOrganizationExt sysOrganization = sysOrganizationService.queryUserOrgInfo(sysUser.getUserName());
        data.put("org", sysOrganization);
        return ResponseResult.successData(data);
    }

    /**
     * 操作员查询
     *
     * @param sysUser
     * @return
     */
    @GetMapping("/userList")
    public ResponseResult<List<SysUserExt>> queryUserInfos(@CurrentUser SysUser sysUser, String orgId, String realName, String userName) {
        // This applies the same blank-orgId fallback as pageUsers but returns the full unpaged
        // list.
        if (StrUtil.isBlank(orgId)) {
            orgId = sysUser.getOrganization().getId();
        }
        List<SysUserExt> list = sysUserService.listUsers(orgId, realName, userName);
        return ResponseResult.successData(list);
    }

    /**
     * 验证当前用户信息及用户权限
     *
     * @return
     */
    @GetMapping("/checkUser")
    public ResponseResult<?> checkUserInfo(@CurrentUser SysUser sysUser) {
        // The status string produced by the service is returned as the response data without
        // further interpretation.
        String status = sysUserService.checkUserInfo(sysUser);
        return ResponseResult.successData(status);
    }
}
