/*
 * REST endpoints under /device/replace for device replacement requests: a paged list, an Excel
 * export, submitting a request, auditing it and listing its audit records. Filters and paging
 * arrive as separate request parameters. @Validated on the class makes Spring enforce the @NotNull
 * and @NotBlank constraints on those parameters before each method body runs. List and export fall
 * back to the current user's organization when orgId is blank. Each handler only adapts the
 * request and the response and calls DeviceReplaceService for the work.
 */
package com.dorlera.zygk.js.admin.module.device.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;
import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.device.service.DeviceReplaceService;
import com.dorlera.zygk.js.admin.module.device.vo.DeviceReplaceApplyDto;
import com.dorlera.zygk.js.admin.module.device.vo.DeviceReplaceExcel;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;
import com.dorlera.zygk.js.device.dao.model.DeviceAudit;
import com.dorlera.zygk.js.device.dao.model.DeviceReplaceExt;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 设备更换
 *
 * </p>
 *
 */
@Validated
@RestController
@RequestMapping("/device/replace")
public class DeviceReplaceController {

    private static final Logger log = LoggerFactory.getLogger(DeviceReplaceController.class);

    @Autowired
    private DeviceReplaceService deviceReplaceService;

    /**
     * pageNum and pageSize must be present, which method validation enforces; the other filters
     * are optional and are passed through as received, null when absent.
     */
    @GetMapping("/page")
    public ResponseResult<PageTable<DeviceReplaceExt>> pageDeviceReplaces(@CurrentUser SysUser sysUser,
                                                                          String orgId,
                                                                          String majorType,
                                                                          String deviceType,
                                                                          String deviceCondition,
                                                                          @NotNull(message = "当前页不能为空") Integer pageNum,
                                                                          @NotNull(message = "当前大小不能为空") Integer pageSize) {
        // A blank orgId is reassigned locally to the user's organization id, so the query covers
        // the caller's own unit unless another organization is named.
        if (StrUtil.isBlank(orgId)) {
            orgId = sysUser.getOrganization().getId();
        }
        Page<DeviceReplaceExt> show = deviceReplaceService.pageDeviceReplaces(
                orgId, majorType, deviceType, deviceCondition, pageNum, pageSize);
        PageTable<DeviceReplaceExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    @GetMapping("/export")
    public void export(
            @CurrentUser SysUser sysUser,
            String orgId,
            String majorType,
            String deviceType,
            String deviceCondition,
            HttpServletResponse response) {
        if (StrUtil.isBlank(orgId)) {
            orgId = sysUser.getOrganization().getId();
        }
        // Export takes the same filters as the page endpoint but passes no paging arguments, so
        // the service gets no page limits.
        List<DeviceReplaceExcel> rows = deviceReplaceService.exportDeviceReplaces(orgId, majorType, deviceType, deviceCondition);
        try {
            /*设置居中*/
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);

            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            // The strategy applies the empty head style to header rows and the centered content
            // style to body rows.
            HorizontalCellStyleStrategy horizontalCellStyleStrategy = new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);
            // Encoding makes the non-ASCII name legal in the Content-Disposition header, and
            // ExcelTypeEnum.XLSX supplies the extension.
            String fileName = URLEncoder.encode("设备更换信息", "UTF-8");
            response.setHeader("Content-Disposition",
                    "attachment;filename=" + fileName + ExcelTypeEnum.XLSX.getValue());
            // EasyExcel的方式写入列表中
            EasyExcel.write(response.getOutputStream(), DeviceReplaceExcel.class)
                    .registerWriteHandler(horizontalCellStyleStrategy)
                    .sheet("sheet1")
                    .doWrite(rows);
        } catch (IOException e) {
            // An IOException from encoding or from the output stream is logged with its cause and
            // surfaced as a BusinessException with a generic message.
            log.error("导出失败", e);
            throw new BusinessException("导出失败");
        }
    }

    @PostMapping("/apply")
    public ResponseResult<?> applyDeviceReplace(@CurrentUser SysUser sysUser,
                                                @Valid DeviceReplaceApplyDto dto) {
        deviceReplaceService.applyDeviceReplace(sysUser, dto);
        return ResponseResult.success();
    }

    /**
     * replaceId and auditResult are required; auditOpinion may be omitted, in which case it
     * reaches the service as null.
     */
    @PostMapping("/audit")
    public ResponseResult<?> auditDeviceReplace(@CurrentUser SysUser sysUser,
                                                @NotBlank(message = "更换申请ID不能为空") String replaceId,
                                                @NotBlank(message = "审核结果不能为空") String auditResult,
                                                String auditOpinion) {
        deviceReplaceService.auditDeviceReplace(sysUser, replaceId, auditResult, auditOpinion);
        return ResponseResult.success();
    }

    /**
     * Returns the audit entries the service lists for one replacement request; the id must be
     * non-blank.
     */
    @GetMapping("/list/record")
    public ResponseResult<List<DeviceAudit>> listDeviceAudits(@NotBlank(message = "更换申请ID不能为空") String replaceId) {
        List<DeviceAudit> list = deviceReplaceService.listDeviceAudits(replaceId);
        return ResponseResult.successData(list);
    }
}
