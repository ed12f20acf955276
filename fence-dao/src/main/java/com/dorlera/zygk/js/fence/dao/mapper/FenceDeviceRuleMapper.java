/*
 * MyBatis mapper for FenceDeviceRule rows keyed by a String id. It also deletes rules in bulk by
 * fence and lists the bound devices and tasks selected by disId. Its int results are the
 * affected-row counts MyBatis reports.
 */
package com.dorlera.zygk.js.fence.dao.mapper;

import com.dorlera.zygk.js.fence.dao.model.FenceBindDevice;
import com.dorlera.zygk.js.fence.dao.model.FenceBindTask;
import com.dorlera.zygk.js.fence.dao.model.FenceDeviceRule;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FenceDeviceRuleMapper {
    int deleteByPrimaryKey(String id);

    int insert(FenceDeviceRule record);

    int insertSelective(FenceDeviceRule record);

    FenceDeviceRule selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FenceDeviceRule record);

    int updateByPrimaryKey(FenceDeviceRule record);

    int deleteByPrimaryFenceId(String disId);

    List<FenceBindDevice> listFenceBindDevices(String disId);

    List<FenceBindTask> listFenceBindTask(String disId);
    int deleteByPrimaryFenceIdAndRuleType(@Param("fenceId") String fenceId, @Param("ruleType") String ruleType);
}
