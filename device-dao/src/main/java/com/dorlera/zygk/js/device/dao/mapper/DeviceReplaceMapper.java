/*
 * MyBatis mapper for device replacement records keyed by a String id. Besides single-row
 * operations it has one list query that returns DeviceReplaceExt rows.
 */
package com.dorlera.zygk.js.device.dao.mapper;

import com.dorlera.zygk.js.device.dao.model.DeviceReplace;
import com.dorlera.zygk.js.device.dao.model.DeviceReplaceExt;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeviceReplaceMapper {
    int deleteByPrimaryKey(String id);

    int insert(DeviceReplace record);

    int insertSelective(DeviceReplace record);

    DeviceReplace selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DeviceReplace record);

    int updateByPrimaryKey(DeviceReplace record);

    /**
     * Filters by organization, major type, device type and device condition, each a plain String
     * bound by name.
     */
    List<DeviceReplaceExt> listDeviceReplaces(@Param("orgId") String orgId, @Param("majorType") String majorType, @Param("deviceType") String deviceType, @Param("deviceCondition") String deviceCondition);
}
