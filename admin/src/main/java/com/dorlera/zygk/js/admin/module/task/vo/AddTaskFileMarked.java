/*
 * Request object carrying a task ID, device code, executor account and name, and module, plus an
 * optional sourceFileId. The @NotBlank on the first five rejects null, empty or whitespace-only
 * values, but only when the object is actually validated, for example through @Valid on a
 * controller parameter.
 */
package com.dorlera.zygk.js.admin.module.task.vo;

import javax.validation.constraints.NotBlank;

public class AddTaskFileMarked {

    /**
     * 计划ID
     */
    @NotBlank(message = "计划ID不能为空")
    private String taskId;

    /**
     * 设备编码
     */
    @NotBlank(message = "设备编号不能为空")
    private String deviceCode;

    /**
     * 执行人账号
     */
    @NotBlank(message = "执行人账号不能为空")
    private String userName;

    /**
     * 执行人姓名
     */
    @NotBlank(message = "执行人姓名不能为空")
    private String userRealName;


    /**
     * 模块
     */
    @NotBlank(message = "模块不能为空")
    private String module;


    /**
     * 原始文件ID
     */
    private String sourceFileId;

    public String getTaskId() {
        return taskId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public String getModule() {
        return module;
    }

    /**
     * This field has no constraint, so it may still be null or blank after validation passes.
     */
    public String getSourceFileId() {
        return sourceFileId;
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

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setSourceFileId(String sourceFileId) {
        this.sourceFileId = sourceFileId;
    }
}
