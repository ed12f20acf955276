/*
 * Flat read model for one task, and the element type of AiAnalysisTaskMapper.listAiTask, which
 * takes a PageQueryAiTaskInfoDto. It carries the task id and name, work content, major type and
 * risk level names, fzrUserName and fzrRealName, a time range, and city and local org id and name
 * pairs. It extends nothing, unlike the Ext classes, so it holds no AI task fields. Accessors
 * store values unchanged.
 */
package com.dorlera.zygk.js.ai.dao.model;

import java.time.LocalDateTime;

/**
 * AI分析任务信息结果集（关联作业任务）
 */
public class AiTaskInfoVo {
    /**
     * Same String type as the entries of the taskIds lists that the frame and result mappers take.
     */
    private String taskId;
    private String taskName;
    private String workContent;
    /**
     * This class holds names, while PageQueryAiTaskInfoDto carries majorType and workRiskLevel
     * without the Name suffix.
     */
    private String majorTypeName;
    private String workRiskLevelName;
    private String fzrUserName;
    private String fzrRealName;
    /**
     * Typed LocalDateTime, while the query dto passes beginTime and endTime as plain strings.
     */
    private LocalDateTime beginTime;
    private LocalDateTime endTime;
    private String cityOrgId;
    private String cityOrgName;
    private String orgId;
    private String orgName;

    public String getTaskId() { return taskId; }
    public String getTaskName() { return taskName; }
    public String getWorkContent() { return workContent; }
    public String getMajorTypeName() { return majorTypeName; }
    public String getWorkRiskLevelName() { return workRiskLevelName; }
    public String getFzrUserName() { return fzrUserName; }
    public String getFzrRealName() { return fzrRealName; }
    public LocalDateTime getBeginTime() { return beginTime; }
    public LocalDateTime getEndTime() { return endTime; }
    public String getCityOrgId() { return cityOrgId; }
    public String getCityOrgName() { return cityOrgName; }
    public String getOrgId() { return orgId; }
    public String getOrgName() { return orgName; }

    public void setTaskId(String taskId) { this.taskId = taskId; }
    public void setTaskName(String taskName) { this.taskName = taskName; }
    public void setWorkContent(String workContent) { this.workContent = workContent; }
    public void setMajorTypeName(String majorTypeName) { this.majorTypeName = majorTypeName; }
    public void setWorkRiskLevelName(String workRiskLevelName) { this.workRiskLevelName = workRiskLevelName; }
    public void setFzrUserName(String fzrUserName) { this.fzrUserName = fzrUserName; }
    public void setFzrRealName(String fzrRealName) { this.fzrRealName = fzrRealName; }
    public void setBeginTime(LocalDateTime beginTime) { this.beginTime = beginTime; }
    public void setEndTime(LocalDateTime endTime) { this.endTime = endTime; }
    public void setCityOrgId(String cityOrgId) { this.cityOrgId = cityOrgId; }
    public void setCityOrgName(String cityOrgName) { this.cityOrgName = cityOrgName; }
    public void setOrgId(String orgId) { this.orgId = orgId; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
}
