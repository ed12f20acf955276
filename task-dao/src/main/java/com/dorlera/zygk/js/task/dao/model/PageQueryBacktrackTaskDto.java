/*
 * Extends PageQueryDto with the filters for a paged backtrack task search: organisation id, work
 * risk level, major type, voltage level, a begin and end time, taskCondition, fileType and
 * uploadType. All of them are Strings stored exactly as set, with no parsing or validation, so an
 * unset filter is null.
 */
package com.dorlera.zygk.js.task.dao.model;

import com.dorlera.common.dao.model.PageQueryDto;

public class PageQueryBacktrackTaskDto extends PageQueryDto {

    private String orgId;
    private String workRiskLevel;
    private String majorType;
    private String voltageLevel;
    /**
     * beginTime and endTime are kept as text rather than date types, so no date format and no
     * begin-before-end order is checked here.
     */
    private String beginTime;
    private String endTime;
    /**
     * taskCondition, fileType and uploadType are free Strings; this class defines no allowed
     * values for them.
     */
    private String taskCondition;
    private String fileType;
    private String uploadType;

    public String getOrgId() {
        return orgId;
    }

    public String getWorkRiskLevel() {
        return workRiskLevel;
    }

    public String getMajorType() {
        return majorType;
    }

    public String getVoltageLevel() {
        return voltageLevel;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTaskCondition() {
        return taskCondition;
    }

    public String getFileType() {
        return fileType;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setWorkRiskLevel(String workRiskLevel) {
        this.workRiskLevel = workRiskLevel;
    }

    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }

    public void setVoltageLevel(String voltageLevel) {
        this.voltageLevel = voltageLevel;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTaskCondition(String taskCondition) {
        this.taskCondition = taskCondition;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }
}
