/*
 * Task detail row widened for listing, and the element type of
 * AiAnalysisTaskDetMapper.listAiAnalysisDetTasks. It extends AiAnalysisTaskDet with task,
 * organisation and person fields and a count. Its task fields mirror AiTaskInfoVo one for one,
 * except that AiTaskInfoVo has taskId where this class has sjWzNum. All accessors store and return
 * values unchanged.
 */
package com.dorlera.zygk.js.ai.dao.model;

import java.time.LocalDateTime;

/**
 * AI分析任务明细扩展（包含任务信息）
 */
public class AiAnalysisTaskDetExt extends AiAnalysisTaskDet {
    // 关联任务信息
    private String taskName;
    private String workContent;
    private String majorTypeName;
    private String workRiskLevelName;
    private String fzrUserName;
    private String fzrRealName;
    /**
     * The time range is LocalDateTime here, whereas PageQueryAiTaskInfoDto takes beginTime and
     * endTime as strings.
     */
    private LocalDateTime beginTime;
    private LocalDateTime endTime;
    /**
     * City-level and local organisations are kept as separate id and name pairs.
     */
    private String cityOrgId;
    private String cityOrgName;
    private String orgId;
    private String orgName;
    
    /**
     * A boxed Integer, the same type AiAnalysisResultMapper.countSjWzImage returns, so that count
     * fits here without conversion. It stays null until set.
     */
    private Integer sjWzNum;
    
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
    public Integer getSjWzNum() { return sjWzNum; }
    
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
    public void setSjWzNum(Integer sjWzNum) { this.sjWzNum = sjWzNum; }
}
