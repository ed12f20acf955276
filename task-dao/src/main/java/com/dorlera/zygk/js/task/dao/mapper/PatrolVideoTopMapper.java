/*
 * MyBatis mapper for PatrolVideoTop records keyed by a String id, plus a delete by user name and a
 * four-key lookup.
 */
package com.dorlera.zygk.js.task.dao.mapper;

import com.dorlera.zygk.js.task.dao.model.PatrolVideoTop;

import org.apache.ibatis.annotations.Param;

public interface PatrolVideoTopMapper {
    int deleteByPrimaryKey(String id);

    int insert(PatrolVideoTop record);

    int insertSelective(PatrolVideoTop record);

    PatrolVideoTop selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(PatrolVideoTop record);

    int updateByPrimaryKey(PatrolVideoTop record);

    void deleteBeforeVideoTop(@Param("userName") String userName);


    /**
     * Unlike getPatrolTaskTop, userName comes before taskId here; all four are Strings, so callers
     * must keep this order.
     */
    PatrolVideoTop getPatrolVideoTop(@Param("userName") String userName, @Param("taskId") String taskId, @Param("execUserName") String execUserName, @Param("deviceCode") String deviceCode);
}
