/*
 * Maps the patrol center to HTTP under /patrol/center with three paged GET queries and three POST
 * updates. Handlers pass the @CurrentUser SysUser and request values to PatrolCenterService. Paged
 * handlers copy the returned PageHelper Page's total and rows into a PageTable wrapped in
 * ResponseResult. The two DTO-based queries first default a blank orgId to the caller's
 * organization.
 */
package com.dorlera.zygk.js.admin.module.patrol.controller;

import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.patrol.service.PatrolCenterService;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;
import com.dorlera.zygk.js.task.dao.model.PageQueryPatrolCenterTaskDto;
import com.dorlera.zygk.js.task.dao.model.PatrolCenterTask;
import com.dorlera.zygk.js.task.dao.model.PatrolTaskLogDetailsExt;
import com.dorlera.zygk.js.task.dao.model.PatrolTaskSite;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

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
@RequestMapping("/patrol/center")
public class PatrolCenterController {

    private static final Logger log = LoggerFactory.getLogger(PatrolCenterController.class);

    @Autowired
    private PatrolCenterService patrolCenterService;

    @GetMapping("/page")
    public ResponseResult<PageTable<PatrolCenterTask>> pageQueryPatrolTask(@CurrentUser SysUser sysUser,
                                                                           @Valid PageQueryPatrolCenterTaskDto dto) {
        // StrUtil.isBlank treats null, empty and whitespace alike, so any of them scopes the query
        // to the caller's own organization id; an orgId that was sent is kept unchanged.
        if (StrUtil.isBlank(dto.getOrgId())) {
            dto.setOrgId(sysUser.getOrganization().getId());
        }
        Page<PatrolCenterTask> show = patrolCenterService.pageQueryPatrolTask(sysUser, dto);
        PageTable<PatrolCenterTask> pageTable = new PageTable<>();
        // total counts the whole query, not this page: 42 matches with pageSize 10 on page 5 give
        // total 42 and 2 rows.
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * Pins the task for the current user and answers with a bare success carrying no data.
     */
    @PostMapping("/edit/taskTop")
    public ResponseResult<?> editPatrolTaskTop(@CurrentUser SysUser sysUser, String taskId) {
        patrolCenterService.editPatrolTaskTop(sysUser, taskId);
        return ResponseResult.success();
    }

    /**
     * No current user is involved; an unknown taskId ends in the service's BusinessException
     * instead of a success response.
     */
    @PostMapping("/edit/isImportant")
    public ResponseResult<?> editIsImportant(String taskId, String isImportant) {
        patrolCenterService.editIsImportant(taskId,isImportant);
        return ResponseResult.success();
    }

    /**
     * Same orgId defaulting and paging as the task query, but the rows are task sites.
     */
    @GetMapping("/page/taskSite")
    public ResponseResult<PageTable<PatrolTaskSite>> pageQueryPatrolTaskSite(@CurrentUser SysUser sysUser,
                                                                             @Valid PageQueryPatrolCenterTaskDto dto) {
        if (StrUtil.isBlank(dto.getOrgId())) {
            dto.setOrgId(sysUser.getOrganization().getId());
        }
        Page<PatrolTaskSite> show = patrolCenterService.pageQueryPatrolTaskSite(sysUser, dto);
        PageTable<PatrolTaskSite> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * A video pin is identified by task, executing user name and device code together, on behalf
     * of the current user.
     */
    @PostMapping("/edit/videoTop")
    public ResponseResult<?> editPatrolVideoTop(@CurrentUser SysUser sysUser, String taskId, String execUserName, String deviceCode){
        patrolCenterService.editPatrolVideoTop(sysUser,taskId,execUserName,deviceCode);
        return ResponseResult.success();
    }

    @GetMapping("/page/patrolDetails")
    public ResponseResult<PageTable<PatrolTaskLogDetailsExt>> pageQueryPatrolRecordDetails(String userName, String taskId, String deviceCode, String condition,
                                                                                           @NotNull(message = "当前页不能为空") Integer pageNum,
                                                                                           @NotNull(message = "当前大小不能为空") Integer pageSize){
        // The service takes condition before taskId, hence the different argument order.
        Page<PatrolTaskLogDetailsExt> show = patrolCenterService.pageQueryPatrolRecordDetails(userName, condition,taskId,deviceCode, pageNum, pageSize);
        PageTable<PatrolTaskLogDetailsExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }
}
