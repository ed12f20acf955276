/*
 * Exposes the AI analysis HTTP endpoints under /ai/analysis: listing analysis types, paging
 * analysis tasks and their per-plan details and results, statistics, an Excel export of the
 * details, and starting a new analysis. Each handler passes its inputs to AiAnalysisService and
 * wraps what comes back in a ResponseResult, and the paged calls copy the PageHelper Page's total
 * and current rows into a PageTable. The two DTO-based paging endpoints fill in the caller's
 * organization when no orgId is sent. The export writes the file straight to the servlet response
 * instead of returning JSON.
 */
package com.dorlera.zygk.js.admin.module.backtrack.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;
import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.backtrack.service.AiAnalysisService;
import com.dorlera.zygk.js.admin.module.backtrack.vo.AddAiAnalysis;
import com.dorlera.zygk.js.admin.module.backtrack.vo.AiAnalysisEnumListVo;
import com.dorlera.zygk.js.admin.module.backtrack.vo.AiAnalysisStatDetailVo;
import com.dorlera.zygk.js.admin.module.backtrack.vo.AiAnalysisTaskDetExcel;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;
import com.dorlera.zygk.js.ai.dao.model.AiAnalysisResultExt;
import com.dorlera.zygk.js.ai.dao.model.AiAnalysisTaskDetExt;
import com.dorlera.zygk.js.ai.dao.model.AiAnalysisTaskExt;
import com.dorlera.zygk.js.ai.dao.model.AiTaskInfoVo;
import com.dorlera.zygk.js.ai.dao.model.PageQueryAiAnalysisTaskDto;
import com.dorlera.zygk.js.ai.dao.model.PageQueryAiTaskInfoDto;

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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping(value = "/ai/analysis")
public class AiAnalysisController {
    private static final Logger log = LoggerFactory.getLogger(AiAnalysisController.class);

    @Autowired
    private AiAnalysisService aiAnalysisService;

    @GetMapping(value = "/type/list")
    public ResponseResult<List<AiAnalysisEnumListVo>> listAiAnalysisType() {
        List<AiAnalysisEnumListVo> list = aiAnalysisService.listAiAnalysisType();
        return ResponseResult.successData(list);
    }

