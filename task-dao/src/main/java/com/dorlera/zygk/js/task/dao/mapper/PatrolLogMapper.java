/*
 * MyBatis mapper for PatrolLog records: String-keyed insert, select, update and delete, plus list
 * queries returning PatrolLogExt or PatrolTaskLogDetailsExt rows. Each @Param name is the key that
 * the bound SQL uses to reach that argument.
 */
package com.dorlera.zygk.js.task.dao.mapper;

import com.dorlera.zygk.js.task.dao.model.PageQueryPatrolLogDto;
import com.dorlera.zygk.js.task.dao.model.PageQueryPatrolTaskDetailsDto;
import com.dorlera.zygk.js.task.dao.model.PatrolLog;
import com.dorlera.zygk.js.task.dao.model.PatrolLogExt;
import com.dorlera.zygk.js.task.dao.model.PatrolTaskLogDetailsExt;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PatrolLogMapper {
    int deleteByPrimaryKey(String id);

    int insert(PatrolLog record);

    int insertSelective(PatrolLog record);

    PatrolLog selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(PatrolLog record);

    int updateByPrimaryKey(PatrolLog record);

    List<PatrolLogExt> listPatrolLogs(@Param("dto") PageQueryPatrolLogDto dto);

    List<PatrolTaskLogDetailsExt> listPatrolTaskDetails(@Param("dto") PageQueryPatrolTaskDetailsDto dto);

    /**
     * All four arguments are Strings bound by name, so the compiler cannot catch two swapped
     * arguments at a call site. A query with no match yields an empty list rather than null.
     */
    List<PatrolTaskLogDetailsExt> listPatrolRecordDetails(@Param("userName") String userName, @Param("condition") String condition, @Param("taskId") String taskId, @Param("deviceCode") String deviceCode);

    List<PatrolTaskLogDetailsExt> listBacktrackPatrolLogDetails(@Param("fileId") String fileId, @Param("taskId") String taskId, @Param("condition") String condition);
}
