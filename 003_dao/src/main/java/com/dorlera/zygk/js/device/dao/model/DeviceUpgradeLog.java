package com.dorlera.zygk.js.device.dao.model;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;

/**
 * Lombok supplies accessors, equals, hashCode and a builder. No no-argument constructor exists.
 */
@Data
@Builder
public class DeviceUpgradeLog {
    private Long id;
    private String ipAddr;
    private String upgradeResult;
    private LocalDateTime upgradeTime;
    private String programVersion;
    private String programName;
    private LocalDateTime createTime;
    private String deviceCode;
}
