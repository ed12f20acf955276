/*
 * MyBatis mapper for upgrade program records keyed by a String id. It adds a list query by
 * condition and two lookups of the newest version for a device type.
 */
package com.dorlera.zygk.js.device.dao.mapper;

import com.dorlera.zygk.js.device.dao.model.DeviceUpgrade;
import com.dorlera.zygk.js.device.dao.model.DeviceUpgradeExt;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeviceUpgradeMapper {
    int deleteByPrimaryKey(String id);

    int insert(DeviceUpgrade record);

    int insertSelective(DeviceUpgrade record);

    DeviceUpgrade selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DeviceUpgrade record);

    int updateByPrimaryKey(DeviceUpgrade record);

    List<DeviceUpgradeExt> listProgramUpgrades(@Param("condition") String condition);

    /*获取升级的最新版本程序*/
    DeviceUpgradeExt getLatestVersion(@Param("deviceType") String deviceType);

    /**
     * Unlike getLatestVersion, which returns the whole DeviceUpgradeExt row, this returns only a
     * version String for the device type.
     */
    String getNewVersionByDeviceType(@Param("deviceType") String deviceType);
}
