/*
 * Exposes the task overview dashboard as read-only GET endpoints under /task/overview. Each
 * endpoint delegates to TaskOverviewService and wraps the result with ResponseResult.successData.
 * Most handlers scope their query by the organization id of the user injected through
 * @CurrentUser. The three paged handlers copy the service's PageHelper Page into a PageTable
 * holding the total plus the current rows. Class-level @Validated lets the @NotNull constraints on
 * plain request parameters be enforced before a handler body runs.
 */
package com.dorlera.zygk.js.admin.module.overview.controller;

import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.overview.service.TaskOverviewService;
import com.dorlera.zygk.js.admin.module.overview.vo.ImportantTaskVo;
import com.dorlera.zygk.js.admin.module.overview.vo.RegionTaskDeviceStatVo;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;
import com.dorlera.zygk.js.device.dao.model.DeviceStatusStatVo;
import com.dorlera.zygk.js.device.dao.model.OverviewDeviceAlarmVo;
import com.dorlera.zygk.js.task.dao.model.OverviewDetailTask;
import com.dorlera.zygk.js.task.dao.model.OverviewImportantTask;
import com.dorlera.zygk.js.task.dao.model.OverviewTaskCityOrgStatDetails;
import com.dorlera.zygk.js.task.dao.model.OverviewTaskMajorTypeStat;
import com.dorlera.zygk.js.task.dao.model.OverviewTaskStat;
import com.dorlera.zygk.js.task.dao.model.OverviewTaskWorkRiskLevelStat;
import com.dorlera.zygk.js.task.dao.model.PageQueryOverviewDetailTaskDto;
import com.dorlera.zygk.js.task.dao.model.PageQueryOverviewImportantTaskDto;
import com.dorlera.zygk.js.task.dao.model.TaskDeviceDetailVo;
import com.dorlera.zygk.js.task.dao.model.TaskDeviceNameVo;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/task/overview")
public class TaskOverviewController {

    @Autowired
    private TaskOverviewService taskOverviewService;


    /**
     * Returns device status counts for the caller's own organization; this handler takes no
     * organization parameter, so the id always comes from the logged-in user.
     */
    @GetMapping("/stat/device")
    public ResponseResult<DeviceStatusStatVo> queryDeviceStat(@CurrentUser SysUser sysUser){
        DeviceStatusStatVo vo = taskOverviewService.queryDeviceStat(sysUser.getOrganization().getId());
        return ResponseResult.successData(vo);
    }


    /**
     * Returns the important-task execution rows plus a distinct task count for the caller's
     * organization; the service fills in map coordinates for some of the rows.
     */
    @GetMapping("/important/info")
    public ResponseResult<ImportantTaskVo> getOverviewImportantInfo(@CurrentUser SysUser sysUser){
        ImportantTaskVo vo = taskOverviewService.getOverviewImportantInfo(sysUser.getOrganization().getId());
        return ResponseResult.successData(vo);
    }

