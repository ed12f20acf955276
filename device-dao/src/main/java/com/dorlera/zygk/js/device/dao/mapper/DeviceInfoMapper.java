/*
 * MyBatis mapper for device records. It offers key-based create, read, update and delete, lookup
 * by device code, and counts that tell whether a code or name already exists. It also has a paged
 * filtered list, per-organization status statistics, online and offline updates, regional online
 * counts, fence-device search and version tracking. Each @Param name is the key the mapped SQL
 * uses.
 */
package com.dorlera.zygk.js.device.dao.mapper;

import com.dorlera.zygk.js.device.dao.model.DeviceInfo;
import com.dorlera.zygk.js.device.dao.model.DeviceInfoExt;
import com.dorlera.zygk.js.device.dao.model.DeviceStatusStatVo;
import com.dorlera.zygk.js.device.dao.model.FenceDevice;
import com.dorlera.zygk.js.device.dao.model.PageQueryDeviceInfoDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeviceInfoMapper {
    int deleteByPrimaryKey(String id);

    int insert(DeviceInfo record);

    int insertSelective(DeviceInfo record);

    DeviceInfo selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DeviceInfo record);

    int updateByPrimaryKey(DeviceInfo record);

    DeviceInfo getByDeviceCode(@Param("deviceCode") String deviceCode);

    /*判断设备是否已存在*/
    int countByDeviceCode(@Param("deviceCode") String deviceCode);

    int countByDeviceName(@Param("deviceName") String deviceName);

    /**
     * Takes the row id alongside the code, so an existence check can be made while editing an
     * existing row; countByDeviceNameAndId does the same for names.
     */
    int countByDeviceCodeAndId(@Param("deviceCode") String deviceCode, @Param("id") String id);

    int countByDeviceNameAndId(@Param("deviceName") String deviceName, @Param("id") String id);

    /**
     * Filters come in one dto object bound as dto, and rows come back as DeviceInfoExt with
     * organization, type and provider names added.
     */
    List<DeviceInfoExt> listDeviceInfos(@Param("dto") PageQueryDeviceInfoDto dto);

    DeviceStatusStatVo getDeviceStatByOrgId(@Param("orgId") String orgId);

    /*更新设备状态在线*/
    int updateOnlineStatus(@Param("deviceCode") String deviceCode);

    /*更新设备状态离线*/
    int updateOfflineStatus(@Param("deviceCode") String deviceCode);

    /*获取城市在线设备数量*/
    Long countOnlineDeviceByCityCode(@Param("cityCode") String cityCode, @Param("majorType") String majorType);

    /*获取区县在线设备数量*/
    Long countOnlineDeviceByCountyCode(@Param("countyCode") String countyCode, @Param("majorType") String majorType);

    /*获取围栏设备信息*/
    List<FenceDevice> listFenceDevices(@Param("orgId") String orgId, @Param("keyWord") String keyWord);

    /*更新设备的当前最新版本号*/
    void updateCurrentVersion(@Param("deviceCode") String deviceCode, @Param("upgradeVersion") String upgradeVersion);
}
