/*
 * REST endpoints under /device/info for listing, exporting, adding and editing device records,
 * each of which delegates to DeviceInfoService. The list and export endpoints share one query DTO
 * and one rule: a blank orgId is replaced by the current user's organization id before the service
 * runs. Export writes its filtered result as an Excel file straight into the HTTP response. Add
 * and edit pass the current user to the service together with the validated request object.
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
import com.dorlera.zygk.js.admin.module.device.service.DeviceInfoService;
import com.dorlera.zygk.js.admin.module.device.vo.AddDeviceInfo;
import com.dorlera.zygk.js.admin.module.device.vo.DeviceInfoExcel;
import com.dorlera.zygk.js.admin.module.device.vo.EditDeviceInfo;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;
import com.dorlera.zygk.js.device.dao.model.DeviceInfoExt;
import com.dorlera.zygk.js.device.dao.model.PageQueryDeviceInfoDto;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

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
 * 设备信息
 *
 * </p>
 *
 */
@Validated
@RestController
@RequestMapping("/device/info")
public class DeviceInfoController {

    private static final Logger log = LoggerFactory.getLogger(DeviceInfoController.class);

    @Autowired
    private DeviceInfoService deviceInfoService;

    /**
     * Returns a PageTable that holds the total count and the current page's rows, both taken from
     * the Page the service returns.
     */
    @GetMapping("/page")
    public ResponseResult<PageTable<DeviceInfoExt>> pageDeviceInfos(
            @CurrentUser SysUser sysUser,
            @Valid PageQueryDeviceInfoDto dto) {
        // isBlank also catches whitespace-only input. For the fallback to work, the current user
        // must have a non-null organization.
        if (StrUtil.isBlank(dto.getOrgId())) {
            // 未指定组织机构，则查询本单位的
            dto.setOrgId(sysUser.getOrganization().getId());
        }
        Page<DeviceInfoExt> show = deviceInfoService.pageDeviceInfos(dto);
        PageTable<DeviceInfoExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    @GetMapping("/export")
    public void export(
            @CurrentUser SysUser sysUser,
            @Valid PageQueryDeviceInfoDto dto,
            HttpServletResponse response) {
        if (StrUtil.isBlank(dto.getOrgId())) {
            // 未指定组织机构，则查询本单位的
            dto.setOrgId(sysUser.getOrganization().getId());
        }
        List<DeviceInfoExcel> rows = deviceInfoService.exportDeviceInfos(dto);
        try {
            /*设置居中*/
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);

            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            HorizontalCellStyleStrategy horizontalCellStyleStrategy = new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);
            // URL-encoding keeps the non-ASCII file name valid in the header, and
            // ExcelTypeEnum.XLSX supplies the .xlsx extension.
            String fileName = URLEncoder.encode("设备信息", "UTF-8");
            response.setHeader("Content-Disposition",
                    "attachment;filename=" + fileName + ExcelTypeEnum.XLSX.getValue());
            // EasyExcel的方式写入列表中
            EasyExcel.write(response.getOutputStream(), DeviceInfoExcel.class)
                    .registerWriteHandler(horizontalCellStyleStrategy)
                    .sheet("sheet1")
                    .doWrite(rows);
        } catch (IOException e) {
            // Failures from encoding or from the output stream are logged with their cause and
            // rethrown as a BusinessException, so the client sees a generic export-failed message.
            log.error("导出失败", e);
            throw new BusinessException("导出失败");
        }
    }

    @PostMapping("/add")
    public ResponseResult<?> addDeviceInfo(@CurrentUser SysUser sysUser,
                                           @Valid AddDeviceInfo add) {
        deviceInfoService.addDeviceInfo(sysUser, add);
        return ResponseResult.success();
    }

    @PostMapping("/edit")
    public ResponseResult<?> editDeviceInfo(@CurrentUser SysUser sysUser,
                                            @Valid EditDeviceInfo edit) {
        deviceInfoService.editDeviceInfo(sysUser, edit);
        return ResponseResult.success();
    }
}
