/*
 * Request body for startPatrolLog. It names the task, the executing device and account, and the
 * start time in yyyy-MM-dd HH:mm:ss, along with the patrol type and source that decide whether a
 * file is required. The NotBlank checks apply only where the object is validated.
 */
package com.dorlera.zygk.js.admin.module.patrol.vo;

import javax.validation.constraints.NotBlank;

public class StartPatrolLogDto {

    @NotBlank(message = "任务Id不能为空")
    private String taskId;

    @NotBlank(message = "执行任务设备编号不能为空")
    private String deviceCode;

    /**
     * Account of the person executing the task, stored as taskExecUserName and distinct from the
     * logged-in user passed separately to startPatrolLog.
     */
    @NotBlank(message = "执行任务人员账号不能为空")
    private String userName;

    /**
     * Has no NotBlank because startPatrolLog requires it only for source HSZX with patrol type 1,
     * where it must match an existing TaskExecUserFiles entry.
     */
    private String fileId;

    @NotBlank(message = "开始时间不能为空")
    private String startTime;

    @NotBlank(message = "巡查类型不能为空")
    private String patrolType;

    @NotBlank(message = "来源不能为空")
    private String source;

    public String getTaskId() {
        return taskId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getPatrolType() {
        return patrolType;
    }

    public String getSource() {
        return source;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setPatrolType(String patrolType) {
        this.patrolType = patrolType;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
