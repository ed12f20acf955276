/*
 * MyBatis mapper for PatrolTaskTop records keyed by a String id, with a lookup by task id and user
 * name and a delete by user name.
 */
package com.dorlera.zygk.js.task.dao.mapper;

import com.dorlera.zygk.js.task.dao.model.PatrolTaskTop;

import org.apache.ibatis.annotations.Param;

public interface PatrolTaskTopMapper {
    int deleteByPrimaryKey(String id);

    int insert(PatrolTaskTop record);

    int insertSelective(PatrolTaskTop record);

    PatrolTaskTop selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(PatrolTaskTop record);

    int updateByPrimaryKey(PatrolTaskTop record);

    /**
     * Returns null when no row matches, and MyBatis throws if the query yields more than one row.
     */
    PatrolTaskTop getPatrolTaskTop(@Param("taskId") String taskId, @Param("userName") String userName);

    void deleteBeforeTaskTop(@Param("userName") String userName);
}
