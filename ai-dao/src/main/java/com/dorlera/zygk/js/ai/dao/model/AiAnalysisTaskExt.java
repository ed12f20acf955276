/*
 * Task record plus an org name and a creator real name, used as the element type of
 * AiAnalysisTaskMapper.listAiAnalysisTasks.
 */
package com.dorlera.zygk.js.ai.dao.model;

/**
 * AI分析任务扩展（包含创建人真实姓名）
 */
public class AiAnalysisTaskExt extends AiAnalysisTask {
    // 查询扩展字段
    private String orgName; // 属地
    private String createRealName; // 创建人

    public String getOrgName() { return orgName; }
    public String getCreateRealName() { return createRealName; }

    public void setOrgName(String orgName) { this.orgName = orgName; }
    public void setCreateRealName(String createRealName) { this.createRealName = createRealName; }
}
