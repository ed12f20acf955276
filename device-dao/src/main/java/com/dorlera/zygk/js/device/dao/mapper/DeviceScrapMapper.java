/*
 * MyBatis mapper for device scrap records keyed by a String id. Besides single-row operations it
 * has one list query that returns DeviceScrapExt rows.
 */
package com.dorlera.zygk.js.device.dao.mapper;

import com.dorlera.zygk.js.device.dao.model.DeviceScrap;
import com.dorlera.zygk.js.device.dao.model.DeviceScrapExt;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeviceScrapMapper {
    int deleteByPrimaryKey(String id);

    int insert(DeviceScrap record);

    int insertSelective(DeviceScrap record);

    DeviceScrap selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DeviceScrap record);

    int updateByPrimaryKey(DeviceScrap record);

    /**
     * Takes the same four String filters as DeviceReplaceMapper.listDeviceReplaces: organization,
     * major type, device type and condition.
     */
    List<DeviceScrapExt> listDeviceScraps(@Param("orgId") String orgId, @Param("majorType") String majorType, @Param("deviceType") String deviceType, @Param("deviceCondition") String deviceCondition);
}
