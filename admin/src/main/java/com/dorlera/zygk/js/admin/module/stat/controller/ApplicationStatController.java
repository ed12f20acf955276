/*
 * Serves read-only HTTP GET endpoints under /application/stat that return task statistics:
 * risk-level breakdowns, execution and playback summaries, rankings by organization or major type,
 * and line-chart series over a date range. Each handler passes its inputs to the injected
 * ApplicationStatService and wraps the result with ResponseResult.successData, so no filtering,
 * arithmetic or error mapping happens in this class. The aggregate endpoints take one
 * ApplicationStatDto bound from query parameters, while the four curve endpoints take three
 * separate strings that must not be blank. The class keeps no state of its own besides the
 * injected service.
 */
package com.dorlera.zygk.js.admin.module.stat.controller;

import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.stat.service.ApplicationStatService;
import com.dorlera.zygk.js.stat.dao.model.ApplicationLineChartVo;
import com.dorlera.zygk.js.stat.dao.model.ApplicationStatDto;
import com.dorlera.zygk.js.stat.dao.model.TaskExecStatVo;
import com.dorlera.zygk.js.stat.dao.model.TaskRiskLevelByMajorStatVo;
import com.dorlera.zygk.js.stat.dao.model.TaskUsageRateRankingByMajorTypeVo;
import com.dorlera.zygk.js.stat.dao.model.TaskUsageRateRankingByOrgVo;
import com.dorlera.zygk.js.stat.dao.model.TaskVideoBackRateRankingByMajorTypeVo;
import com.dorlera.zygk.js.stat.dao.model.TaskVideoBackRateRankingByOrgVo;
import com.dorlera.zygk.js.stat.dao.model.TaskVideoBackStatVo;
import com.dorlera.zygk.js.stat.dao.model.TaskWorkRiskLevelStatVo;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotBlank;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/application/stat")
public class ApplicationStatController {

    /**
     * One service instance is shared by every request, so handlers must not rely on per-call state
     * held here.
     */
    @Autowired
    private ApplicationStatService applicationStatService;

    /**
     * 任务作业风险等级占比
     */
    @GetMapping("/task/workRiskLevel")
    public ResponseResult<List<TaskWorkRiskLevelStatVo>> listTaskWorkRiskLevelStatInfo(ApplicationStatDto dto) {
        // The dto carries no annotation, so Spring binds it from matching query parameters; with
        // no parameters it is still a non-null instance whose fields stay unset, and it is handed
        // on as is.
        List<TaskWorkRiskLevelStatVo> vo = applicationStatService.listTaskWorkRiskLevelStatInfo(dto);
        // Any service result, including null or an empty list, is wrapped as a success; exceptions
        // thrown by the service propagate out of the handler instead of becoming a failure result
        // here.
        return ResponseResult.successData(vo);
    }

    /**
     * 任务执行情况统计
     */
    @GetMapping("/task/exec/info")
    public ResponseResult<TaskExecStatVo> getTaskExecStatInfo(ApplicationStatDto dto) {
        // Returns a single summary object rather than a list, built entirely by the service from
        // the same dto filters.
        TaskExecStatVo vo = applicationStatService.getTaskExecStatInfo(dto);
        return ResponseResult.successData(vo);
    }

    /**
     * 任务回放情况统计
     */
    @GetMapping("/task/video/back/info")
    public ResponseResult<TaskVideoBackStatVo> getTaskVideoBackStatInfo(ApplicationStatDto dto) {
        // Same dto binding as the other aggregate endpoints; the controller adds nothing to the
        // service result.
        TaskVideoBackStatVo vo = applicationStatService.getTaskVideoBackStatInfo(dto);
        return ResponseResult.successData(vo);
    }

    /**
     * 任务不同专业风险等级信息统计
     */
    @GetMapping("/task/riskLevelOfMajor")
    public ResponseResult<Map<String, List<TaskRiskLevelByMajorStatVo>>>
    queryTaskRiskLevelByMajorStatInfo(ApplicationStatDto dto) {
        // Map keys and how entries are grouped under them come entirely from the service; the map
        // is passed through without reshaping.
        Map<String, List<TaskRiskLevelByMajorStatVo>> map =
                applicationStatService.queryTaskRiskLevelByMajorStatInfo(dto);
        return ResponseResult.successData(map);
    }

    /**
     * 使用率排行榜（按组织）
     */
    @GetMapping("/task/usage/ranking/org")
    public ResponseResult<List<TaskUsageRateRankingByOrgVo>>
    listTaskUsageRateRankingByOrgInfo(ApplicationStatDto dto) {
        // Ranking order and length are whatever the service returns; nothing is sorted or
        // truncated in the controller.
        List<TaskUsageRateRankingByOrgVo> vo =
                applicationStatService.listTaskUsageRateRankingByOrgInfo(dto);
        return ResponseResult.successData(vo);
    }

