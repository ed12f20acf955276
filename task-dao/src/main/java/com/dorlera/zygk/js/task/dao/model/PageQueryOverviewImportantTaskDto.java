/*
 * Extends PageQueryDto with five String filters for the important task overview listing: orgId,
 * taskName, majorType, workRiskLevel and workProgress. Each is stored without checks and is null
 * until set.
 */
package com.dorlera.zygk.js.task.dao.model;

import com.dorlera.common.dao.model.PageQueryDto;

public class PageQueryOverviewImportantTaskDto extends PageQueryDto {

    /**
     * These are the same fields as PageQueryOverviewDetailTaskDto, yet this is a separate class. A
     * change to either filter set must be made in both wherever the two should stay alike.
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
