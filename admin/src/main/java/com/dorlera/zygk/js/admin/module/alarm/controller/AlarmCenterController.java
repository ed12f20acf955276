/*
 * REST endpoints under /alarmCenter for listing alarms one page at a time, confirming alarms and
 * exporting them to Excel. The listing and the export share one query DTO, and both fall back to
 * the current user's organization when the DTO names none. The work is then passed to
 * AlarmCenterService, and the export streams an XLSX file straight into the HTTP response.
 */
package com.dorlera.zygk.js.admin.module.alarm.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;
import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.alarm.service.AlarmCenterService;
import com.dorlera.zygk.js.admin.module.alarm.vo.AlarmCenterExcel;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;
import com.dorlera.zygk.js.device.dao.model.DeviceAlarmExt;
import com.dorlera.zygk.js.device.dao.model.PageQueryAlarmCenterDto;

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
 * 告警中心Controller
 */
@Validated
@RestController
@RequestMapping("/alarmCenter")
public class AlarmCenterController {

    private static final Logger log = LoggerFactory.getLogger(AlarmCenterController.class);

    @Autowired
    private AlarmCenterService alarmCenterService;

    /**
     * Converts the PageHelper Page into a PageTable: total counts the matches across all pages,
     * while rows holds only the current page.
     */
    @GetMapping("/page")
    public ResponseResult<PageTable<DeviceAlarmExt>> pageQueryAlarmCenter(@CurrentUser SysUser sysUser,
                                                                           @Valid PageQueryAlarmCenterDto dto) {
        // A blank value, which includes null, empty or whitespace-only, means the query is limited
        // to the requesting user's own organization.
        if (StrUtil.isBlank(dto.getOrgId())) {
            dto.setOrgId(sysUser.getOrganization().getId());
        }
        Page<DeviceAlarmExt> show = alarmCenterService.pageQueryAlarmCenter(dto);
        PageTable<DeviceAlarmExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * The ids arrive as a single string and are handed on unchanged; this method does not split or
     * check them.
     */
    @PostMapping("/confirm")
    public ResponseResult<?> confirmAlarm(@CurrentUser SysUser sysUser, String alarmIds) {
        alarmCenterService.confirmAlarm(sysUser, alarmIds);
        return ResponseResult.success();
    }

    /**
     * Unlike /page, this endpoint exports every matching row, because the service runs the same
     * query without paging.
     */
    @GetMapping("/export/excel")
    public void exportExcel(@CurrentUser SysUser sysUser,
                            @Valid PageQueryAlarmCenterDto dto, HttpServletResponse response) {
        if (StrUtil.isBlank(dto.getOrgId())) {
            dto.setOrgId(sysUser.getOrganization().getId());
        }
        List<AlarmCenterExcel> rows = alarmCenterService.exportExcel(dto);
        try {
            // 设置内容居中
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            HorizontalCellStyleStrategy horizontalCellStyleStrategy = new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);
            // URL-encoding the Chinese file name keeps the header value in ASCII, and the .xlsx
            // suffix is appended after encoding.
            String fileName = URLEncoder.encode("告警列表", "UTF-8");
            // The header has to be set before EasyExcel writes to the output stream, since the
            // body commits the response.
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ExcelTypeEnum.XLSX.getValue());
            EasyExcel.write(response.getOutputStream(), AlarmCenterExcel.class)
                    .registerWriteHandler(horizontalCellStyleStrategy)
                    .sheet("sheet1")
                    .doWrite(rows);
        } catch (IOException e) {
            // An IOException from the name encoding or the output stream is logged with its cause
            // and rethrown as a BusinessException carrying a fixed message.
            log.error("导出失败", e);
            throw new BusinessException("导出失败");
        }
    }
}