    @GetMapping(value = "/page")
    public ResponseResult<PageTable<AiAnalysisTaskExt>> pageAiAnalysisTasks(@CurrentUser SysUser sysUser, @Valid PageQueryAiAnalysisTaskDto dto) {
        if (StrUtil.isBlank(dto.getOrgId())) {
            dto.setOrgId(sysUser.getOrganization().getId());
        }
        // Only the total count and the current page's rows are set on the PageTable.
        Page<AiAnalysisTaskExt> show = aiAnalysisService.pageAiAnalysisTasks(dto);
        PageTable<AiAnalysisTaskExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * pageNum and pageSize must be present, while cityOrgId and taskName are optional filters
     * handed over as received, possibly null. No organization default is applied here, unlike
     * /page.
     */
    @GetMapping(value = "/page/det")
    public ResponseResult<PageTable<AiAnalysisTaskDetExt>> pageAiAnalysisDetTasks(@NotBlank(message = "分析任务ID不能为空") String aiTaskId, String cityOrgId, String taskName,
                                                                                  @NotNull(message = "当前页不能为空") Integer pageNum, @NotNull(message = "当前大小不能为空") Integer pageSize) {
        Page<AiAnalysisTaskDetExt> show = aiAnalysisService.pageAiAnalysisDetTasks(aiTaskId, cityOrgId, taskName, pageNum, pageSize);
        PageTable<AiAnalysisTaskDetExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }
    /**
     * Returns nothing: the workbook is streamed into the HTTP response body. It uses the same
     * aiTaskId, cityOrgId and taskName filters as /page/det but takes no page arguments.
     */
    @GetMapping(value = "/export/det")
    public void aiAnalysisDetTasksExport(@NotBlank(message = "分析任务ID不能为空") String aiTaskId, String cityOrgId, String taskName, HttpServletResponse response){
        List<AiAnalysisTaskDetExcel> rows = aiAnalysisService.exportAiAnalysisDetTasks(aiTaskId, cityOrgId, taskName);
        try {
            //内容策略
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
            //头策略使用默认
            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            //水平策略
            HorizontalCellStyleStrategy horizontalCellStyleStrategy = new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);
            // The download name is URL-encoded as UTF-8 so its non-ASCII text survives in the
            // header, and ExcelTypeEnum.XLSX.getValue() appends the .xlsx extension.
            String fileName = URLEncoder.encode("智能分析计划明细", "UTF-8");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ExcelTypeEnum.XLSX.getValue());

            // EasyExcel builds the header row from the @ExcelProperty annotations on
            // AiAnalysisTaskDetExcel. It writes every row into one sheet named sheet1, with
            // content cells centred and the default header style.
            EasyExcel.write(response.getOutputStream(), AiAnalysisTaskDetExcel.class)
                .registerWriteHandler(horizontalCellStyleStrategy).sheet("sheet1").doWrite(rows);
        } catch (IOException e) {
            log.error("导出失败",e);
            throw new BusinessException("导出失败");
        }
    }

    /**
     * Both IDs are required here so the statistics are for one plan (taskId) inside the analysis
     * task; /stat below needs only aiTaskId.
     */
    @GetMapping(value = "/detail/stat")
    public ResponseResult<AiAnalysisStatDetailVo> aiAnalysisTaskDetStat(@NotBlank(message = "分析任务ID不能为空") String aiTaskId,
                                                                        @NotBlank(message = "作业计划id不能为空") String taskId) {
        AiAnalysisStatDetailVo vo = aiAnalysisService.aiAnalysisTaskDetStat(aiTaskId, taskId);
        return ResponseResult.successData(vo);
    }

    /**
     * Pages the results of one plan inside an analysis task. clsTypes is an optional filter passed
     * to the service as the raw string.
     */
    @GetMapping(value = "/page/detail/result")
    public ResponseResult<PageTable<AiAnalysisResultExt>> pageAiAnalysisTaskDetResult(@NotBlank(message = "分析任务ID不能为空") String aiTaskId,
                                                                                      @NotBlank(message = "作业计划id不能为空") String taskId, String clsTypes,
                                                                                      @NotNull(message = "当前页不能为空") Integer pageNum, @NotNull(message = "当前大小不能为空") Integer pageSize) {
        Page<AiAnalysisResultExt> show = aiAnalysisService.pageAiAnalysisTaskDetResult(aiTaskId, taskId, clsTypes, pageNum, pageSize);
        PageTable<AiAnalysisResultExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    @GetMapping(value = "/stat")
    public ResponseResult<AiAnalysisStatDetailVo> aiAnalysisResultStat(@NotBlank(message = "分析任务ID不能为空") String aiTaskId) {
        AiAnalysisStatDetailVo vo = aiAnalysisService.aiAnalysisResultStat(aiTaskId);
        return ResponseResult.successData(vo);
    }

    /**
     * Works like /page/detail/result, but takes an optional taskName in place of the required
     * taskId.
     */
    @GetMapping(value = "/page/result")
    public ResponseResult<PageTable<AiAnalysisResultExt>> pageAiAnalysisResult(@NotBlank(message = "分析任务ID不能为空") String aiTaskId,
                                                                               String taskName, String clsTypes,
                                                                               @NotNull(message = "当前页不能为空") Integer pageNum, @NotNull(message = "当前大小不能为空") Integer pageSize) {
        Page<AiAnalysisResultExt> show = aiAnalysisService.pageAiAnalysisResult(aiTaskId, taskName, clsTypes, pageNum, pageSize);
        PageTable<AiAnalysisResultExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * Applies the same organization default as /page, here to PageQueryAiTaskInfoDto.
     */
    @GetMapping(value = "/page/task")
    public ResponseResult<PageTable<AiTaskInfoVo>> pageAiTask(@CurrentUser SysUser sysUser, @Valid PageQueryAiTaskInfoDto dto) {
        if (StrUtil.isBlank(dto.getOrgId())) {
            dto.setOrgId(sysUser.getOrganization().getId());
        }
        Page<AiTaskInfoVo> show = aiAnalysisService.pageAiTask(dto);
        PageTable<AiTaskInfoVo> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    @PostMapping("/add")
    public ResponseResult<?> addAiAnalysis(@CurrentUser SysUser sysUser, @RequestBody @Valid AddAiAnalysis add) {
        aiAnalysisService.aiAnalysisStart(sysUser, add);
        return ResponseResult.success();
    }

}
