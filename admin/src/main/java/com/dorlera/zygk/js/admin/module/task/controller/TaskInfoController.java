/*
 * Serves task plans over HTTP: paged listing, creation, flagging a task as important, paged patrol
 * detail rows, and three Excel downloads. Paged endpoints copy the total and rows of the service's
 * PageHelper Page into a PageTable. Export endpoints fetch a row list from the service, then
 * stream it straight into the response as a single-sheet xlsx with centred content cells. The plan
 * listing and both plan exports share one rule: a blank organisation id in the query is replaced
 * by the current user's organisation before the service is called. Write failures are logged and
 * rethrown as a business error.
 */
package com.dorlera.zygk.js.admin.module.task.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;
import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.task.service.TaskInfoService;
import com.dorlera.zygk.js.admin.module.task.vo.AddTaskInfo;
import com.dorlera.zygk.js.admin.module.task.vo.PatrolTaskDetailsExcel;
import com.dorlera.zygk.js.admin.module.task.vo.PatrolTaskInfoExcel;
import com.dorlera.zygk.js.admin.module.task.vo.TaskInfoExcel;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;
import com.dorlera.zygk.js.task.dao.model.PageQueryPatrolTaskDetailsDto;
import com.dorlera.zygk.js.task.dao.model.PageQueryTaskInfoDto;
import com.dorlera.zygk.js.task.dao.model.PatrolTaskLogDetailsExt;
import com.dorlera.zygk.js.task.dao.model.TaskInfoExt;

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

@RequestMapping("/task/info")
@Validated
@RestController
public class TaskInfoController {

    /**
     * Used only by the export endpoints, to record write failures with their stack trace.
     */
    private static final Logger log = LoggerFactory.getLogger(TaskInfoController.class);

    @Autowired
    private TaskInfoService taskInfoService;

    /** 计划分页查询 **/
    @GetMapping("/page")
    public ResponseResult<PageTable<TaskInfoExt>> pageQueryTaskInfos(@CurrentUser SysUser sysUser, @Valid PageQueryTaskInfoDto dto) {
        // Blank covers null, empty and whitespace-only values, so a query with orgId " " falls
        // back to the caller's own organisation. The dto is mutated before the service sees it.
        if (StrUtil.isBlank(dto.getOrgId())) {
            dto.setOrgId(sysUser.getOrganization().getId());
        }
        // getTotal is the match count across all pages, while getResult holds only this page's
        // rows. Both are copied so the client gets the overall total alongside one page.
        Page<TaskInfoExt> show = taskInfoService.pageQueryTaskInfo(sysUser, dto);
        PageTable<TaskInfoExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /** 计划添加 **/
    @PostMapping("/add")
    public ResponseResult<?> addTaskInfo(@CurrentUser SysUser sysUser, @Valid AddTaskInfo addTaskInfo) {
        taskInfoService.addTaskInfo(sysUser, addTaskInfo);
        return ResponseResult.success();
    }

    /** 重点工作 **/
    @PostMapping("/edit/important/task")
    public ResponseResult<?> editImportantTask(String taskId) {
        // No validation or organisation default applies here; the raw taskId request parameter,
        // possibly null, goes straight to the service.
        taskInfoService.editImportantTask(taskId);
        return ResponseResult.success();
    }

    /** 督察计划巡查明细分页 **/
    @GetMapping("/patrol/details")
    public ResponseResult<PageTable<PatrolTaskLogDetailsExt>> pageQueryPatrolTaskDetails(PageQueryPatrolTaskDetailsDto dto) {
        // Unlike the plan listing, this query has no @Valid and no current user, so no
        // organisation default is filled in.
        Page<PatrolTaskLogDetailsExt> show = taskInfoService.pageQueryPatrolTaskDetails(dto);
        PageTable<PatrolTaskLogDetailsExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /** 巡查明细导出Excel **/
    @GetMapping("/patrol/details/export/excel")
    public void patrolTaskDetailsExportExcel(PageQueryPatrolTaskDetailsDto dto, HttpServletResponse response) {
        // Rows are loaded before the try block, so a service failure propagates unchanged rather
        // than becoming the generic export error.
        List<PatrolTaskDetailsExcel> rows = taskInfoService.patrolTaskDetailsExportExcel(dto);
        try {
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            //设置内容居中
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
            // The header style keeps its defaults; only body cells are centred.
            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            // The strategy applies the head style to header rows and the content style to every
            // data row.
            HorizontalCellStyleStrategy horizontalCellStyleStrategy = new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);
            // Percent-encoding the Chinese name as UTF-8 keeps the Content-Disposition header
            // value ASCII.
            String fileName = URLEncoder.encode("督察计划巡查明细信息", "UTF-8");
            // XLSX.getValue() supplies the ".xlsx" suffix. It is appended after encoding, so the
            // dot stays literal.
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ExcelTypeEnum.XLSX.getValue());
            // EasyExcel takes the columns from the annotated row class and writes the workbook
            // directly to the servlet output stream, so nothing is buffered in this method.
            EasyExcel.write(response.getOutputStream(), PatrolTaskDetailsExcel.class)
                    .registerWriteHandler(horizontalCellStyleStrategy)
                    .sheet("sheet1").doWrite(rows);
        } catch (IOException e) {
            // An IOException here can come from encoding, from getOutputStream or from the write.
            // It is logged with its trace, and the client sees only the generic message.
            log.error("导出失败", e);
            throw new BusinessException("导出失败");
        }
    }

