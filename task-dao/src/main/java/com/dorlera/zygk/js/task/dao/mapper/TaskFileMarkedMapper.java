/*
 * MyBatis mapper giving only String-keyed insert, select, update and delete of TaskFileMarked
 * records; each int result is the affected-row count.
 */
package com.dorlera.zygk.js.task.dao.mapper;

import com.dorlera.zygk.js.task.dao.model.TaskFileMarked;

public interface TaskFileMarkedMapper {
    int deleteByPrimaryKey(String id);

    int insert(TaskFileMarked record);

    int insertSelective(TaskFileMarked record);

    TaskFileMarked selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TaskFileMarked record);

    int updateByPrimaryKey(TaskFileMarked record);
}
