/*
 * A task with its content, type, risk and org names, plus one executor's device and user,
 * progress, execution start time and top time.
 */
package com.dorlera.zygk.js.task.dao.model;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class PatrolTaskSite {
    private String taskId;
    private String taskName;
    private String workContent;
    private String majorTypeName;
    private String workRiskLevelName;
    private String orgName;
    private String execDeviceCode;
    private String execDeviceName;
    private String execUserName;
    private String execUserRealName;
    private String workProgress;
    private LocalDateTime execBeginAt;
    private LocalDateTime topTime;
}
