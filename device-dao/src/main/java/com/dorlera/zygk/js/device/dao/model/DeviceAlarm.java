/*
 * One device alarm: its type and content, the task and device, the person who triggered it, a
 * position as longitude/latitude, and a confirmation state with the confirming user and time.
 */
package com.dorlera.zygk.js.device.dao.model;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 设备告警
 */
@Data
@NoArgsConstructor
public class DeviceAlarm {

    private Long id;
    /** 告警类型 */
    private String alarmType;
    /** 告警内容 */
    private String alarmContent;
    private String taskId;
    private String deviceCode;
    private String deviceName;
    /** 触发告警的人员 */
    private String triggerUserName;
    /**
     * Real name that goes with triggerUserName.
     */
    private String triggerUserRealName;
    private Double longitude;
    private Double latitude;
    /** 告警状态（0-未确认，1-已确认） */
    private String status;
    private String confirmUserName;
    private LocalDateTime confirmTime;
    private LocalDateTime createdAt;
}
