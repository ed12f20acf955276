/*
 * Serves patrol logs under /patrol/log: a paged listing, a spreadsheet download built from the
 * same query DTO, and start and finish calls. Each handler delegates to PatrolLogService. The
 * start call returns the service's patrol id as data.
 */
package com.dorlera.zygk.js.admin.module.patrol.controller;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;
import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.patrol.service.PatrolLogService;
import com.dorlera.zygk.js.admin.module.patrol.vo.FinishPatrolLogDto;
import com.dorlera.zygk.js.admin.module.patrol.vo.PatrolLogExcel;
import com.dorlera.zygk.js.admin.module.patrol.vo.StartPatrolLogDto;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;
import com.dorlera.zygk.js.task.dao.model.PageQueryPatrolLogDto;
import com.dorlera.zygk.js.task.dao.model.PatrolLogExt;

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

@Validated
@RestController
@RequestMapping("/patrol/log")
public class PatrolLogController {

    private static final Logger log = LoggerFactory.getLogger(PatrolLogController.class);

    @Autowired
    private PatrolLogService patrolLogService;

    @GetMapping("/page")
    public ResponseResult<PageTable<PatrolLogExt>> pagePatrolLogs(@Valid PageQueryPatrolLogDto dto) {
        // The validated DTO goes straight to the service, and the Page's overall total and current
        // rows are copied into the PageTable.
        Page<PatrolLogExt> show = patrolLogService.pagePatrolLogs(dto);
        PageTable<PatrolLogExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    @GetMapping("/export")
    public void export(@Valid PageQueryPatrolLogDto dto, HttpServletResponse response) {
        // Rows are fetched outside the try block, so a query failure propagates unchanged instead
        // of becoming the export error below.
        List<PatrolLogExcel> rows = patrolLogService.listPatrolLogs(dto);
        try {
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            // 内容水平居中
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);

            // The header style keeps its defaults. HorizontalCellStyleStrategy applies it to head
            // rows and the centered style to content rows.
            WriteCellStyle headWriteCellStyle = new WriteCellStyle();

            HorizontalCellStyleStrategy horizontalCellStyleStrategy =
                    new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);

            // The name is URL-encoded as UTF-8 so its non-ASCII characters fit in the
            // Content-Disposition header. XLSX.getValue() appends the extension.
            String fileName = URLEncoder.encode("巡查日志", "UTF-8");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ExcelTypeEnum.XLSX.getValue());

            // Columns come from the PatrolLogExcel class, and one sheet named sheet1 is streamed
            // directly into the servlet response body.
            EasyExcel.write(response.getOutputStream(), PatrolLogExcel.class).
                    registerWriteHandler(horizontalCellStyleStrategy).sheet("sheet1").doWrite(rows);
        } catch (IOException e) {
            // Encoding and output-stream failures are IOExceptions. They are logged with the stack
            // trace and rethrown as a BusinessException carrying only the message.
            log.error("导出失败", e);
            throw new BusinessException("导出失败");
        }
    }


    @PostMapping("/start")
    public ResponseResult<?> startPatrolLog(@CurrentUser SysUser sysUser, @Valid StartPatrolLogDto dto) {
        String patrolId = patrolLogService.startPatrolLog(sysUser, dto);
        return ResponseResult.successData(patrolId);
    }

    @PostMapping("/finish")
    public ResponseResult<?> finishPatrolLog(@Valid FinishPatrolLogDto dto) {
        // Unlike start, finishing passes only the DTO, not the current user.
        patrolLogService.finishPatrolLog(dto);
        return ResponseResult.success();
    }


}
