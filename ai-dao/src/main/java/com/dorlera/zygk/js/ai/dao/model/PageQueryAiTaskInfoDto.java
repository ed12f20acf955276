/*
 * Filter object for AiAnalysisTaskMapper.listAiTask, bound there under the name dto. It adds org,
 * risk level, type, time range and keyword filters to what it inherits from PageQueryDto.
 */
package com.dorlera.zygk.js.ai.dao.model;

import com.dorlera.common.dao.model.PageQueryDto;

/**
 * AI任务信息分页查询参数（关联作业任务）
 */
public class PageQueryAiTaskInfoDto extends PageQueryDto {
    private String orgId; // 属地筛选
    private String workRiskLevel; // 风险等级筛选
    private String majorType; // 作业分类筛选（专业/类型）
    /**
     * Both bounds are strings, so their format is whatever the caller sends. Nothing here parses
     * them or checks that beginTime comes before endTime.
     */
    private String beginTime; // 开始时间区间 - 始
    private String endTime; // 开始时间区间 - 终
    private String keyWord; // 关键字

    public String getOrgId() { return orgId; }
    public String getWorkRiskLevel() { return workRiskLevel; }
    public String getMajorType() { return majorType; }
    public String getBeginTime() { return beginTime; }
    public String getEndTime() { return endTime; }
    public String getKeyWord() { return keyWord; }

    public void setOrgId(String orgId) { this.orgId = orgId; }
    public void setWorkRiskLevel(String workRiskLevel) { this.workRiskLevel = workRiskLevel; }
    public void setMajorType(String majorType) { this.majorType = majorType; }
    public void setBeginTime(String beginTime) { this.beginTime = beginTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public void setKeyWord(String keyWord) { this.keyWord = keyWord; }
}
