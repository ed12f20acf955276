/*
 * One online period of a device, from onlineTime to offlineTime. It has getters and setters only,
 * with no equals or hashCode.
 */
package com.dorlera.zygk.js.device.dao.model;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * 设备上下线记录
 */
@Getter
@Setter
public class DeviceOnlineLog {

    private Long id;

    private String deviceCode;

    private LocalDateTime onlineTime;

    private LocalDateTime offlineTime;
}
