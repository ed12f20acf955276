/*
 * Carries one alarm row for display, with alarm type code and name, alarm text, related task, and
 * device identity and coordinates. Every field has a plain getter and setter, and nothing is
 * derived. alarmTypeName is therefore not looked up from alarmType here, and both must be set by
 * the caller.
 */
package com.dorlera.zygk.js.device.dao.model;

public class OverviewDeviceAlarmVo {
    private String alarmType;
    private String alarmTypeName;
    private String alarmContent;
    private String taskId;
    private String taskName;
    private String deviceCode;
    private String deviceName;
    /**
     * longitude and latitude are boxed Double values, so a missing position stays null instead of
     * becoming 0.0. Unboxing a null one into a double throws NullPointerException.
     */
    private Double longitude;
    private Double latitude;

    public String getAlarmType() {
        return alarmType;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public String getAlarmContent() {
        return alarmContent;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
}
