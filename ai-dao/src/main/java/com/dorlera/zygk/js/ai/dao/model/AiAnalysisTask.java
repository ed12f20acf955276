/*
 * Plain mutable bean for one AI analysis task record, read and written through
 * AiAnalysisTaskMapper and extended by AiAnalysisTaskExt for listings. It holds the task name,
 * type, AI major and class values, the org id, the creator and creation time, a delete flag and an
 * analysis status. All accessors are unchecked.
 */
package com.dorlera.zygk.js.ai.dao.model;

import java.time.LocalDateTime;

/**
 * AI分析任务
 */
public class AiAnalysisTask {
    private String id;
    /**
     * AiAnalysisTaskMapper.countByAnalysisName takes a value of this field's type, so a caller can
     * count records that share a name.
     */
    private String analysisTaskName;
    private String type;
    private String aiMajor;
    private String aiCls;
    private String orgId;
    private String createUserName;
    private LocalDateTime createTime;
    /**
     * The delete flag and status are strings, and nothing here limits their values.
     */
    private String deleteFlag;
    private String analysisStatus;

    public String getId() { return id; }
    public String getAnalysisTaskName() { return analysisTaskName; }
    public String getType() { return type; }
    public String getAiMajor() { return aiMajor; }
    public String getAiCls() { return aiCls; }
    public String getOrgId() { return orgId; }
    public String getCreateUserName() { return createUserName; }
    public LocalDateTime getCreateTime() { return createTime; }
    public String getDeleteFlag() { return deleteFlag; }
    public String getAnalysisStatus() { return analysisStatus; }

    public void setId(String id) { this.id = id; }
    public void setAnalysisTaskName(String analysisTaskName) { this.analysisTaskName = analysisTaskName; }
    public void setType(String type) { this.type = type; }
    public void setAiMajor(String aiMajor) { this.aiMajor = aiMajor; }
    public void setAiCls(String aiCls) { this.aiCls = aiCls; }
    public void setOrgId(String orgId) { this.orgId = orgId; }
    public void setCreateUserName(String createUserName) { this.createUserName = createUserName; }
    public void setCreateTime(LocalDateTime createTime) { this.createTime = createTime; }
    public void setDeleteFlag(String deleteFlag) { this.deleteFlag = deleteFlag; }
    public void setAnalysisStatus(String analysisStatus) { this.analysisStatus = analysisStatus; }
}
