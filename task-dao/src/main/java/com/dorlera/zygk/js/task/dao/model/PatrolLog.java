/*
 * One patrol session: the user and their orgs, begin/end times and duration, patrol type, source
 * and client IP, and an optional file with its video length. It also holds a copy of the patrolled
 * task's executor, device, major type, and planned and actual times.
 */
package com.dorlera.zygk.js.task.dao.model;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class PatrolLog {
    private String id;
    private String userName;
    private String userRealName;
    private String userCityOrgId;
    private String userOrgId;
    private LocalDateTime beginTime;
    private LocalDateTime endTime;
    /**
     * Raw duration number; PatrolLogExt and PatrolTaskLogDetailsExt add timeLongFormat for
     * display.
     */
    private Long timeLong;
    private String patrolType;
    private String source;
    private String clientIp;
    private String fileId;
    private Long videoTimeLong;
    private String taskId;
    private String taskExecUserName;
    private String taskExecDeviceCode;
    private String taskMajorType;
    private LocalDateTime taskBeginTime;
    private LocalDateTime taskEndTime;
    private LocalDateTime taskActualBeginTime;
    private LocalDateTime taskActualEndTime;
    private String ipSource;
    private LocalDateTime createTime;
}
