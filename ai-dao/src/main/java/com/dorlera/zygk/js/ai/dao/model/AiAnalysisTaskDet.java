/*
 * Holds one detail row that ties an analysis task, through taskId, to an AI task id in aiTaskId,
 * with its own id; hand-written accessors, no validation.
 */
package com.dorlera.zygk.js.ai.dao.model;

/**
 * AI分析任务明细（分析任务关联的作业计划）
 */
public class AiAnalysisTaskDet {
    private String id;
    private String taskId;
    private String aiTaskId;

    public String getId() { return id; }
    public String getTaskId() { return taskId; }
    public String getAiTaskId() { return aiTaskId; }

    public void setId(String id) { this.id = id; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public void setAiTaskId(String aiTaskId) { this.aiTaskId = aiTaskId; }
}