    @GetMapping("/page/important")
    public ResponseResult<PageTable<OverviewImportantTask>> pageOverviewImportantTasks(@CurrentUser SysUser sysUser, PageQueryOverviewImportantTaskDto dto){
        // A blank orgId (null, empty or whitespace only, per StrUtil.isBlank) falls back to the
        // caller's own organization, while a non-blank orgId from the request is passed on as
        // given; for example orgId="  " becomes the user's organization id.
        if (StrUtil.isBlank(dto.getOrgId())){
            dto.setOrgId(sysUser.getOrganization().getId());
        }
        // The service returns a PageHelper Page, and only its total count and the rows of the
        // requested page are copied into the PageTable response.
        Page<OverviewImportantTask> show = taskOverviewService.pageOverviewImportantTasks(dto);
        PageTable<OverviewImportantTask> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    @GetMapping("/page/detail")
    public ResponseResult<PageTable<OverviewDetailTask>> pageOverviewDetailTasks(@CurrentUser SysUser sysUser, PageQueryOverviewDetailTaskDto dto){
        // Uses the same defaulting as the important-task page: the caller's organization applies
        // unless the request names one.
        if (StrUtil.isBlank(dto.getOrgId())){
            dto.setOrgId(sysUser.getOrganization().getId());
        }
        Page<OverviewDetailTask> show = taskOverviewService.pageOverviewDetailTasks(dto);
        PageTable<OverviewDetailTask> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * Returns per-work-risk-level task statistics for the caller's organization, passing the
     * service's list through unchanged.
     */
    @GetMapping("/stat/workRiskLevel")
    public ResponseResult<List<OverviewTaskWorkRiskLevelStat>> statTaskWorkRiskLevel(@CurrentUser SysUser sysUser){
        List<OverviewTaskWorkRiskLevelStat> stat = taskOverviewService.statTaskWorkRiskLevel(sysUser.getOrganization().getId());
        return ResponseResult.successData(stat);
    }

    /**
     * Returns per-major-type task statistics for the caller's organization.
     */
    @GetMapping("/stat/majorType")
    public ResponseResult<List<OverviewTaskMajorTypeStat>> statTaskMajorType(@CurrentUser SysUser sysUser){
        List<OverviewTaskMajorTypeStat> stat = taskOverviewService.statTaskMajorType(sysUser.getOrganization().getId());
        return ResponseResult.successData(stat);
    }

    /**
     * Returns a single summary statistics object for the caller's organization.
     */
    @GetMapping("/stat")
    public ResponseResult<OverviewTaskStat> statTask(@CurrentUser SysUser sysUser){
        OverviewTaskStat stat = taskOverviewService.statTask(sysUser.getOrganization().getId());
        return ResponseResult.successData(stat);
    }

    /**
     * Takes no user, so the count is not narrowed to the caller's organization and comes straight
     * from the service's all-city-organization query.
     */
    @GetMapping("/countAllCityOrgTask")
    public ResponseResult<Long> countTaskAllCityOrg(){
        Long count = taskOverviewService.countTaskAllCityOrg();
        return ResponseResult.successData(count);
    }

    /**
     * pageNum and pageSize must both be present, or method validation rejects the call before the
     * service runs; cityOrgId is optional and goes to the query as received, possibly null.
     */
    @GetMapping("/page/cityOrg/stat")
    public ResponseResult<PageTable<OverviewTaskCityOrgStatDetails>> pageTaskStatOfCityOrg(String cityOrgId, @NotNull(message = "当前页不能为空") Integer pageNum, @NotNull(message = "当前大小不能为空") Integer pageSize){
        Page<OverviewTaskCityOrgStatDetails> show = taskOverviewService.pageTaskStatOfCityOrg(cityOrgId, pageNum, pageSize);
        PageTable<OverviewTaskCityOrgStatDetails> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * Takes no user or parameter: the set of cities comes from the overview.cityOrgIds
     * configuration list that the service reads.
     */
    @GetMapping("/statOfCity")
    public ResponseResult<List<OverviewTaskCityOrgStatDetails>> statTaskOfImportantCity(){
        List<OverviewTaskCityOrgStatDetails> stat = taskOverviewService.statTaskOfImportantCity();
        return ResponseResult.successData(stat);
    }

    /**
     * Shares the detail-task query with /page/detail but does not inject the user, so the dto's
     * orgId is forwarded exactly as sent, including when it is blank.
     */
    @GetMapping("/cityOrg/page/detail")
    public ResponseResult<PageTable<OverviewDetailTask>> pageCityOrgOverviewDetailTasks(PageQueryOverviewDetailTaskDto dto){
        Page<OverviewDetailTask> show = taskOverviewService.pageOverviewDetailTasks(dto);
        PageTable<OverviewDetailTask> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    //行政区统计
    @GetMapping("/region/stat")
    public ResponseResult<List<RegionTaskDeviceStatVo>> listRegionTaskDeviceStat(@CurrentUser SysUser sysUser, String majorType, String workRiskLevel){
        List<RegionTaskDeviceStatVo> list = taskOverviewService.listRegionTaskDeviceStat(sysUser, majorType, workRiskLevel);
        return ResponseResult.successData(list);
    }

    @GetMapping("/countDeviceAlarm")
    public ResponseResult<Long> countTodayDeviceAlarm(@CurrentUser SysUser sysUser){
        // Counts device alarms for the caller's organization via the service.
        Long count = taskOverviewService.countTodayDeviceAlarm(sysUser.getOrganization().getId());
        return ResponseResult.successData(count);
    }

    @GetMapping("/list/todayAlarm")
    public ResponseResult<List<OverviewDeviceAlarmVo>> listTodayDeviceAlarm(@CurrentUser SysUser sysUser){
        // Lists device alarms for the caller's organization via the service.
        List<OverviewDeviceAlarmVo> list = taskOverviewService.listTodayDeviceAlarm(sysUser.getOrganization().getId());
        return ResponseResult.successData(list);
    }

    @GetMapping("/list/taskDeviceName")
    public ResponseResult<List<TaskDeviceNameVo>> listTaskDeviceByName(@CurrentUser SysUser sysUser, String condition){
        // The free-text condition is forwarded unchanged to the device name search, scoped to the
        // caller's organization.
        List<TaskDeviceNameVo> list = taskOverviewService.listTaskDeviceByName(sysUser.getOrganization().getId(), condition);
        return ResponseResult.successData(list);
    }

    @GetMapping("/taskDevice/detail")
    public ResponseResult<TaskDeviceDetailVo> queryTaskDeviceDetail(@CurrentUser SysUser sysUser, String name){
        // Looks up one task device by its name within the caller's organization and returns
        // whatever single record the service yields.
        TaskDeviceDetailVo vo = taskOverviewService.queryTaskDeviceDetail(sysUser.getOrganization().getId(), name);
        return ResponseResult.successData(vo);
    }
}
