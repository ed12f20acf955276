/*
 * Records how long a user views a task's patrol. startPatrolLog inserts a log row tied to a
 * TaskInfo and returns its generated id. finishPatrolLog later loads that row by the id, sets the
 * end time and stores a capped duration, so timeLong is 0 until it runs. pagePatrolLogs and
 * listPatrolLogs run the same mapper query: the first is paged through PageHelper, and the second
 * is unpaged and flattened into PatrolLogExcel rows for export.
 */
package com.dorlera.zygk.js.admin.module.patrol.service;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.mapper.SysOrganizationMapper;
import com.dorlera.base.sys.dao.model.SysOrganization;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.GetIpUtil;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.common.util.WebUtilsPro;
import com.dorlera.zygk.js.admin.module.patrol.vo.FinishPatrolLogDto;
import com.dorlera.zygk.js.admin.module.patrol.vo.PatrolLogExcel;
import com.dorlera.zygk.js.admin.module.patrol.vo.StartPatrolLogDto;
import com.dorlera.zygk.js.task.dao.mapper.PatrolLogMapper;
import com.dorlera.zygk.js.task.dao.mapper.TaskExecUserFilesMapper;
import com.dorlera.zygk.js.task.dao.mapper.TaskInfoMapper;
import com.dorlera.zygk.js.task.dao.model.PageQueryPatrolLogDto;
import com.dorlera.zygk.js.task.dao.model.PatrolLog;
import com.dorlera.zygk.js.task.dao.model.PatrolLogExt;
import com.dorlera.zygk.js.task.dao.model.TaskExecUserFiles;
import com.dorlera.zygk.js.task.dao.model.TaskInfo;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PatrolLogService {

    @Autowired
    private PatrolLogMapper patrolLogMapper;

    @Autowired
    private SysOrganizationMapper sysOrganizationMapper;

    @Autowired
    private TaskInfoMapper taskInfoMapper;

    @Autowired
    private TaskExecUserFilesMapper taskExecUserFilesMapper;

    /**
     * PageHelper.startPage keeps the page number and size in thread-local state, and only the
     * first query run inside the lambda is paged; the returned Page carries both the rows and the
     * total count.
     */
    public Page<PatrolLogExt> pagePatrolLogs(PageQueryPatrolLogDto dto) {
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(
                () -> patrolLogMapper.listPatrolLogs(dto));
    }

    /**
     * Runs the same query without paging, so an export gets every matching row. Each PatrolLogExt
     * is copied field by field, and an empty result gives an empty list.
     */
    public List<PatrolLogExcel> listPatrolLogs(PageQueryPatrolLogDto dto) {
        List<PatrolLogExcel> excels = new ArrayList<>();
        List<PatrolLogExt> logs = patrolLogMapper.listPatrolLogs(dto);
        for (PatrolLogExt log : logs) {
            PatrolLogExcel excel = new PatrolLogExcel();
            excel.setUserRealName(log.getUserRealName());
            excel.setUserName(log.getUserName());
            excel.setUserCityOrgName(log.getUserCityOrgName());
            excel.setIpSourceName(log.getIpSourceName());
            excel.setClientIp(log.getClientIp());
            // A null time is skipped rather than formatted, so its cell stays empty; the same
            // guard covers the other three timestamps.
            if (log.getBeginTime() != null) {
                excel.setBeginTime(DateUtil.format(log.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
            }
            if (log.getEndTime() != null) {
                excel.setEndTime(DateUtil.format(log.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
            }
            excel.setTimeLongFormat(log.getTimeLongFormat());
            excel.setTaskName(log.getTaskName());
            excel.setTaskCityOrgName(log.getTaskCityOrgName());
            excel.setFzrRealName(log.getFzrRealName());
            if (log.getTaskBeginTime() != null) {
                excel.setTaskBeginTime(DateUtil.format(log.getTaskBeginTime(), "yyyy-MM-dd HH:mm:ss"));
            }
            if (log.getTaskEndTime() != null) {
                excel.setTaskEndTime(DateUtil.format(log.getTaskEndTime(), "yyyy-MM-dd HH:mm:ss"));
            }
            excel.setWorkRiskLevelName(log.getWorkRiskLevelName());
            excel.setMajorTypeName(log.getMajorTypeName());
            excel.setVideoTimeLongFormat(log.getVideoTimeLongFormat());
            excels.add(excel);
        }
        return excels;
    }

    /**
     * An unknown task id throws BusinessException before anything is written. The returned id is
     * the one finishPatrolLog later receives.
     */
    public String startPatrolLog(SysUser sysUser, StartPatrolLogDto dto) {
        TaskInfo taskInfo = taskInfoMapper.selectByPrimaryKey(dto.getTaskId());
        if (taskInfo == null) {
            throw new BusinessException("计划信息不存在");
        }
        // Organizations of type 1 or 2 are used directly; others resolve to their city organization
        String userCityOrgId = null;
        if ("1".equals(sysUser.getOrganization().getType()) || "2".equals(sysUser.getOrganization().getType())) {
            userCityOrgId = sysUser.getOrganization().getId();
        } else {
            // When no city organization is found, userCityOrgId stays null and the log is saved
            // without it.
            SysOrganization cityOrg = sysOrganizationMapper.getCityOrgById(sysUser.getOrganization().getId());
            if (cityOrg != null) {
                userCityOrgId = cityOrg.getId();
            }
        }
        Long videoTimeLong = null;
        // Only this source and type pair needs a file. fileId becomes mandatory here even though
        // StartPatrolLogDto leaves it unconstrained, and the file's timeLong is kept as the cap
        // that finishPatrolLog applies.
        if ("HSZX".equals(dto.getSource()) && "1".equals(dto.getPatrolType())) {
            if (StrUtil.isBlank(dto.getFileId())) {
                throw new BusinessException("文件ID不能为空");
            }
            TaskExecUserFiles taskExecUserFiles = taskExecUserFilesMapper.getByFileId(dto.getFileId());
            if (taskExecUserFiles == null) {
                throw new BusinessException("文件信息不存在");
            }
            videoTimeLong = taskExecUserFiles.getTimeLong();
        }

        PatrolLog patrolLog = new PatrolLog();
        patrolLog.setId(IdGenerateUtil.getUUID());
        patrolLog.setUserName(sysUser.getUserName());
        patrolLog.setUserRealName(sysUser.getRealName());
        patrolLog.setUserCityOrgId(userCityOrgId);
        patrolLog.setUserOrgId(sysUser.getOrganization().getId());
        // startTime must match yyyy-MM-dd HH:mm:ss. timeLong starts at 0 and is only set by
        // finishPatrolLog.
        patrolLog.setBeginTime(LocalDateTimeUtil.parse(dto.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
        patrolLog.setTimeLong(0L);
        patrolLog.setPatrolType(dto.getPatrolType());
        patrolLog.setSource(dto.getSource());
        patrolLog.setClientIp(GetIpUtil.getIpAddr(WebUtilsPro.getRequest()));
        patrolLog.setFileId(dto.getFileId());
        patrolLog.setVideoTimeLong(videoTimeLong);
        patrolLog.setTaskId(dto.getTaskId());
        // This is the task executor's account from the request, kept apart from the logged-in
        // sysUser account set above.
        patrolLog.setTaskExecUserName(dto.getUserName());
        patrolLog.setTaskExecDeviceCode(dto.getDeviceCode());
        // The task's major type and its planned and actual times are copied onto the log at start.
        patrolLog.setTaskMajorType(taskInfo.getMajorType());
        patrolLog.setTaskBeginTime(taskInfo.getBeginTime());
        patrolLog.setTaskEndTime(taskInfo.getEndTime());
        patrolLog.setTaskActualBeginTime(taskInfo.getActualBeginTime());
        patrolLog.setTaskActualEndTime(taskInfo.getActualEndTime());
        patrolLog.setIpSource("1");
        patrolLog.setCreateTime(LocalDateTime.now());
        patrolLogMapper.insertSelective(patrolLog);
        return patrolLog.getId();
    }

    /**
     * Expects the id returned by startPatrolLog; an unknown id throws BusinessException.
     */
    public void finishPatrolLog(FinishPatrolLogDto dto) {
        PatrolLog patrolLog = patrolLogMapper.selectByPrimaryKey(dto.getId());
        if (patrolLog == null) {
            throw new BusinessException("巡查日志信息不存在");
        }
        LocalDateTime endTime = LocalDateTimeUtil.parse(dto.getFinishTime(), "yyyy-MM-dd HH:mm:ss");
        patrolLog.setEndTime(endTime);
        // Duration is whole seconds between the stored begin time and the finish time. For
        // example, 10:00:00 to 11:30:00 gives 5400, which the non-video branch caps at 3600.
        long seconds = LocalDateTimeUtil.between(patrolLog.getBeginTime(), patrolLog.getEndTime()).getSeconds();
        // Video playback is capped at the video length, other patrols at one hour
        if ("HSZX".equals(patrolLog.getSource()) && "1".equals(patrolLog.getPatrolType())) {
            // Keeps the smaller of the elapsed seconds and the videoTimeLong saved at start: a
            // 300-second video viewed from 10:00:00 to 10:07:00 (420 seconds) stores 300.
            patrolLog.setTimeLong(seconds >= patrolLog.getVideoTimeLong() ? patrolLog.getVideoTimeLong() : seconds);
        } else {
            patrolLog.setTimeLong(Math.min(seconds, 3600L));
        }
        patrolLogMapper.updateByPrimaryKeySelective(patrolLog);
    }
}
