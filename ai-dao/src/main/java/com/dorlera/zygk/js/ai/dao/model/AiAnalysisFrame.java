/*
 * Plain mutable bean for one frame record, read and written through AiAnalysisFrameMapper. It ties
 * an AI task id and a task id to a video file id, a frame timestamp and a frame file id. Accessors
 * store and return values unchanged.
 */
package com.dorlera.zygk.js.ai.dao.model;

import java.time.LocalDateTime;

/**
 * AI分析帧信息
 */
public class AiAnalysisFrame {
    private String id;
    private String aiTaskId;
    private String taskId;
    private String videoFileId;
    /**
     * Held as a Long here but as an Integer in AiAnalysisResultExt, so copying between the two
     * needs narrowing.
     */
    private Long frameTimestamp;
    /**
     * frameFileId also appears on AiAnalysisResult; it is the one field the two records share
     * besides the task ids.
     */
    private String frameFileId;
    private LocalDateTime createTime;

    public String getId() { return id; }
    public String getAiTaskId() { return aiTaskId; }
    public String getTaskId() { return taskId; }
    public String getVideoFileId() { return videoFileId; }
    public Long getFrameTimestamp() { return frameTimestamp; }
    public String getFrameFileId() { return frameFileId; }
    public LocalDateTime getCreateTime() { return createTime; }

    public void setId(String id) { this.id = id; }
    public void setAiTaskId(String aiTaskId) { this.aiTaskId = aiTaskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public void setVideoFileId(String videoFileId) { this.videoFileId = videoFileId; }
    public void setFrameTimestamp(Long frameTimestamp) { this.frameTimestamp = frameTimestamp; }
    public void setFrameFileId(String frameFileId) { this.frameFileId = frameFileId; }
    public void setCreateTime(LocalDateTime createTime) { this.createTime = createTime; }
}
