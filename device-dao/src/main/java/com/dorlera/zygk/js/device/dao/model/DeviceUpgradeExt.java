/*
 * Extends DeviceUpgrade with the upgrade file's name and size and the device type's display name.
 */
package com.dorlera.zygk.js.device.dao.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 程序升级信息及其文件名、设备类型名称
 */
@Getter
@Setter
public class DeviceUpgradeExt extends DeviceUpgrade {

    private String fileName;
    private Long fileSize;
    private String deviceTypeName;
}
