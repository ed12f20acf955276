/*
 * MyBatis mapper for fence-to-alarm link rows, offering create, read, update and delete by a Long
 * id, plus a listing of FenceAlarmExt rows selected by disId.
 */
package com.dorlera.zygk.js.fence.dao.mapper;

import com.dorlera.zygk.js.fence.dao.model.FenceAlarm;
import com.dorlera.zygk.js.fence.dao.model.FenceAlarmExt;

import java.util.List;

public interface FenceAlarmMapper {
    int deleteByPrimaryKey(Long id);

    int insert(FenceAlarm record);

    int insertSelective(FenceAlarm record);

    FenceAlarm selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(FenceAlarm record);

    int updateByPrimaryKey(FenceAlarm record);
    List<FenceAlarmExt> listFenceAlarmInfo(String disId);
}