    /**
     * 使用率排行榜（按专业类型）
     */
    @GetMapping("/task/usage/ranking/majorType")
    public ResponseResult<List<TaskUsageRateRankingByMajorTypeVo>>
    listTaskUsageRateRankingByMajorTypeInfo(ApplicationStatDto dto) {
        // Same ranking flow as the organization ranking, grouped by major type instead.
        List<TaskUsageRateRankingByMajorTypeVo> vo =
                applicationStatService.listTaskUsageRateRankingByMajorTypeInfo(dto);
        return ResponseResult.successData(vo);
    }

    /**
     * 回看率排行榜（按组织）
     */
    @GetMapping("/task/video/back/ranking/org")
    public ResponseResult<List<TaskVideoBackRateRankingByOrgVo>>
    listTaskVideoBackRateRankingByOrgInfo(ApplicationStatDto dto) {
        // Playback-rate ranking by organization; as with the usage rankings, order comes from the
        // service unchanged.
        List<TaskVideoBackRateRankingByOrgVo> vo =
                applicationStatService.listTaskVideoBackRateRankingByOrgInfo(dto);
        return ResponseResult.successData(vo);
    }

    /**
     * 回看率排行榜（按专业类型）
     */
    @GetMapping("/task/video/back/ranking/majorType")
    public ResponseResult<List<TaskVideoBackRateRankingByMajorTypeVo>>
    listTaskVideoBackRateRankingByMajorTypeInfo(ApplicationStatDto dto) {
        // Playback-rate counterpart of the major-type usage ranking, likewise passed through
        // unsorted.
        List<TaskVideoBackRateRankingByMajorTypeVo> vo =
                applicationStatService.listTaskVideoBackRateRankingByMajorTypeInfo(dto);
        return ResponseResult.successData(vo);
    }

    /**
     * 单个组织（自定义时间段）使用率曲线
     *
     * @param orgId 组织id
     * @param beginDate 开始日期
     * @param endDate 结束日期
     */
    @GetMapping("/task/usage/percent/org")
    public ResponseResult<List<ApplicationLineChartVo>>
    listTaskUsageRatePercentByOrgInfo(@NotBlank(message = "组织ID不能为空") String orgId,
                                      @NotBlank(message = "开始日期不能为空") String beginDate,
                                      @NotBlank(message = "结束日期不能为空") String endDate) {
        // The dates stay raw strings here: validation only rejects null, empty or whitespace-only
        // values, so their format and whether beginDate precedes endDate are left to the service.
        List<ApplicationLineChartVo> vo =
                applicationStatService.listTaskUsageRatePercentByOrgInfo(orgId, beginDate, endDate);
        return ResponseResult.successData(vo);
    }

    /**
     * 单个专业（自定义时间段）使用率曲线
     *
     * @param majorType 专业
     * @param beginDate 开始日期
     * @param endDate 结束日期
     */
    @GetMapping("/task/usage/percent/majorType")
    public ResponseResult<List<ApplicationLineChartVo>>
    listTaskUsageRatePercentByMajorInfo(@NotBlank(message = "专业不能为空") String majorType,
                                        @NotBlank(message = "开始日期不能为空") String beginDate,
                                        @NotBlank(message = "结束日期不能为空") String endDate) {
        // Same shape as the organization curve, keyed by majorType instead of orgId.
        List<ApplicationLineChartVo> vo =
                applicationStatService.listTaskUsageRatePercentByMajorInfo(majorType, beginDate, endDate);
        return ResponseResult.successData(vo);
    }

    /**
     * 单个组织（自定义时间段）回看率曲线
     *
     * @param orgId 组织id
     * @param beginDate 开始日期
     * @param endDate 结束日期
     */
    @GetMapping("/task/video/back/percent/org")
    public ResponseResult<List<ApplicationLineChartVo>>
    listTaskVideoBackRatePercentByOrgInfo(@NotBlank(message = "组织ID不能为空") String orgId,
                                          @NotBlank(message = "开始日期不能为空") String beginDate,
                                          @NotBlank(message = "结束日期不能为空") String endDate) {
        // Playback-rate curve for one organization, with the same non-blank checks on all three
        // arguments.
        List<ApplicationLineChartVo> vo =
                applicationStatService.listTaskVideoBackRatePercentByOrgInfo(orgId, beginDate, endDate);
        return ResponseResult.successData(vo);
    }

    /**
     * 单个专业（自定义时间段）回看率曲线
     *
     * @param majorType 专业
     * @param beginDate 开始日期
     * @param endDate 结束日期
     */
    @GetMapping("/task/video/back/percent/majorType")
    public ResponseResult<List<ApplicationLineChartVo>>
    listTaskVideoBackRatePercentByMajorInfo(@NotBlank(message = "专业不能为空") String majorType,
                                            @NotBlank(message = "开始日期不能为空") String beginDate,
                                            @NotBlank(message = "结束日期不能为空") String endDate) {
        // Playback-rate curve for one major type; all three values reach the service already
        // checked as non-blank.
        List<ApplicationLineChartVo> vo =
                applicationStatService.listTaskVideoBackRatePercentByMajorInfo(majorType, beginDate, endDate);
        return ResponseResult.successData(vo);
    }
}
