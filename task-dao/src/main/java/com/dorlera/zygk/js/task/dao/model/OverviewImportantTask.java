/*
 * Holds one row for a list of important tasks: the id, name, voltage level and major type names,
 * begin and end times, work content, work risk level name, city and county names, the fzr real
 * name, and a work progress code with its name. It is a plain mutable bean; values are stored and
 * returned unchanged, with no checks between fields.
 */
package com.dorlera.zygk.js.task.dao.model;

import java.time.LocalDateTime;

public class OverviewImportantTask {

    private String taskId;
    private String taskName;
    private String voltageLevelName;
    private String majorTypeName;
    /**
     * The two times are zone-less LocalDateTime values, and no ordering between them is enforced
     * here.
     */
    private LocalDateTime beginTime;
    private LocalDateTime endTime;
    private String workContent;
    private String workRiskLevelName;
    /**
     * Unlike OverviewDetailTask, location is kept as separate city and county names rather than
     * organisation names, and no ids are stored for them.
     */
    private String cityName;
    private String countyName;
    private String fzrRealName;
    /**
     * workProgress is the only field kept as both a code and a name. The two are set
     * independently, so a caller changing one must also update the other.
     */
    private String workProgress;
    private String workProgressName;




    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getVoltageLevelName() {
        return voltageLevelName;
    }

    public String getMajorTypeName() {
        return majorTypeName;
    }

    public LocalDateTime getBeginTime() {
        return beginTime;
    }

    public LocalDateTime getEndTime() {
        return endTime;
    }

    public String getWorkContent() {
        return workContent;
    }

    public String getWorkRiskLevelName() {
        return workRiskLevelName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getFzrRealName() {
        return fzrRealName;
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

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setVoltageLevelName(String voltageLevelName) {
        this.voltageLevelName = voltageLevelName;
    }

    public void setMajorTypeName(String majorTypeName) {
        this.majorTypeName = majorTypeName;
    }

    public void setBeginTime(LocalDateTime beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(LocalDateTime endTime) {
        this.endTime = endTime;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public void setWorkRiskLevelName(String workRiskLevelName) {
        this.workRiskLevelName = workRiskLevelName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setFzrRealName(String fzrRealName) {
        this.fzrRealName = fzrRealName;
    }

    public void setWorkProgress(String workProgress) {
        this.workProgress = workProgress;
    }

    public void setWorkProgressName(String workProgressName) {
        this.workProgressName = workProgressName;
    }
}
