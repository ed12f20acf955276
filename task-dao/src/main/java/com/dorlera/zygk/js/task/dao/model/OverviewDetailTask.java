/*
 * Holds one row of task detail for an overview listing. It carries the task id and name, the city
 * organisation and organisation names, the station, begin and end times, and display names for
 * major type, voltage level, risk alert level and work risk level. It also holds the work number
 * and content, the fzr user's login, real name and phone, and a work progress code with its name.
 * All fields are independent values set and read through plain accessors, and the class computes
 * and validates nothing.
 */
package com.dorlera.zygk.js.task.dao.model;

import java.time.LocalDateTime;

public class OverviewDetailTask {

    private String taskId;
    private String cityOrgName;
    private String orgName;
    private String taskName;
    private String stationName;
    /**
     * beginTime and endTime are LocalDateTime values without a zone. Nothing here requires
     * beginTime to come before endTime, or either of them to be set.
     */
    private LocalDateTime beginTime;
    private LocalDateTime endTime;
    /**
     * Only display names are kept for major type, voltage level, risk alert level and work risk
     * level; their codes are not fields of this class.
     */
    private String      majorTypeName;
    private String      voltageLevelName;
    /**
     * workNo is a String, so leading zeros or non-digit characters are kept exactly as given.
     */
    private String      workNo;
    private String      riskAlertLevelName;
    private String      workContent;
    private String      workRiskLevelName;
    private String      fzrUserName;
    private String      fzrRealName;
    /**
     * The phone number is an unvalidated String, so any format, or null, passes through unchanged.
     */
    private String      fzrPhone;
    /**
     * workProgress and workProgressName are separate fields with no link enforced between them, so
     * setting one leaves the other as it was.
     */
    private String      workProgress;
    private String      workProgressName;


    public String getTaskId() {
        return taskId;
    }

    public String getCityOrgName() {
        return cityOrgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getStationName() {
        return stationName;
    }

    public LocalDateTime getBeginTime() {
        return beginTime;
    }

    public LocalDateTime getEndTime() {
        return endTime;
    }

    public String getMajorTypeName() {
        return majorTypeName;
    }

    public String getVoltageLevelName() {
        return voltageLevelName;
    }

    public String getWorkNo() {
        return workNo;
    }

    public String getRiskAlertLevelName() {
        return riskAlertLevelName;
    }

    public String getWorkContent() {
        return workContent;
    }

    public String getWorkRiskLevelName() {
        return workRiskLevelName;
    }

    public String getFzrUserName() {
        return fzrUserName;
    }

    public String getFzrRealName() {
        return fzrRealName;
    }

    public String getFzrPhone() {
        return fzrPhone;
    }

    public String getWorkProgress() {
        return workProgress;
    }

    public String getWorkProgressName() {
        return workProgressName;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setCityOrgName(String cityOrgName) {
        this.cityOrgName = cityOrgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setBeginTime(LocalDateTime beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(LocalDateTime endTime) {
        this.endTime = endTime;
    }

    public void setMajorTypeName(String majorTypeName) {
        this.majorTypeName = majorTypeName;
    }

    public void setVoltageLevelName(String voltageLevelName) {
        this.voltageLevelName = voltageLevelName;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public void setRiskAlertLevelName(String riskAlertLevelName) {
        this.riskAlertLevelName = riskAlertLevelName;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public void setWorkRiskLevelName(String workRiskLevelName) {
        this.workRiskLevelName = workRiskLevelName;
    }

    public void setFzrUserName(String fzrUserName) {
        this.fzrUserName = fzrUserName;
    }

    public void setFzrRealName(String fzrRealName) {
        this.fzrRealName = fzrRealName;
    }

    public void setFzrPhone(String fzrPhone) {
        this.fzrPhone = fzrPhone;
    }

    public void setWorkProgress(String workProgress) {
        this.workProgress = workProgress;
    }

    public void setWorkProgressName(String workProgressName) {
        this.workProgressName = workProgressName;
    }
}
