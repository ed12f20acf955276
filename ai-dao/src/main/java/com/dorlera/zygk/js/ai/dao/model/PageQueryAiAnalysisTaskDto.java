/*
 * Adds an organization filter to the inherited page number and size, keeping their not-null
 * checks.
 */
package com.dorlera.zygk.js.ai.dao.model;

import com.dorlera.common.dao.model.PageQueryDto;

/**
 * AI分析任务分页查询参数
 */
public class PageQueryAiAnalysisTaskDto extends PageQueryDto {
    private String orgId; // 属地筛选

    public String getOrgId() { return orgId; }

    public void setOrgId(String orgId) { this.orgId = orgId; }
}
