/*
 * Holds one row describing a video file recorded for a task. It combines the task's id, name and
 * major type name, the organisation, the file and poster file ids, the executing device and user,
 * the video's duration and start and end times, and two counters. It is a mutable bean with no
 * behaviour: each setter stores its argument as given and each getter returns it, with no
 * validation, defaulting or copying between fields.
 */
package com.dorlera.zygk.js.task.dao.model;

import java.time.LocalDateTime;

public class BacktrackTaskVideoFileDetails {

    private String        taskId;
    private String        taskName;
    private String        majorTypeName;
    private String        orgName;
    private String        fileId;
    private String        fileName;
    private String        execDeviceCode;
    private String        execDeviceName;
    private String        execUserName;
    private String        execUserRealName;
    /**
     * timeLong is stored independently of videoBeginAt and videoEndAt. Nothing here derives it
     * from them or checks that they agree, so whoever fills the object must keep all three
     * consistent.
     */
    private Long          timeLong;
    /**
     * LocalDateTime carries no time zone or offset, so the begin and end values are only
     * comparable when every writer uses the same zone.
     */
    private LocalDateTime videoBeginAt;
    private LocalDateTime videoEndAt;
    /**
     * The Long wrappers default to null, not 0, when a counter is not set.
     */
    private Long          logCount;
    private Long          markedCount;
    /**
     * uploadType is a free String; no set of allowed values is enforced here.
     */
    private String        uploadType;
    private String        posterFileId;


    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getMajorTypeName() {
        return majorTypeName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getExecDeviceCode() {
        return execDeviceCode;
    }

    public String getExecDeviceName() {
        return execDeviceName;
    }

    public String getExecUserName() {
        return execUserName;
    }

    public String getExecUserRealName() {
        return execUserRealName;
    }

    public Long getTimeLong() {
        return timeLong;
    }

    public LocalDateTime getVideoBeginAt() {
        return videoBeginAt;
    }

    public LocalDateTime getVideoEndAt() {
        return videoEndAt;
    }

    public Long getLogCount() {
        return logCount;
    }

    public Long getMarkedCount() {
        return markedCount;
    }

    public String getUploadType() {
        return uploadType;
    }

    public String getPosterFileId() {
        return posterFileId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setMajorTypeName(String majorTypeName) {
        this.majorTypeName = majorTypeName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setExecDeviceCode(String execDeviceCode) {
        this.execDeviceCode = execDeviceCode;
    }

    public void setExecDeviceName(String execDeviceName) {
        this.execDeviceName = execDeviceName;
    }

    public void setExecUserName(String execUserName) {
        this.execUserName = execUserName;
    }

    public void setExecUserRealName(String execUserRealName) {
        this.execUserRealName = execUserRealName;
    }

    public void setTimeLong(Long timeLong) {
        this.timeLong = timeLong;
    }

    public void setVideoBeginAt(LocalDateTime videoBeginAt) {
        this.videoBeginAt = videoBeginAt;
    }

    public void setVideoEndAt(LocalDateTime videoEndAt) {
        this.videoEndAt = videoEndAt;
    }

    public void setLogCount(Long logCount) {
        this.logCount = logCount;
    }

    public void setMarkedCount(Long markedCount) {
        this.markedCount = markedCount;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public void setPosterFileId(String posterFileId) {
        this.posterFileId = posterFileId;
    }
}
