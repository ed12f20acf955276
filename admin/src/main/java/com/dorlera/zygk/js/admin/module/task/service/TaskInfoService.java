/*
 * Serves the task screens: it pages and exports task rows for the signed-in user, pages and
 * exports patrol-log rows, creates a task from an AddTaskInfo request, and flags a task as
 * important. Paged reads go through PageHelper. Its startPage sets paging for the one mapper query
 * run inside doSelectPage, and that call returns the query's rows as a Page that also carries the
 * totals. Each export runs the same mapper query as its paged partner but without startPage, so it
 * returns every matching row. It then copies selected fields into a column-annotated sheet row
 * class. Writes load or build a TaskInfo and pass it to the mapper's selective update or insert.
 */
package com.dorlera.zygk.js.admin.module.task.service;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.mapper.SysOrganizationMapper;
import com.dorlera.base.sys.dao.model.SysOrganization;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.zygk.js.admin.module.task.vo.AddTaskInfo;
import com.dorlera.zygk.js.admin.module.task.vo.PatrolTaskDetailsExcel;
import com.dorlera.zygk.js.admin.module.task.vo.PatrolTaskInfoExcel;
import com.dorlera.zygk.js.admin.module.task.vo.TaskInfoExcel;
import com.dorlera.zygk.js.task.dao.mapper.PatrolLogMapper;
import com.dorlera.zygk.js.task.dao.mapper.TaskInfoMapper;
import com.dorlera.zygk.js.task.dao.model.PageQueryPatrolTaskDetailsDto;
import com.dorlera.zygk.js.task.dao.model.PageQueryTaskInfoDto;
import com.dorlera.zygk.js.task.dao.model.PatrolTaskLogDetailsExt;
import com.dorlera.zygk.js.task.dao.model.TaskInfo;
import com.dorlera.zygk.js.task.dao.model.TaskInfoExt;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class TaskInfoService {

    @Autowired
    private TaskInfoMapper taskInfoMapper;

    @Autowired
    private SysOrganizationMapper sysOrganizationMapper;

    @Autowired
    private PatrolLogMapper patrolLogMapper;

    /**
     * Passes the user's organization ID and account, together with the filter object, to
     * listTaskInfo. The page number and size come from the same dto. The user must have an
     * organization, because its ID is read directly.
     */
    public Page<TaskInfoExt> pageQueryTaskInfo(SysUser sysUser, PageQueryTaskInfoDto dto) {
        // startPage must come right before the query. PageHelper keeps the paging settings per
        // thread and applies them to the next mapper call, which is why the query sits inside
        // doSelectPage instead of running as a separate call.
        return PageHelper
                .startPage(dto.getPageNum(), dto.getPageSize())
                .doSelectPage(() -> taskInfoMapper.listTaskInfo(
                        sysUser.getOrganization().getId(),
                        sysUser.getUserName(),
                        dto));
    }

    /**
     * Marks the task important ("1"). The row is loaded by key first and then written back
     * through the selective update.
     */
    public void editImportantTask(String taskId) {
        // Loading the row first allows a null check, so an unknown key ends with a
        // BusinessException before the update is reached.
        TaskInfo taskInfo = taskInfoMapper.selectByPrimaryKey(taskId);
        if (taskInfo == null) {
            throw new BusinessException("计划信息不存在");
        }
        // Calling this on a task that is already important writes the same value again, so
        // repeated calls give the same result. Nothing in this class sets the flag back to "0".
        taskInfo.setIsImportant("1");
        taskInfoMapper.updateByPrimaryKeySelective(taskInfo);
    }

    /**
     * Runs the same query that patrolTaskDetailsExportExcel runs in full. Here startPage limits it
     * to the requested page, and doSelectPage returns those rows with the total count.
     */
    public Page<PatrolTaskLogDetailsExt> pageQueryPatrolTaskDetails(PageQueryPatrolTaskDetailsDto dto) {
        return PageHelper
                .startPage(dto.getPageNum(), dto.getPageSize())
                .doSelectPage(() -> patrolLogMapper.listPatrolTaskDetails(dto));
    }

    public List<PatrolTaskDetailsExcel> patrolTaskDetailsExportExcel(PageQueryPatrolTaskDetailsDto dto) {
        // No paging is set, so this reads every row that matches the filter, and the dto's page
        // number and size are ignored. An empty result gives an empty list.
        List<PatrolTaskLogDetailsExt> patrolTaskDetails = patrolLogMapper.listPatrolTaskDetails(dto);
        List<PatrolTaskDetailsExcel> excels = new ArrayList<>();
        for (PatrolTaskLogDetailsExt patrolTaskDetailsExt : patrolTaskDetails) {
            PatrolTaskDetailsExcel excel = new PatrolTaskDetailsExcel();
            excel.setClientIp(patrolTaskDetailsExt.getClientIp());
            excel.setBeginTime(patrolTaskDetailsExt.getBeginTime());
            excel.setEndTime(patrolTaskDetailsExt.getEndTime());
            excel.setUserRealName(patrolTaskDetailsExt.getUserRealName());
            excel.setUserCityOrgName(patrolTaskDetailsExt.getUserCityOrgName());
            excel.setUserName(patrolTaskDetailsExt.getUserName());
            // timeLongFormat is copied as text already formatted on the query row; no duration is
            // computed here.
            excel.setTimeLongFormat(patrolTaskDetailsExt.getTimeLongFormat());
            excels.add(excel);
        }
        return excels;
    }

    /**
     * Builds the whole row in memory and inserts it in one call. The department lookup comes
     * first, so a bad orgId fails with a BusinessException before anything is written.
     */
    public void addTaskInfo(SysUser sysUser, AddTaskInfo dto){
        TaskInfo item = new TaskInfo();
        // One UUID serves as the primary key, the task ID and the work task code, so all three are
        // equal for tasks created here.
        String id = IdGenerateUtil.getUUID();
        // The time is read once, so the create, update and major-type update times match exactly.
        LocalDateTime localDateTime = LocalDateTime.now();
        SysOrganization sysOrganization = sysOrganizationMapper.selectByPrimaryKey(dto.getOrgId());
        // ObjectUtils.isEmpty is true for null, so a missing organization row ends the call here.
        if(ObjectUtils.isEmpty(sysOrganization)){
            throw new BusinessException("未找到对应部门。");
        }
        item.setId(id);
        item.setTaskId(id);
        // Removes every space, tab, newline, carriage return and form feed anywhere in the name,
        // not only at the ends, so "Line A\t1" becomes "LineA1". The 256-character limit on the
        // request was checked earlier, against the raw text.
        item.setTaskName(dto.getTaskName().replaceAll("[ \t\n\r\f]",""));
        item.setSubstationName(dto.getSubstationName());
        item.setVoltageLevel(dto.getVoltageLevel());
        item.setWorkType(dto.getWorkType());
        item.setBeginTime(dto.getBeginTime());
        item.setEndTime(dto.getEndTime());
        item.setWorkContent(dto.getWorkContent());
        item.setFzrUserName(dto.getFzrUserName());
        item.setFzrRealName(dto.getFzrRealName());
        item.setFzrPhone(dto.getFzrPhone());
        item.setWorkRiskLevel(dto.getWorkRiskLevel());
        item.setGridRiskLevel(dto.getGridRiskLevel());
        // The city and county codes come from the looked-up organization, not from the request,
        // while cityOrgId further down is taken as sent.
        item.setCityCode(sysOrganization.getBelongCityCode());
        item.setCountyCode(sysOrganization.getBelongCountyCode());
        item.setCreatorUserName(sysUser.getUserName());
        item.setCreatorRealName(sysUser.getRealName());
        item.setCreateTime(localDateTime);
        item.setUpdateUserName(sysUser.getUserName());
        item.setUpdateRealName(sysUser.getRealName());
        item.setUpdateMajorTypeTime(localDateTime);
        // sgOrgId fills both workingGroupId here and sgOrgId further down.
        item.setWorkingGroupId(dto.getSgOrgId());
        item.setMajorType(dto.getMajorType());
        item.setUpdateTime(localDateTime);
        item.setWorkTaskCode(id);
        item.setCityOrgId(dto.getCityOrgId());
        item.setOrgId(dto.getOrgId());
        item.setJlrUserName(dto.getJlrUserName());
        item.setJlrRealName(dto.getJlrRealName());
        item.setJlrPhone(dto.getJlrPhone());
        item.setJlOrgId(dto.getJlOrgId());
        item.setSgOrgId(dto.getSgOrgId());
        item.setWorkNo(dto.getWorkNo());
        item.setRiskAlertLevel(dto.getRiskAlertLevel());
        item.setStationName(dto.getStationName());
        // Fixed starting values for every task created by this method: not important, task type
        // DAY, enabled, work progress code 2101001 and source 1.
        item.setIsImportant("0");
        item.setTaskType("DAY");
        item.setEnabledFlag("1");
        item.setWorkProgress("2101001");
        item.setSource("1");
        taskInfoMapper.insertSelective(item);
    }

    /**
     * Runs the same query as pageQueryTaskInfo but without startPage, so all matching rows are
     * exported and the dto's page fields have no effect. Each row's *Name fields are copied, not
     * the raw fields that addTaskInfo stores.
     */
    public List<TaskInfoExcel> exportExcel(SysUser sysUser, PageQueryTaskInfoDto dto) {
        List<TaskInfoExt> taskInfoExts = taskInfoMapper.listTaskInfo(sysUser.getOrganization().getId(),
                sysUser.getUserName(), dto);

        List<TaskInfoExcel> excels = new ArrayList<TaskInfoExcel>();
        for(TaskInfoExt taskInfoExt : taskInfoExts){
            TaskInfoExcel excel = new TaskInfoExcel();
            excel.setOrgName(taskInfoExt.getOrgName());
            excel.setTaskName(taskInfoExt.getTaskName());
            excel.setCityOrgName(taskInfoExt.getCityOrgName());
            excel.setStationName(taskInfoExt.getStationName());
            excel.setBeginTime(taskInfoExt.getBeginTime());
            excel.setEndTime(taskInfoExt.getEndTime());
            excel.setMajorTypeName(taskInfoExt.getMajorTypeName());
            excel.setWorkContent(taskInfoExt.getWorkContent());
            excel.setWorkRiskLevelName(taskInfoExt.getWorkRiskLevelName());
            excel.setFzrRealName(taskInfoExt.getFzrRealName());
            excel.setFzrPhone(taskInfoExt.getFzrPhone());
            excel.setVoltageLevelName(taskInfoExt.getVoltageLevelName());
            excel.setSgOrgName(taskInfoExt.getSgOrgName());
            excel.setWorkProgressName(taskInfoExt.getWorkProgressName());
            excels.add(excel);
        }
        return excels;
    }

    /**
     * Matches exportExcel except for the target row type and the added patrolNum column. A change
     * to the fields copied in one method usually belongs in the other too.
     */
    public List<PatrolTaskInfoExcel> patrolExportExcel(SysUser sysUser, PageQueryTaskInfoDto dto) {
        List<TaskInfoExt> taskInfoExts = taskInfoMapper.listTaskInfo(sysUser.getOrganization().getId(),
                sysUser.getUserName(), dto);

        List<PatrolTaskInfoExcel> excels = new ArrayList<PatrolTaskInfoExcel>();
        for(TaskInfoExt taskInfoExt : taskInfoExts){
            PatrolTaskInfoExcel excel = new PatrolTaskInfoExcel();
            excel.setOrgName(taskInfoExt.getOrgName());
            excel.setTaskName(taskInfoExt.getTaskName());
            excel.setCityOrgName(taskInfoExt.getCityOrgName());
            excel.setStationName(taskInfoExt.getStationName());
            excel.setBeginTime(taskInfoExt.getBeginTime());
            excel.setEndTime(taskInfoExt.getEndTime());
            excel.setMajorTypeName(taskInfoExt.getMajorTypeName());
            excel.setWorkContent(taskInfoExt.getWorkContent());
            excel.setWorkRiskLevelName(taskInfoExt.getWorkRiskLevelName());
            excel.setFzrRealName(taskInfoExt.getFzrRealName());
            excel.setFzrPhone(taskInfoExt.getFzrPhone());
            excel.setVoltageLevelName(taskInfoExt.getVoltageLevelName());
            excel.setSgOrgName(taskInfoExt.getSgOrgName());
            excel.setWorkProgressName(taskInfoExt.getWorkProgressName());
            excel.setPatrolNum(taskInfoExt.getPatrolNum());
            excels.add(excel);
        }
        return excels;
    }
}
