/*
 * Exposes the fence (防区) admin endpoints under /fence as a thin REST layer over FenceInfoService.
 * The endpoints list fences, create, edit and delete a fence with its schedules, list candidate
 * and bound devices and tasks, replace those bindings, and list boundary alarms. The paged
 * endpoints share one pattern: the service returns a PageHelper Page, whose total and current rows
 * are copied into a PageTable and wrapped with ResponseResult.successData. Write endpoints return
 * a bare success once the service call returns, and any exception thrown by the service propagates
 * out of the handler instead. The current user, injected through @CurrentUser, supplies the user
 * name written to the fence's created/updated-by fields and the organization id used to filter
 * devices and tasks.
 */
package com.dorlera.zygk.js.admin.module.fence.controller;

import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.dao.model.PageQueryDto;
import com.dorlera.common.exception.ParameterCheckFailedException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.fence.service.FenceInfoService;
import com.dorlera.zygk.js.admin.module.fence.vo.AddFenceVo;
import com.dorlera.zygk.js.admin.module.fence.vo.EditFenceVo;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;
import com.dorlera.zygk.js.device.dao.model.FenceDevice;
import com.dorlera.zygk.js.fence.dao.model.FenceAlarmExt;
import com.dorlera.zygk.js.fence.dao.model.FenceBindDevice;
import com.dorlera.zygk.js.fence.dao.model.FenceBindTask;
import com.dorlera.zygk.js.fence.dao.model.FenceInfoExt;
import com.dorlera.zygk.js.task.dao.model.FenceTask;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 防区信息控制层
 */
@Validated
@RestController
@RequestMapping("/fence")
public class FenceInfoController {

    private static final Logger log = LoggerFactory.getLogger(FenceInfoController.class);

    @Autowired
    private FenceInfoService fenceInfoService;

