/*
 * MyBatis mapper for device online log rows keyed by a Long id, limited to single-row insert,
 * read, update and delete with no list queries.
 */
package com.dorlera.zygk.js.device.dao.mapper;

import com.dorlera.zygk.js.device.dao.model.DeviceOnlineLog;

public interface DeviceOnlineLogMapper {
    int deleteByPrimaryKey(Long id);

    int insert(DeviceOnlineLog record);

    int insertSelective(DeviceOnlineLog record);

    DeviceOnlineLog selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DeviceOnlineLog record);

    int updateByPrimaryKey(DeviceOnlineLog record);
}
