/*
 * Serves read-only patrol statistics for the management side as GET endpoints, grouped by
 * subordinate organisation, major type, task and person. Each paged endpoint binds query
 * parameters into a DTO and calls the matching ManagerStatService method, which returns a
 * PageHelper Page. It then copies the Page's overall total and current rows into a PageTable,
 * wrapped in ResponseResult. Total endpoints hand back the service's single value unchanged:
 * counts as Long, durations as String. The two detail endpoints reject a blank key before
 * querying, and the export endpoint streams an xlsx file straight into the servlet response
 * instead of returning a ResponseResult.
 */
package com.dorlera.zygk.js.admin.module.stat.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;
import com.github.pagehelper.Page;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.stat.service.ManagerStatService;
import com.dorlera.zygk.js.admin.module.stat.vo.PatrolRankingByPersonExcel;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.stat.dao.model.PatrolDetailByPersonDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolDetailByPersonVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolDetailByTaskDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolDetailByTaskVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolDurationRankingByMajorTypeVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolDurationRankingByOrgVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolDurationRankingByTaskVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolNumRankingByMajorTypeVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolNumRankingByOrgVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolNumRankingByTaskVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByMajorTypeDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByOrgDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByPersonDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByPersonVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByTaskDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolTaskCoverRankingByOrgVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolTaskNumRankingByMajorTypeVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolTaskNumRankingByOrgVo;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;

import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 管理端巡查统计api
 */
@Slf4j
@Validated
@RestController
@RequestMapping("/manager/stat")
public class ManagerStatController {

    /**
     * One injected service instance is shared by every request, so the controller keeps no
     * per-request state of its own and all filtering and paging happens inside the service.
     */
    @Autowired
    private ManagerStatService managerStatService;

