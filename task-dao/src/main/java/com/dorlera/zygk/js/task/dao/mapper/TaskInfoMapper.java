/*
 * MyBatis mapper for TaskInfo records: String-keyed CRUD, many list queries, and statistics by
 * org, city or county. Paged queries take a dto bound as dto, so their SQL reads its fields as
 * dto.field. Single-row and count methods yield null when the query returns no row.
 */
package com.dorlera.zygk.js.task.dao.mapper;

import com.dorlera.zygk.js.task.dao.model.BacktrackTaskExt;
import com.dorlera.zygk.js.task.dao.model.FenceTask;
import com.dorlera.zygk.js.task.dao.model.OverviewDetailTask;
import com.dorlera.zygk.js.task.dao.model.OverviewImportantTask;
import com.dorlera.zygk.js.task.dao.model.OverviewTaskCityOrgStatDetails;
import com.dorlera.zygk.js.task.dao.model.OverviewTaskMajorTypeStat;
import com.dorlera.zygk.js.task.dao.model.OverviewTaskStat;
import com.dorlera.zygk.js.task.dao.model.OverviewTaskWorkRiskLevelStat;
import com.dorlera.zygk.js.task.dao.model.PageQueryBacktrackTaskDto;
import com.dorlera.zygk.js.task.dao.model.PageQueryOfflineTaskDto;
import com.dorlera.zygk.js.task.dao.model.PageQueryOverviewDetailTaskDto;
import com.dorlera.zygk.js.task.dao.model.PageQueryOverviewImportantTaskDto;
import com.dorlera.zygk.js.task.dao.model.PageQueryPatrolCenterTaskDto;
import com.dorlera.zygk.js.task.dao.model.PageQueryTaskInfoDto;
import com.dorlera.zygk.js.task.dao.model.PatrolCenterTask;
import com.dorlera.zygk.js.task.dao.model.PatrolTaskSite;
import com.dorlera.zygk.js.task.dao.model.TaskInfo;
import com.dorlera.zygk.js.task.dao.model.TaskInfoExecuting;
import com.dorlera.zygk.js.task.dao.model.TaskInfoExt;
import com.dorlera.zygk.js.task.dao.model.TaskInfoSimplify;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TaskInfoMapper {
    int deleteByPrimaryKey(String id);

    int insert(TaskInfo record);

    int insertSelective(TaskInfo record);

    TaskInfo selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TaskInfo record);

    int updateByPrimaryKey(TaskInfo record);

    List<PatrolCenterTask> listPatrolTask(@Param("userName") String userName, @Param("dto") PageQueryPatrolCenterTaskDto dto);

    List<PatrolTaskSite> listPatrolTaskSite(@Param("userName") String userName, @Param("dto") PageQueryPatrolCenterTaskDto dto);

    /**
     * userOrgId and userName are passed beside the dto as separate named parameters, so the SQL
     * reaches them directly and reaches the dto fields as dto.field.
     */
    List<TaskInfoExt> listTaskInfo(@Param("userOrgId") String userOrgId , @Param("userName") String userName, @Param("dto") PageQueryTaskInfoDto dto);

    List<TaskInfoSimplify> listTodoTasks(@Param("userName") String userName, @Param("keyWord") String keyWord);

    List<TaskInfoExecuting> listExecutingTasks(@Param("userName") String userName, @Param("keyWord") String keyWord);

    List<TaskInfoSimplify> listFinishedTasks(@Param("userName") String userName, @Param("keyWord") String keyWord);

    /**
     * Here the dto comes first and userName second, the reverse of listPatrolTask. Binding is by
     * name, so the order matters only to Java callers.
     */
    List<TaskInfoSimplify> listOfflineTasks(@Param("dto") PageQueryOfflineTaskDto dto, @Param("userName") String userName);

    List<BacktrackTaskExt> listBacktrackCenterTasks(@Param("dto") PageQueryBacktrackTaskDto dto);

    List<OverviewImportantTask> listOverviewImportantTasks(@Param("dto") PageQueryOverviewImportantTaskDto dto);

    List<OverviewDetailTask> listOverviewDetailTasks(@Param("dto") PageQueryOverviewDetailTaskDto dto);

    List<OverviewTaskWorkRiskLevelStat> statTodayTaskByWorkRiskLevel(@Param("orgId") String orgId);

    List<OverviewTaskMajorTypeStat> statTodayTaskByMajorType(@Param("orgId") String orgId);

    /**
     * Returns a single OverviewTaskStat, which is null if the query yields no row; MyBatis throws
     * if it yields more than one.
     */
    OverviewTaskStat statTodayTask(@Param("orgId") String orgId);

    /* task and exec stat */

    Long countTodayTaskAllCityOrg();

    List<OverviewTaskCityOrgStatDetails> listTodayTaskStatOfCityOrg(@Param("cityOrgId") String cityOrgId);

    /**
     * Takes a List bound as cityOrgIds, so the SQL iterates that collection rather than taking one
     * id as listTodayTaskStatOfCityOrg does.
     */
    List<OverviewTaskCityOrgStatDetails> listTodayTaskStatByCityOrgIds(@Param("cityOrgIds") List<String> cityOrgIds);

    /**
     * The count comes back as a boxed Long, which is null rather than zero if the query yields no
     * row.
     */
    Long countTodayTaskExecByCityCode(@Param("cityCode") String cityCode, @Param("majorType") String majorType, @Param("workRiskLevel") String workRiskLevel);

    Long countTodayTaskExecByCountyCode(@Param("countyCode") String countyCode, @Param("majorType") String majorType, @Param("workRiskLevel") String workRiskLevel);

    /* fence task */
    List<FenceTask> listFenceTask(
            @Param("orgId") String orgId, @Param("keyWord") String keyWord,
            @Param("startTime") LocalDateTime startTime, @Param("endTime") LocalDateTime endTime);

    /**
     * Parameter order is taskId, userName, deviceCode, which is not the order in the method name.
     * All three are Strings, so a swap compiles silently. Returns null when nothing matches.
     */
    TaskInfoExecuting getByTaskIdAndDeviceCodeAndUserName(@Param("taskId") String taskId, @Param("userName") String userName, @Param("deviceCode") String deviceCode);
}
