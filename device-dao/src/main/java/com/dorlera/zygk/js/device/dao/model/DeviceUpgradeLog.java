package com.dorlera.zygk.js.device.dao.model;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok supplies accessors, equals, hashCode, a builder and the constructors MyBatis needs.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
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
