/*
 * MyBatis mapper for one GIS position per device, keyed by the device code rather than a generated
 * id, offering only single-row insert, read, update and delete.
 */
package com.dorlera.zygk.js.device.dao.mapper;

import com.dorlera.zygk.js.device.dao.model.DeviceGisLocation;

public interface DeviceGisLocationMapper {
    int deleteByPrimaryKey(String deviceCode);

    int insert(DeviceGisLocation record);

    int insertSelective(DeviceGisLocation record);

    DeviceGisLocation selectByPrimaryKey(String deviceCode);

    int updateByPrimaryKeySelective(DeviceGisLocation record);

    int updateByPrimaryKey(DeviceGisLocation record);
}