    /**
     * 分页按下属单位统计巡查数量
     */
    @GetMapping("/org/patrol/num/page")
    public ResponseResult<PageTable<PatrolNumRankingByOrgVo>> pagePatrolNumRankingByOrg(PatrolRankingByOrgDto dto){
        // The DTO has no binding annotation, so Spring fills it from query parameters of matching
        // names. The returned Page carries both the rows of the requested page and the count of
        // all matching rows.
        Page<PatrolNumRankingByOrgVo> show = managerStatService.pagePatrolNumRankingByOrg(dto);
        PageTable<PatrolNumRankingByOrgVo> pageTable = new PageTable<>();
        // Total is the count across all pages, not the size of this page. For example, 45 matching
        // organisations at page size 10 give total 45 and 10 rows here, so a client can work out 5
        // pages.
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * 下属单位巡查总数
     */
    @GetMapping("/org/patrol/total/num")
    public ResponseResult<Long> statPatrolNumByOrg(PatrolRankingByOrgDto dto){
        // Takes the same PatrolRankingByOrgDto type as the paged organisation endpoints, so a
        // client can send the same query parameters to get the grand figure that sits beside a
        // ranking page.
        return ResponseResult.successData(managerStatService.statPatrolNumByOrg(dto));
    }

    /**
     * 分页按下属单位统计巡查时长
     */
    @GetMapping("/org/patrol/duration/page")
    public ResponseResult<PageTable<PatrolDurationRankingByOrgVo>> pagePatrolDurationRankingByOrg(PatrolRankingByOrgDto dto){
        // Same Page-to-PageTable copy as the count ranking; only the service query and the row
        // type differ.
        Page<PatrolDurationRankingByOrgVo> show = managerStatService.pagePatrolDurationRankingByOrg(dto);
        PageTable<PatrolDurationRankingByOrgVo> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * 下属单位巡查总时长
     */
    @GetMapping("/org/patrol/total/duration")
    public ResponseResult<String> statPatrolDurationByOrg(PatrolRankingByOrgDto dto){
        // The total duration is returned as a String rather than a number, so its text format is
        // decided by the service and clients should treat it as display text.
        return ResponseResult.successData(managerStatService.statPatrolDurationByOrg(dto));
    }

    /**
     * 分页按下属单位统计巡查任务数量
     */
    @GetMapping("/org/patrol/taskNum/page")
    public ResponseResult<PageTable<PatrolTaskNumRankingByOrgVo>> pagePatrolTaskNumRankingByOrg(PatrolRankingByOrgDto dto){
        // Ranks organisations by number of patrol tasks rather than by number of patrols; the
        // matching grand total is the taskNum total endpoint below.
        Page<PatrolTaskNumRankingByOrgVo> show = managerStatService.pagePatrolTaskNumRankingByOrg(dto);
        PageTable<PatrolTaskNumRankingByOrgVo> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * 下属单位巡查总任务数量
     */
    @GetMapping("/org/patrol/total/taskNum")
    public ResponseResult<Long> statPatrolTaskNumByOrg(PatrolRankingByOrgDto dto){
        return ResponseResult.successData(managerStatService.statPatrolTaskNumByOrg(dto));
    }

    /**
     * 分页按下属单位统计巡查任务覆盖率
     */
    @GetMapping("/org/patrol/taskCover/page")
    public ResponseResult<PageTable<PatrolTaskCoverRankingByOrgVo>> pagePatrolTaskCoverRankingByOrg(PatrolRankingByOrgDto dto){
        // Coverage is the only organisation ranking in this controller without a matching total
        // endpoint.
        Page<PatrolTaskCoverRankingByOrgVo> show = managerStatService.pagePatrolTaskCoverRankingByOrg(dto);
        PageTable<PatrolTaskCoverRankingByOrgVo> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * 分页按大类统计巡查数量
     */
    @GetMapping("/major/patrol/num/page")
    public ResponseResult<PageTable<PatrolNumRankingByMajorTypeVo>> pagePatrolNumRankingByMajorType(PatrolRankingByMajorTypeDto dto){
        // The major-type group mirrors the organisation group endpoint for endpoint, but binds
        // PatrolRankingByMajorTypeDto instead.
        Page<PatrolNumRankingByMajorTypeVo> show = managerStatService.pagePatrolNumRankingByMajorType(dto);
        PageTable<PatrolNumRankingByMajorTypeVo> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * 按大类统计巡查总数
     */
    @GetMapping("/major/patrol/total/num")
    public ResponseResult<Long> statPatrolNumByMajorType(PatrolRankingByMajorTypeDto dto){
        return ResponseResult.successData(managerStatService.statPatrolNumByMajorType(dto));
    }

    /**
     * 分页按大类统计巡查时长
     */
    @GetMapping("/major/patrol/duration/page")
    public ResponseResult<PageTable<PatrolDurationRankingByMajorTypeVo>> pagePatrolDurationRankingByMajorType(PatrolRankingByMajorTypeDto dto){
        Page<PatrolDurationRankingByMajorTypeVo> show = managerStatService.pagePatrolDurationRankingByMajorType(dto);
        PageTable<PatrolDurationRankingByMajorTypeVo> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * 按大类统计巡查总时长
     */
    @GetMapping("/major/patrol/total/duration")
    public ResponseResult<String> statPatrolDurationByMajorType(PatrolRankingByMajorTypeDto dto){
        // As with the organisation total, the duration arrives as a service-formatted String.
        return ResponseResult.successData(managerStatService.statPatrolDurationByMajorType(dto));
    }

    /**
     * 分页按大类统计巡查任务数量
     */
    @GetMapping("/major/patrol/taskNum/page")
    public ResponseResult<PageTable<PatrolTaskNumRankingByMajorTypeVo>> pagePatrolTaskNumRankingByMajorType(PatrolRankingByMajorTypeDto dto){
        Page<PatrolTaskNumRankingByMajorTypeVo> show = managerStatService.pagePatrolTaskNumRankingByMajorType(dto);
        PageTable<PatrolTaskNumRankingByMajorTypeVo> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * 按大类统计巡查总任务数量
     */
    @GetMapping("/major/patrol/total/taskNum")
    public ResponseResult<Long> statPatrolTaskNumByMajorType(PatrolRankingByMajorTypeDto dto){
        return ResponseResult.successData(managerStatService.statPatrolTaskNumByMajorType(dto));
    }

    /**
     * 分页按任务统计巡查数量
     */
    @GetMapping("/task/patrol/num/page")
    public ResponseResult<PageTable<PatrolNumRankingByTaskVo>> pagePatrolNumRankingByTask(PatrolRankingByTaskDto dto){
        // The task group offers count and duration rankings with totals, plus a per-task detail
        // list, but no task-number ranking, since each row is already a task.
        Page<PatrolNumRankingByTaskVo> show = managerStatService.pagePatrolNumRankingByTask(dto);
        PageTable<PatrolNumRankingByTaskVo> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * 按任务统计巡查总数
     */
    @GetMapping("/task/patrol/total/num")
    public ResponseResult<Long> statPatrolNumByTask(PatrolRankingByTaskDto dto){
        return ResponseResult.successData(managerStatService.statPatrolNumByTask(dto));
    }

    /**
     * 分页按任务统计巡查时长
     */
    @GetMapping("/task/patrol/duration/page")
    public ResponseResult<PageTable<PatrolDurationRankingByTaskVo>> pagePatrolDurationRankingByTask(PatrolRankingByTaskDto dto){
        Page<PatrolDurationRankingByTaskVo> show = managerStatService.pagePatrolDurationRankingByTask(dto);
        PageTable<PatrolDurationRankingByTaskVo> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * 按任务统计巡查总时长
     */
    @GetMapping("/task/patrol/total/duration")
    public ResponseResult<String> statPatrolDurationByTask(PatrolRankingByTaskDto dto){
        return ResponseResult.successData(managerStatService.statPatrolDurationByTask(dto));
    }

    /**
     * 分页按任务统计巡查明细
     */
    @GetMapping("/task/patrol/detail")
    public ResponseResult<PageTable<PatrolDetailByTaskVo>> pagePatrolDetailByTask(PatrolDetailByTaskDto dto){
        // StrUtil.isBlank is true for null, an empty string and whitespace only such as "  ". A
        // request that omits taskId entirely, or sends it blank, is therefore refused before any
        // query runs.
        if (StrUtil.isBlank(dto.getTaskId())){
            // Throwing here means no PageTable is built and the service is never asked for details
            // of an unspecified task.
            throw new BusinessException("任务ID不能为空");
        }
        Page<PatrolDetailByTaskVo> show = managerStatService.pagePatrolDetailByTask(dto);
        PageTable<PatrolDetailByTaskVo> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * 分页按人员统计巡查[时长和数量]
     */
    @GetMapping("/person/patrol/duration/num/page")
    public ResponseResult<PageTable<PatrolRankingByPersonVo>> pagePatrolDurationNumRankingByPerson(PatrolRankingByPersonDto dto){
        // A single query returns both duration and patrol count per person in one row type, unlike
        // the organisation, major-type and task groups, which split them into separate endpoints.
        Page<PatrolRankingByPersonVo> show = managerStatService.pagePatrolDurationNumRankingByPerson(dto);
        PageTable<PatrolRankingByPersonVo> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * 导出人员巡查明细
     */
    @GetMapping("/person/patrol/duration/num/export")
    public void exportPatrolDurationNumRankingByPerson(PatrolRankingByPersonDto dto, HttpServletResponse response){
        // The service returns a plain List of Excel row objects rather than a Page, and the whole
        // list is written in one call below.
        List<PatrolRankingByPersonExcel> rows = managerStatService.exportPatrolDurationNumRankingByPerson(dto);
        try {
            //单元格样式策略，内容居中
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            // Only the horizontal alignment of data cells is set; every other content style
            // property is left at its default.
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
            // The header style is created with nothing set, because the strategy constructor takes
            // a header style and a content style together.
            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            HorizontalCellStyleStrategy horizontalCellStyleStrategy =
                    new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);
            // URLEncoder percent-encodes the Chinese file name as UTF-8 bytes so the header value
            // is plain ASCII. It would turn any space into '+', but this name has none.
            String fileName = URLEncoder.encode("人员巡查明细","UTF-8");
            // The "attachment" disposition makes browsers save the response as a file, and the
            // enum supplies the ".xlsx" extension. Headers must be set before anything is written
            // to the output stream, because once body bytes are sent the response is committed and
            // later header changes have no effect.
            response.setHeader("Content-Disposition", "attachment;filename="
                    + fileName + ExcelTypeEnum.XLSX.getValue());
            // EasyExcel takes the header row from PatrolRankingByPersonExcel, writes every row to
            // one sheet named "sheet1" and applies the centred content style to each data cell.
            EasyExcel.write(response.getOutputStream(), PatrolRankingByPersonExcel.class)
                    .registerWriteHandler(horizontalCellStyleStrategy).sheet("sheet1").doWrite(rows);
        } catch (IOException e) {
            // Only IOException is caught; it is logged with its stack trace and then rethrown as a
            // BusinessException so the request still ends in failure. Other runtime exceptions
            // pass through without being logged here.
            log.error("导出失败",e);
            throw new BusinessException("导出失败");
        }
    }

    /**
     * 按人员统计巡查总人数
     */
    @GetMapping("/person/patrol/total/num")
    public ResponseResult<Long> statPatrolPersonNum(PatrolRankingByPersonDto dto){
        // Returns the number of people who patrolled, not the number of patrols, as a Long from
        // the service.
        return ResponseResult.successData(managerStatService.statPatrolPersonNum(dto));
    }

    /**
     * 分页按人员统计巡查明细
     */
    @GetMapping("/person/patrol/detail")
    public ResponseResult<PageTable<PatrolDetailByPersonVo>> pagePatrolDetailByPerson(PatrolDetailByPersonDto dto){
        // Uses the same isBlank rule as the task detail endpoint, applied to the patrol person's
        // account: a null, empty or whitespace userName never reaches the service.
        if (StrUtil.isBlank(dto.getUserName())){
            throw new BusinessException("巡查人员账号不能为空");
        }
        Page<PatrolDetailByPersonVo> show = managerStatService.pagePatrolDetailByPerson(dto);
        PageTable<PatrolDetailByPersonVo> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

}
