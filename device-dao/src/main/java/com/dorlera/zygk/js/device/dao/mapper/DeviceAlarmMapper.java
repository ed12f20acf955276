/*
 * MyBatis mapper for device alarm rows. It covers key-based insert, read, update and delete,
 * per-organization counts and lists for today, a paged alarm-center query and a bulk confirmation
 * update. Each @Param name is the key the mapped SQL statement uses to reach its argument.
 */
package com.dorlera.zygk.js.device.dao.mapper;

import com.dorlera.zygk.js.device.dao.model.DeviceAlarm;
import com.dorlera.zygk.js.device.dao.model.DeviceAlarmExt;
import com.dorlera.zygk.js.device.dao.model.OverviewDeviceAlarmVo;
import com.dorlera.zygk.js.device.dao.model.PageQueryAlarmCenterDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeviceAlarmMapper {
    int deleteByPrimaryKey(Long id);

    int insert(DeviceAlarm record);

    int insertSelective(DeviceAlarm record);

    DeviceAlarm selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DeviceAlarm record);

    int updateByPrimaryKey(DeviceAlarm record);

    Long countTodayDeviceAlarmByOrgId(@Param("orgId") String orgId);

    /*设备状态总览，设备告警*/
    List<OverviewDeviceAlarmVo> listTodayDeviceAlarmByOrgId(@Param("orgId") String orgId);

    /**
     * The whole filter object is bound under the single name dto, so the statement reads its
     * fields as dto.field. Rows come back as DeviceAlarmExt, which adds work, name and region
     * fields to DeviceAlarm.
     */
    List<DeviceAlarmExt> listAlarmCenter(@Param("dto") PageQueryAlarmCenterDto dto);

    /**
     * alarmIds arrives as one String rather than a list, and the mapped statement decides how it
     * is split into ids. The int is the affected-row count MyBatis reports.
     */
    int updateConfirmAlarm(@Param("userName") String userName, @Param("alarmStatus") String alarmStatus, @Param("alarmIds") String alarmIds);

}
