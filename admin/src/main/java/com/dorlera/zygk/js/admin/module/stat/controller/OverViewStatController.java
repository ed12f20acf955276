/*
 * Serves overview dashboard figures as GET endpoints, each a thin pass-through to
 * OverViewStatService whose result is wrapped in ResponseResult. Most endpoints take no
 * parameters, so the "today" scope and any grouping are fixed inside the service. The task count
 * accepts optional majorType and cityOrgId filters, and the patrol endpoints accept ipSource. The
 * single paged endpoint requires pageNum and pageSize, enforced through the class-level
 * @Validated, and copies the service's Page into a PageTable.
 */
package com.dorlera.zygk.js.admin.module.stat.controller;

import com.github.pagehelper.Page;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.stat.service.OverViewStatService;
import com.dorlera.zygk.js.admin.module.stat.vo.AioUsageVo;
import com.dorlera.zygk.js.admin.module.stat.vo.DeviceTodayUsageVo;
import com.dorlera.zygk.js.admin.module.stat.vo.ImportantTaskStatVo;
import com.dorlera.zygk.js.admin.module.stat.vo.RecorderUsageVo;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.stat.dao.model.TaskCountVo;
import com.dorlera.zygk.js.stat.dao.model.TodayPatrolPersonDetailVo;
import com.dorlera.zygk.js.stat.dao.model.TodayPatrolStatVo;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 总览统计
 */
@Validated
@RestController
@RequestMapping("/overview/stat")
public class OverViewStatController {

    /**
     * The service instance is shared by all requests, and the controller holds no other state.
     */
    @Autowired
    private OverViewStatService overViewStatService;

    /**
     * 统计今日各项任务情况
     */
    @GetMapping("/today/task/count")
    public ResponseResult<TaskCountVo> countTodayTaskStat(String majorType, String cityOrgId) {
        // majorType and cityOrgId are plain String parameters with no annotation, so Spring binds
        // them from same-named query parameters and passes null when either is absent. What a null
        // filter means is decided by the service.
        TaskCountVo stat = overViewStatService.countTodayTaskStat(majorType, cityOrgId);

        return ResponseResult.successData(stat);
    }

    /**
     * 统计今日重点任务中各风险等级的个数
     */
    @GetMapping("/today/important/task/riskLevel/count")
    public ResponseResult<List<ImportantTaskStatVo>> countTodayImportantTaskRiskLevelStat() {
        // All three important-task endpoints return lists of the same ImportantTaskStatVo type and
        // take no filters. They differ only in grouping: risk level alone, risk level with major
        // type, or risk level with city organisation.
        List<ImportantTaskStatVo> list = overViewStatService.countTodayImportantTaskRiskLevelStat();

        return ResponseResult.successData(list);
    }

    /**
     * 统计今日重点任务中不同风险等级下不同大类型任务的个数
     */
    @GetMapping("/today/important/task/riskAndMajor/count")
    public ResponseResult<List<ImportantTaskStatVo>> countTodayImportantTaskRiskAndMajorStat() {
        List<ImportantTaskStatVo> list = overViewStatService.countTodayImportantTaskRiskAndMajorStat();

        return ResponseResult.successData(list);
    }

    /**
     * 统计今日重点任务中不同风险等级下各城市单位的个数
     */
    @GetMapping("/today/important/task/riskAndCityOrg/count")
    public ResponseResult<List<ImportantTaskStatVo>> countTodayImportantTaskRiskAndCityOrgStat() {
        List<ImportantTaskStatVo> list = overViewStatService.countTodayImportantTaskRiskAndCityOrgStat();

        return ResponseResult.successData(list);
    }

    /**
     * 获取一体机使用信息
     */
    @GetMapping("/aio/usage")
    public ResponseResult<AioUsageVo> queryAioUsageInfo() {
        // The all-in-one device, recorder and device-today endpoints take no input and return the
        // service's view object unchanged.
        AioUsageVo vo = overViewStatService.queryAioUsageInfo();
        return ResponseResult.successData(vo);
    }

    /**
     * 获取记录仪使用信息
     */
    @GetMapping("/recorder/usage")
    public ResponseResult<RecorderUsageVo> queryRecorderUsageInfo() {
        RecorderUsageVo vo = overViewStatService.queryRecorderUsageInfo();
        return ResponseResult.successData(vo);
    }

    /**
     * 获取设备今日使用情况
     */
    @GetMapping("/device/today/usage")
    public ResponseResult<DeviceTodayUsageVo> queryDeviceTodayUsageInfo() {
        DeviceTodayUsageVo vo = overViewStatService.queryDeviceTodayUsageInfo();
        return ResponseResult.successData(vo);
    }

    /**
     * 获取巡查今日统计信息
     */
    @GetMapping("/patrol/today/stat")
    public ResponseResult<TodayPatrolStatVo> queryPatrolTodayStatInfo(String ipSource) {
        // ipSource is optional in the same way as the task count filters and is forwarded as
        // given, including null.
        TodayPatrolStatVo vo = overViewStatService.queryPatrolTodayStatInfo(ipSource);
        return ResponseResult.successData(vo);
    }

    /**
     * 分页按人员查询今日巡查信息
     */
    @GetMapping("/patrol/today/person/detail")
    public ResponseResult<PageTable<TodayPatrolPersonDetailVo>> pagePatrolTodayDetailByPerson(String ipSource, @NotNull(message="当前页不能为空") Integer pageNum, @NotNull(message="当前大小不能为空")  Integer pageSize) {
        // Because of the class-level @Validated, a missing pageNum or pageSize fails its @NotNull
        // check and raises a constraint violation before this line runs. Zero or negative values
        // are not checked here and reach the service as given.
        Page<TodayPatrolPersonDetailVo> show = overViewStatService.pagePatrolTodayDetailByPerson(ipSource, pageNum, pageSize);
        PageTable<TodayPatrolPersonDetailVo> pageTable = new PageTable<>();
        // The total counts all matching people across pages, while the rows hold only the
        // requested page.
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }
}
