/*
 * Device record plus display names for its city organization, organization, major type, device
 * type and network provider, as returned by listDeviceInfos.
 */
package com.dorlera.zygk.js.device.dao.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceInfoExt extends DeviceInfo {

    private String cityOrgName;
    private String orgName;
    private String majorTypeName;
    private String deviceTypeName;
    private String deviceNetworkProviderName;
}
