/*
 * Extends PageQueryDto with five String filters for the overview detail task listing: orgId,
 * taskName, majorType, workRiskLevel and workProgress. Each is stored as given, so an unset filter
 * is null and no value is checked.
 */
package com.dorlera.zygk.js.task.dao.model;

import com.dorlera.common.dao.model.PageQueryDto;

public class PageQueryOverviewDetailTaskDto extends PageQueryDto {

    /**
     * These fields match PageQueryOverviewImportantTaskDto one for one. The two classes share no
     * type besides PageQueryDto, so a field added to one is not added to the other.
     */
    private String orgId;
    private String taskName;
    private String majorType;
    private String workRiskLevel;
    private String workProgress;


    public String getOrgId() {
        return orgId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getMajorType() {
        return majorType;
    }

    public String getWorkRiskLevel() {
        return workRiskLevel;
    }

    public String getWorkProgress() {
        return workProgress;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }

    public void setWorkRiskLevel(String workRiskLevel) {
        this.workRiskLevel = workRiskLevel;
    }

    public void setWorkProgress(String workProgress) {
        this.workProgress = workProgress;
    }
}
