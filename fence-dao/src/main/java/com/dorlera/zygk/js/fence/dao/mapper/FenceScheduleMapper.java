/*
 * MyBatis mapper for FenceSchedule rows, with keyed row access, delete and list by fence id, and a
 * single-row lookup of a fence's planned time span.
 */
package com.dorlera.zygk.js.fence.dao.mapper;

import com.dorlera.zygk.js.fence.dao.model.FenceSchedule;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface FenceScheduleMapper {
    int deleteByPrimaryKey(String id);

    int insert(FenceSchedule record);

    int insertSelective(FenceSchedule record);

    FenceSchedule selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FenceSchedule record);

    int updateByPrimaryKey(FenceSchedule record);

    int deleteByPrimaryFenceId(String fenceId);

    /**
     * MyBatis returns an empty list, not null, when the fence has no schedules.
     */
    List<FenceSchedule> listSelectByFenceId(String fenceId);
    /**
     * 获取电子围栏计划的开始和结束时间
     * @param fenceId 围栏id
     * @return 返回起始时间范围
     */
    Map<String, LocalDateTime> selectTimerangeByFenceId(@Param("fenceId") String fenceId);

}
