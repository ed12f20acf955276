/*
 * Plain mutable bean for one result record, read and written through AiAnalysisResultMapper and
 * extended by AiAnalysisResultExt for listings. It carries the AI task id and task id, a frame
 * file id, a class code with a box given as four strings, and the confirmation and status fields.
 * Getters and setters do no checks or conversion, so every value is stored exactly as set, nulls
 * included.
 */
package com.dorlera.zygk.js.ai.dao.model;

import java.time.LocalDateTime;

/**
 * AI分析结果信息
 */
public class AiAnalysisResult {
    private String id;
    private String aiTaskId;
    private String taskId;
    private String frameFileId;
    /**
     * The class code is a string. The mapper's listWzEventCls returns a String list, and
     * listAiAnalysisResult takes a clsTypes String list.
     */
    private String resultCls;
    /**
     * Position and size are kept as strings, so any arithmetic on them must parse them first.
     */
    private String resultX;
    private String resultY;
    private String resultW;
    private String resultH;
    private LocalDateTime createTime;
    /**
     * Status values are free strings; nothing here restricts them to a set of codes.
     */
    private String confirmStatus;
    private String resultStatus;
    private String confirmUserName;
    private LocalDateTime confirmTime;

    public String getId() { return id; }
    public String getAiTaskId() { return aiTaskId; }
    public String getTaskId() { return taskId; }
    public String getFrameFileId() { return frameFileId; }
    public String getResultCls() { return resultCls; }
    public String getResultX() { return resultX; }
    public String getResultY() { return resultY; }
    public String getResultW() { return resultW; }
    public String getResultH() { return resultH; }
    public LocalDateTime getCreateTime() { return createTime; }
    public String getConfirmStatus() { return confirmStatus; }
    public String getResultStatus() { return resultStatus; }
    public String getConfirmUserName() { return confirmUserName; }
    public LocalDateTime getConfirmTime() { return confirmTime; }

    public void setId(String id) { this.id = id; }
    public void setAiTaskId(String aiTaskId) { this.aiTaskId = aiTaskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public void setFrameFileId(String frameFileId) { this.frameFileId = frameFileId; }
    public void setResultCls(String resultCls) { this.resultCls = resultCls; }
    public void setResultX(String resultX) { this.resultX = resultX; }
    public void setResultY(String resultY) { this.resultY = resultY; }
    public void setResultW(String resultW) { this.resultW = resultW; }
    public void setResultH(String resultH) { this.resultH = resultH; }
    public void setCreateTime(LocalDateTime createTime) { this.createTime = createTime; }
    public void setConfirmStatus(String confirmStatus) { this.confirmStatus = confirmStatus; }
    public void setResultStatus(String resultStatus) { this.resultStatus = resultStatus; }
    public void setConfirmUserName(String confirmUserName) { this.confirmUserName = confirmUserName; }
    public void setConfirmTime(LocalDateTime confirmTime) { this.confirmTime = confirmTime; }
}
