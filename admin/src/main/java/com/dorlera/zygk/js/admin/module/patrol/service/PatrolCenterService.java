/*
 * Backs the patrol center endpoints with MyBatis mappers. It provides paged reads of tasks, task
 * sites and patrol record details, per-user pin rows for tasks and video feeds, and updates to a
 * task's important flag. Paged reads rely on PageHelper's thread-bound paging, so startPage must
 * immediately precede the query it limits. Both pin methods first clear the user's earlier
 * entries, then either refresh the matching row's topTime or insert a new row with a generated
 * UUID.
 */
package com.dorlera.zygk.js.admin.module.patrol.service;

import cn.hutool.core.util.ObjectUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.zygk.js.task.dao.mapper.PatrolLogMapper;
import com.dorlera.zygk.js.task.dao.mapper.PatrolTaskTopMapper;
import com.dorlera.zygk.js.task.dao.mapper.PatrolVideoTopMapper;
import com.dorlera.zygk.js.task.dao.mapper.TaskExecDetMapper;
import com.dorlera.zygk.js.task.dao.mapper.TaskInfoMapper;
import com.dorlera.zygk.js.task.dao.model.PageQueryPatrolCenterTaskDto;
import com.dorlera.zygk.js.task.dao.model.PatrolCenterTask;
import com.dorlera.zygk.js.task.dao.model.PatrolTaskExec;
import com.dorlera.zygk.js.task.dao.model.PatrolTaskLogDetailsExt;
import com.dorlera.zygk.js.task.dao.model.PatrolTaskSite;
import com.dorlera.zygk.js.task.dao.model.PatrolTaskTop;
import com.dorlera.zygk.js.task.dao.model.PatrolVideoTop;
import com.dorlera.zygk.js.task.dao.model.TaskInfo;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PatrolCenterService {

    @Autowired
    private TaskInfoMapper taskInfoMapper;

    @Autowired
    private TaskExecDetMapper taskExecDetMapper;

    @Autowired
    private PatrolTaskTopMapper patrolTaskTopMapper;

    @Autowired
    private PatrolVideoTopMapper patrolVideoTopMapper;

    @Autowired
    private PatrolLogMapper patrolLogMapper;

    public Page<PatrolCenterTask> pageQueryPatrolTask(SysUser sysUser, PageQueryPatrolCenterTaskDto dto) {
        // PageHelper pages only the first statement run inside doSelectPage, listPatrolTask. The
        // listTaskExec calls that follow run unpaged, one extra query per task on the page.
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize())
                .doSelectPage(() -> {
                    List<PatrolCenterTask> patrolCenterTasks = taskInfoMapper.listPatrolTask(sysUser.getUserName(), dto);
                    for (PatrolCenterTask patrolCenterTask : patrolCenterTasks) {
                        List<PatrolTaskExec> patrolTaskExecExts =
                                taskExecDetMapper.listTaskExec(patrolCenterTask.getTaskId());
                        // Each task is filled in place. These are the elements of the returned
                        // Page, so every row goes out carrying its execution list.
                        patrolCenterTask.setPatrolTaskExecExtList(patrolTaskExecExts);
                    }

                });

    }

    public void editPatrolTaskTop(SysUser sysUser, String taskId) {
        // The cleanup runs before the lookup, so the lookup sees the table as deleteBeforeTaskTop
        // left it for this user.
        patrolTaskTopMapper.deleteBeforeTaskTop(sysUser.getUserName());
        PatrolTaskTop patrolTaskTop = patrolTaskTopMapper.getPatrolTaskTop(taskId, sysUser.getUserName());
        // For an entity object isNotEmpty amounts to a null check. An existing pin for this task
        // and user only gets topTime set to now; otherwise a new row is built.
        if (ObjectUtil.isNotEmpty(patrolTaskTop)) {
            patrolTaskTop.setTopTime(LocalDateTime.now());
            patrolTaskTopMapper.updateByPrimaryKeySelective(patrolTaskTop);
        } else {
            patrolTaskTop = new PatrolTaskTop();
            patrolTaskTop.setId(IdGenerateUtil.getUUID());
            patrolTaskTop.setTaskId(taskId);
            patrolTaskTop.setTopUserName(sysUser.getUserName());
            patrolTaskTop.setTopTime(LocalDateTime.now());
            patrolTaskTopMapper.insertSelective(patrolTaskTop);
        }
    }

    public void editIsImportant(String taskId, String isImportant) {
        TaskInfo taskInfo = taskInfoMapper.selectByPrimaryKey(taskId);
        // A missing task fails fast with BusinessException, so nothing is written.
        if (taskInfo == null) {
            throw new BusinessException("计划信息不存在");
        }
        taskInfo.setIsImportant(isImportant);
        taskInfoMapper.updateByPrimaryKeySelective(taskInfo);
    }

    public Page<PatrolTaskSite> pageQueryPatrolTaskSite(SysUser sysUser, PageQueryPatrolCenterTaskDto dto) {
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize())
                .doSelectPage(() -> taskInfoMapper.listPatrolTaskSite(sysUser.getUserName(), dto));
    }

    public void editPatrolVideoTop(SysUser sysUser, String taskId, String execUserName, String deviceCode) {
        patrolVideoTopMapper.deleteBeforeVideoTop(sysUser.getUserName());
        // The lookup matches four values, so one task can hold separate pins per executing user
        // and device.
        PatrolVideoTop patrolVideoTop = patrolVideoTopMapper.getPatrolVideoTop(sysUser.getUserName(), taskId,execUserName,deviceCode);
        if (ObjectUtil.isNotEmpty(patrolVideoTop)){
            patrolVideoTop.setTopTime(LocalDateTime.now());
            patrolVideoTopMapper.updateByPrimaryKeySelective(patrolVideoTop);
        }else {
            patrolVideoTop = new PatrolVideoTop();
            patrolVideoTop.setId(IdGenerateUtil.getUUID());
            patrolVideoTop.setTaskId(taskId);
            patrolVideoTop.setTopUserName(sysUser.getUserName());
            patrolVideoTop.setExecDeviceCode(deviceCode);
            patrolVideoTop.setExecUserName(execUserName);
            patrolVideoTop.setTopTime(LocalDateTime.now());
            patrolVideoTopMapper.insertSelective(patrolVideoTop);
        }
    }

    /**
     * There is no organization defaulting or user scoping here. Only the caller's four filters
     * reach listPatrolRecordDetails, paged by pageNum and pageSize.
     */
    public Page<PatrolTaskLogDetailsExt> pageQueryPatrolRecordDetails(String userName, String condition, String taskId, String deviceCode,Integer pageNum, Integer pageSize) {
        return PageHelper.startPage(pageNum, pageSize)
                .doSelectPage(() -> patrolLogMapper.listPatrolRecordDetails(userName, condition, taskId, deviceCode));
    }
}
