/*
 * MyBatis mapper for TaskExecUsers records keyed by a String id, with one extra lookup by task id
 * and user name.
 */
package com.dorlera.zygk.js.task.dao.mapper;

import com.dorlera.zygk.js.task.dao.model.TaskExecUsers;

import org.apache.ibatis.annotations.Param;

public interface TaskExecUsersMapper {
    int deleteByPrimaryKey(String id);

    int insert(TaskExecUsers record);

    int insertSelective(TaskExecUsers record);

    TaskExecUsers selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TaskExecUsers record);

    int updateByPrimaryKey(TaskExecUsers record);

    /**
     * Returns null when no row matches the pair.
     */
    TaskExecUsers getByTaskIdAndUserName(@Param("taskId") String taskId, @Param("userName") String userName);
}