    /**
     * @description 获取后台-围栏管理-列表
     */
    @GetMapping("/page")
    public ResponseResult<PageTable<FenceInfoExt>> pageQueryFences(@Valid PageQueryDto pageQueryDto) {
        // The Page holds both the total matching count and the rows of the requested page, and
        // both are copied so the client can render pagination.
        Page<FenceInfoExt> show = fenceInfoService.pageQueryFences(pageQueryDto);
        PageTable<FenceInfoExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);

    }

    /**
     * @description 新增-防区信息
     */
    @PostMapping("/add")
    public ResponseResult<?> addFenceInfoAndFenceSchedule(@CurrentUser SysUser sysUser, @RequestBody @Valid AddFenceVo addFenceVo) {
        // 1. 参数校验
        if (addFenceVo == null || addFenceVo.getArea() == null || addFenceVo.getArea().getCoordinates() == null || addFenceVo.getArea().getCoordinates().isEmpty()) {
            // The conditions short-circuit left to right, so each getter is reached only when the
            // value before it is non-null, and an empty coordinate list is rejected here before
            // get(0) below.
            throw new ParameterCheckFailedException("无效的区域坐标数据。");
        }
        List<List<List<Double>>> allRingsCoordinates = addFenceVo.getArea().getCoordinates();
        // Only the first ring, the outer shell, is checked, and the service ignores any further
        // rings; a closed triangle such as [[0,0],[1,0],[0,1],[0,0]] is the smallest accepted
        // shell.
        if (allRingsCoordinates.get(0) == null || allRingsCoordinates.get(0).size() < 4) {
            throw new ParameterCheckFailedException("外环坐标至少需要4个点 (3个不同顶点+闭合点)。");
        }
        // 2. 调用 Service 层执行业务
        fenceInfoService.addFenceInfoAndFenceSchedule(sysUser, addFenceVo);
        return ResponseResult.success();
    }

    /**
     * @description 更新-防区信息
     */
    @PostMapping("/edit")
    public ResponseResult<?> editFenceInfoAndFenceSchedule(@CurrentUser SysUser sysUser, @RequestBody @Valid EditFenceVo editFenceVo) {
        // 调用 Service 层执行业务
        fenceInfoService.editFenceInfoAndFenceSchedule(sysUser, editFenceVo);
        // For edits, shell validation happens only in the service, where a shell under 4 points or
        // one that is not closed raises ParameterCheckFailedException.
        return ResponseResult.success();
    }

    /**
     * @description 删除-防区信息
     */
    @PostMapping("/delete")
    public ResponseResult<?> deleteFence(String fenceId) {
        // The service only issues an enabled-flag update for this fence, so its schedules and its
        // device and task bindings are left in place.
        fenceInfoService.deleteFence(fenceId);
        return ResponseResult.success();
    }

    /**
     * @description 获取后台-绑定设备-列表
     */
    @GetMapping("/page/fenceDevices")
    public ResponseResult<PageTable<FenceDevice>> pageQueryFenceDevices(@CurrentUser SysUser sysUser,
                                                                        @Valid PageQueryDto pageQueryDto, String keyWord) {
        // Candidate devices are filtered inside the service by the caller's organization id and
        // the optional keyWord, then paged.
        Page<FenceDevice> show = fenceInfoService.pageQueryFenceDevices(sysUser, pageQueryDto, keyWord);
        PageTable<FenceDevice> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * * @description 获取后台-已绑定设备-列表
     */
    @GetMapping("/page/fenceBindDevices")
    public ResponseResult<List<FenceBindDevice>> pageQueryFenceBindDevices(@NotBlank(message = "围栏id不能为空") String fenceId) {
        // Returns the full bound-device list without paging despite the /page path; a blank
        // fenceId is rejected by method validation, which @Validated on the class enables.
        return ResponseResult.successData(fenceInfoService.pageQueryFenceBindDevices(fenceId));
    }

    /**
     * * @description 获取后台-绑定任务-列表
     */
    @GetMapping("/page/fenceTask")
    public ResponseResult<PageTable<FenceTask>> pageQueryFenceTask(@CurrentUser SysUser sysUser, @Valid PageQueryDto pageQueryDto,
                                                                   @NotBlank(message = "围栏id不能为空") String fenceId, String keyWord) {
        // The organization id comes from the logged-in user, and the service also narrows tasks to
        // the fence's schedule time range.
        Page<FenceTask> show = fenceInfoService.pageQueryFenceTask(sysUser.getOrganization().getId(), pageQueryDto, fenceId, keyWord);
        PageTable<FenceTask> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * * @description 获取后台-已绑定任务-列表
     */
    @GetMapping("/page/fenceBindTask")
    public ResponseResult<List<FenceBindTask>> pageQueryFenceBindTask(@NotBlank(message = "围栏id不能为空") String fenceId) {
        // Like the bound-device list, this is returned unpaged.
        return ResponseResult.successData(fenceInfoService.pageQueryFenceBindTask(fenceId));
    }

    /**
     * * @description 编辑-防区绑定设备
     */
    @PostMapping("/edit/fenceBindDevices")
    public ResponseResult<?> editFenceBindDevices(String fenceId, String deviceCodes) {
        // deviceCodes is comma-separated; the service replaces every existing device binding of
        // the fence with these, and an empty value clears them all.
        fenceInfoService.editFenceBindDevices(fenceId, deviceCodes);
        return ResponseResult.success();
    }

    /**
     * * @description 编辑-防区绑定任务
     */
    @PostMapping("/edit/fenceBindTask")
    public ResponseResult<?> editFenceBindTask(String fenceId, String taskIds) {
        // Same replace-all behaviour as the device bindings, applied to comma-separated task ids.
        fenceInfoService.editFenceBindTask(fenceId, taskIds);
        return ResponseResult.success();
    }

    /**
     * * @description 获取后台-防区越界告警-列表
     */
    @GetMapping("/page/transBoundaryAlarm")
    public ResponseResult<PageTable<FenceAlarmExt>> pageQueryFenceAlarm(@Valid PageQueryDto pageQueryDto, String fenceId) {
        // fenceId is passed to the alarm query as is, with no blank check at this level.
        Page<FenceAlarmExt> show = fenceInfoService.pageQueryFenceAlarm(pageQueryDto, fenceId);
        PageTable<FenceAlarmExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }
}
