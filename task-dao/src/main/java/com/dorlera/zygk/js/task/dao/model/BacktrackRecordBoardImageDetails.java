/*
 * Carries one flat record about an image file tied to a task: the task and organisation names, the
 * executing device's code and name, the executing user's login and real name, and the file's id,
 * size and name. It has no logic of its own; values go in through the setters and come back
 * unchanged through the getters.
 */
package com.dorlera.zygk.js.task.dao.model;

public class BacktrackRecordBoardImageDetails {

    private String taskName;
    private String orgName;
    private String execDeviceCode;
    private String execDeviceName;
    private String execUserName;
    private String execUserRealName;
    private String fileId;
    /**
     * Held as a Long wrapper, so an unset size reads back as null rather than 0, and unboxing it
     * without a check throws NullPointerException.
     */
    private Long   fileSize;
    private String fileName;



    public String getTaskName() {
        return taskName;
    }

    public String getOrgName() {
        return orgName;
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

    public String getFileId() {
        return fileId;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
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

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
