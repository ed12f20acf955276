/*
 * File recorded during a task execution: its type and size, the executing device and user, the
 * duration, the video begin/end times, a marked flag and the upload type.
 */
package com.dorlera.zygk.js.task.dao.model;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class BacktrackTaskExecFile {
    private String fileId;
    private String fileName;
    private String fileType;
    private Long fileSize;
    private String execDeviceCode;
    private String execDeviceName;
    private String execUserName;
    private String execUserRealName;
    private Long timeLong;
    private LocalDateTime videoBeginAt;
    private LocalDateTime videoEndAt;
    /**
     * Boolean wrapper, so an unset mark reads as null rather than false.
     */
    private Boolean isMarked;
    private String uploadType;
}