    /** 计划信息列表导出Excel **/
    @GetMapping("/export/excel")
    public void exportExcel(@CurrentUser SysUser sysUser, @Valid PageQueryTaskInfoDto dto, HttpServletResponse response) {
        // This is the same default as the paged listing, so an identical query exports the same
        // organisation the list view shows.
        if (StrUtil.isBlank(dto.getOrgId())) {
            dto.setOrgId(sysUser.getOrganization().getId());
        }
        // The service returns a plain list rather than a Page, and the whole list is written to
        // one sheet.
        List<TaskInfoExcel> rows = taskInfoService.exportExcel(sysUser, dto);
        try {
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            //设置内容居中
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            HorizontalCellStyleStrategy horizontalCellStyleStrategy = new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);
            String fileName = URLEncoder.encode("计划信息", "UTF-8");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ExcelTypeEnum.XLSX.getValue());
            EasyExcel.write(response.getOutputStream(), TaskInfoExcel.class).registerWriteHandler(horizontalCellStyleStrategy)
                    .sheet("sheet1").doWrite(rows);
        } catch (IOException e) {
            log.error("导出失败", e);
            throw new BusinessException("导出失败");
        }
    }

    /** 督察计划列表导出Excel **/
    @GetMapping("/patrol/export/excel")
    public void patrolExportExcel(@CurrentUser SysUser sysUser, @Valid PageQueryTaskInfoDto dto, HttpServletResponse response) {
        if (StrUtil.isBlank(dto.getOrgId())) {
            dto.setOrgId(sysUser.getOrganization().getId());
        }
        // This export differs from the plan export only in the service call, row class and file
        // name; the orgId default and styling steps are the same.
        List<PatrolTaskInfoExcel> rows = taskInfoService.patrolExportExcel(sysUser, dto);
        try {
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            //设置内容居中
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            HorizontalCellStyleStrategy horizontalCellStyleStrategy = new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);
            String fileName = URLEncoder.encode("督察计划信息", "UTF-8");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ExcelTypeEnum.XLSX.getValue());
            EasyExcel.write(response.getOutputStream(), PatrolTaskInfoExcel.class).registerWriteHandler(horizontalCellStyleStrategy)
                    .sheet("sheet1").doWrite(rows);
        } catch (IOException e) {
            log.error("导出失败", e);
            throw new BusinessException("导出失败");
        }
    }
}
