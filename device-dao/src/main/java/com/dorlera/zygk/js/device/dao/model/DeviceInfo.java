/*
 * Device record read and written by DeviceInfoMapper, holding identity, type, organization,
 * status, audit and version fields. Lombok supplies the getters and setters, and no equals or
 * hashCode is generated.
 */
package com.dorlera.zygk.js.device.dao.model;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceInfo {
    private String id;

    /**
     * deviceCode is the key that getByDeviceCode, the online and offline updates and
     * updateCurrentVersion take.
     */
    private String deviceCode;

    private String deviceName;

    private String majorType;

    private String deviceType;

    private String deviceManufactor;

    private String deviceNetworkProvider;

    private String cityOrgId;

    private String orgId;

    private LocalDateTime registerTime;

    private LocalDateTime lastLoginTime;

    /**
     * The status and flag fields are Strings, so their allowed values are set outside this class.
     */
    private String deviceStatus;

    private String enabledFlag;

    private String creatorUserName;

    private String creatorRealName;

    private LocalDateTime createTime;

    private String updateUserName;

    private String updateRealName;

    private LocalDateTime updateTime;

    private String deviceModel;

    private String deviceVersion;

    private String deviceAdmin;

    private String deviceAdminTel;

    private String deviceOnline;

    private LocalDateTime offlineTime;

}
