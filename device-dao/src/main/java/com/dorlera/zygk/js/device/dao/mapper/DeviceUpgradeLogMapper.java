/*
 * MyBatis mapper for program upgrade log rows keyed by a Long id, with single-row operations and
 * one filtered list query.
 */
package com.dorlera.zygk.js.device.dao.mapper;

import com.dorlera.zygk.js.device.dao.model.DeviceUpgradeLog;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeviceUpgradeLogMapper {
    int deleteByPrimaryKey(Long id);

    int insert(DeviceUpgradeLog record);

    int insertSelective(DeviceUpgradeLog record);

    DeviceUpgradeLog selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DeviceUpgradeLog record);

    int updateByPrimaryKey(DeviceUpgradeLog record);

    /**
     * The begin and end dates arrive as Strings, not date types, so their format is whatever the
     * mapped statement expects. condition and upgradeResult are further filters.
     */
    List<DeviceUpgradeLog> listProgramUpgradeLogs(@Param("condition") String condition, @Param("beginDate") String beginDate,
                                                  @Param("endDate") String endDate, @Param("upgradeResult") String upgradeResult);
}
