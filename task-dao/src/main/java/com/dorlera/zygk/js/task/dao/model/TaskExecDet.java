/*
 * Mutable data holder linking a task id to its executing device, user, progress, flags and
 * timestamps.
 */
package com.dorlera.zygk.js.task.dao.model;

import java.time.LocalDateTime;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@Builder
@EqualsAndHashCode
@ToString
public class TaskExecDet {
    private String id;
    private String execDeviceCode;
    private String execUserName;
    private String execUserRealName;
    private String taskId;
    private String delFlag;
    private String workProgress;
    private Boolean isResponsible;
    private Boolean isOffline;
    private LocalDateTime execBeginAt;
    private LocalDateTime execEndAt;
    private LocalDateTime udpateAt;
}
