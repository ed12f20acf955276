/*
 * REST endpoints under /device/scrap for device scrap requests that pass through two approval
 * levels. The applicant names a city approver, and the city audit names a provincial approver for
 * the provincial audit endpoint. Alongside that flow there is a paged list, an Excel export and a
 * list of the audit records for one request. @Validated on the class enforces the @NotNull and
 * @NotBlank constraints on the plain parameters before each handler runs. List and export default
 * a blank orgId to the current user's organization, and each handler calls DeviceScrapService.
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
import com.dorlera.zygk.js.admin.module.device.service.DeviceScrapService;
import com.dorlera.zygk.js.admin.module.device.vo.DeviceScrapExcel;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;
import com.dorlera.zygk.js.device.dao.model.DeviceAudit;
import com.dorlera.zygk.js.device.dao.model.DeviceScrapExt;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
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

@Validated
@RestController
@RequestMapping("/device/scrap")
public class DeviceScrapController {

    private static final Logger log = LoggerFactory.getLogger(DeviceScrapController.class);

    @Autowired
    private DeviceScrapService deviceScrapService;

    /**
     * Only pageNum and pageSize are required; the remaining filters go to the service as given,
     * null when absent.
     */
    @GetMapping("/page")
    public ResponseResult<PageTable<DeviceScrapExt>> pageDeviceScraps(@CurrentUser SysUser sysUser,
                                                                      String orgId,
                                                                      String majorType,
                                                                      String deviceType,
                                                                      String deviceCondition,
                                                                      @NotNull(message = "当前页不能为空") Integer pageNum,
                                                                      @NotNull(message = "当前大小不能为空") Integer pageSize) {
        // Reassigning orgId limits the page to the caller's own organization when none is named;
        // for this user, getOrganization() must be non-null.
        if (StrUtil.isBlank(orgId)) {
            orgId = sysUser.getOrganization().getId();
        }
        Page<DeviceScrapExt> show = deviceScrapService.pageDeviceScraps(
                orgId, majorType, deviceType, deviceCondition, pageNum, pageSize);
        PageTable<DeviceScrapExt> pageTable = new PageTable<>();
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
        // Export uses the same filters as the page endpoint without paging, so no page limits are
        // passed to the service.
        List<DeviceScrapExcel> rows = deviceScrapService.exportDeviceScraps(orgId, majorType, deviceType, deviceCondition);
        try {
            /*设置居中*/
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);

            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            // Headers keep a default style and body cells are centered, through the strategy built
            // from these two styles.
            HorizontalCellStyleStrategy horizontalCellStyleStrategy = new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);
            // URL-encoding makes the non-ASCII name legal in Content-Disposition, and
            // ExcelTypeEnum.XLSX adds the .xlsx extension.
            String fileName = URLEncoder.encode("设备报废信息", "UTF-8");
            response.setHeader("Content-Disposition",
                    "attachment;filename=" + fileName + ExcelTypeEnum.XLSX.getValue());
            // EasyExcel的方式写入列表中
            EasyExcel.write(response.getOutputStream(), DeviceScrapExcel.class)
                    .registerWriteHandler(horizontalCellStyleStrategy)
                    .sheet("sheet1")
                    .doWrite(rows);
        } catch (IOException e) {
            // IOExceptions from encoding or from the stream are logged with their cause and turned
            // into a BusinessException with a generic message.
            log.error("导出失败", e);
            throw new BusinessException("导出失败");
        }
    }

    /**
     * Opens a scrap request for one bound device. The city approver's account, the approver's
     * display name and the reason must all be non-blank, and they are passed to the service with
     * the current user.
     */
    @PostMapping("/apply")
    public ResponseResult<?> applyDeviceScrap(@CurrentUser SysUser sysUser,
                                              @NotBlank(message = "设备主键ID不能为空") String bindDeviceId,
                                              @NotBlank(message = "地市审批人账号不能为空") String cityUserName,
                                              @NotBlank(message = "地市审批人名称不能为空") String cityRealName,
                                              @NotBlank(message = "报废原因不能为空") String reason) {
        deviceScrapService.applyDeviceScrap(sysUser, bindDeviceId, cityUserName, cityRealName, reason);
        return ResponseResult.success();
    }

    /**
     * First approval step. Besides the result and an optional opinion, the city approver names the
     * provincial approver, whose account and name are required whatever auditResult holds.
     */
    @PostMapping("/city/audit")
    public ResponseResult<?> cityAuditDeviceScrap(@CurrentUser SysUser sysUser,
                                                  @NotBlank(message = "报废申请ID不能为空") String scrapId,
                                                  @NotBlank(message = "省级审批人账号不能为空") String provUserName,
                                                  @NotBlank(message = "省级审批人名称不能为空") String provRealName,
                                                  @NotBlank(message = "审核结果不能为空") String auditResult,
                                                  String auditOpinion) {
        deviceScrapService.cityAuditDeviceScrap(sysUser, scrapId, provUserName, provRealName, auditResult, auditOpinion);
        return ResponseResult.success();
    }

    /**
     * Second approval step, carried out by the current user. Only the request id and the result
     * are required, and auditOpinion may be null.
     */
    @PostMapping("/prov/audit")
    public ResponseResult<?> provAuditDeviceScrap(@CurrentUser SysUser sysUser,
                                                  @NotBlank(message = "报废申请ID不能为空") String scrapId,
                                                  @NotBlank(message = "审核结果不能为空") String auditResult,
                                                  String auditOpinion) {
        deviceScrapService.provAuditDeviceScrap(sysUser, scrapId, auditResult, auditOpinion);
        return ResponseResult.success();
    }

    /**
     * Lists the audit entries kept for one scrap request, identified by a non-blank scrapId.
     */
    @GetMapping("/list/record")
    public ResponseResult<List<DeviceAudit>> listDeviceAudits(@NotBlank(message = "报废申请ID不能为空") String scrapId) {
        List<DeviceAudit> list = deviceScrapService.listDeviceAudits(scrapId);
        return ResponseResult.successData(list);
    }

}
