/*
 * One executor of a task: device, user, progress, responsible and offline flags, and execution
 * begin/end times.
 */
package com.dorlera.zygk.js.task.dao.model;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class PatrolTaskExec {
    private String taskId;
    private String execDeviceCode;
    private String execDeviceName;
    private String execUserName;
    private String execUserRealName;
    private String workProgress;
    /**
     * Boolean wrappers, so these flags can be null when unset.
     */
    private Boolean isResponsible;
    private Boolean isOffline;
    private LocalDateTime execBeginAt;
    private LocalDateTime execEndAt;
}
