/*
 * MyBatis mapper for TaskExecDet records: String-keyed CRUD plus lookups filtered by task id,
 * device code, user name or org id. Some lookups return a single row and others a List, and that
 * return type decides how several matching rows behave.
 */
package com.dorlera.zygk.js.task.dao.mapper;

import com.dorlera.zygk.js.task.dao.model.OverviewImportantTaskExecDet;
import com.dorlera.zygk.js.task.dao.model.PatrolTaskExec;
import com.dorlera.zygk.js.task.dao.model.TaskDeviceDetailVo;
import com.dorlera.zygk.js.task.dao.model.TaskDeviceNameVo;
import com.dorlera.zygk.js.task.dao.model.TaskExecDet;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TaskExecDetMapper {
    int deleteByPrimaryKey(String id);

    int insert(TaskExecDet record);

    int insertSelective(TaskExecDet record);

    TaskExecDet selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TaskExecDet record);

    int updateByPrimaryKey(TaskExecDet record);

    List<TaskExecDet> listDeviceInRunningExecutions(@Param("execDeviceCode") String execDeviceCode);

    /**
     * A single-result lookup returns null when nothing matches. MyBatis throws
     * TooManyResultsException if the query returns more than one row, so the three keys must pick
     * at most one row.
     */
    TaskExecDet getByTaskIdAndDeviceCodeAndUserName(@Param("taskId") String taskId, @Param("execDeviceCode") String execDeviceCode, @Param("execUserName") String execUserName);

    TaskExecDet getByTaskIdAndUserNamePendingExecution(@Param("taskId") String taskId, @Param("execUserName") String execUserName);

    /**
     * Returns every matching row as a list, which is empty rather than null when none match.
     */
    List<TaskExecDet> getRunningExecutionsByTaskIdAndUserName(@Param("taskId") String taskId, @Param("execUserName") String execUserName);

    List<TaskExecDet> listUnfinishedExecutionsExcludingResponsible(@Param("taskId") String taskId);

    List<PatrolTaskExec> listTaskExec(@Param("taskId") String taskId);

    List<TaskExecDet> getByTaskIdAndUserName(@Param("taskId") String taskId, @Param("execUserName") String execUserName);

    List<TaskExecDet> getByTaskIdAndUserNameExecuted(@Param("taskId") String taskId, @Param("execUserName") String execUserName);

    List<OverviewImportantTaskExecDet> listImportantTaskExecDet(@Param("orgId") String orgId);

    List<TaskDeviceNameVo> listTaskDeviceByName(@Param("orgId") String orgId, @Param("condition") String condition);

    /**
     * Looks up by name within an org and returns null if no row matches.
     */
    TaskDeviceDetailVo getTaskDeviceDetail(@Param("orgId") String orgId, @Param("name") String name);
}
