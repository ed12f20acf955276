/*
 * Result row widened for listing, and the element type returned by
 * AiAnalysisResultMapper.listAiAnalysisResult. It inherits every AiAnalysisResult field and adds
 * AI task and task details, video and frame details, class names and an image string. The fields
 * are plain storage with no logic, so any field left unset stays null. Its accessors, like the
 * base class's, store and return values unchanged.
 */
package com.dorlera.zygk.js.ai.dao.model;

import java.time.LocalDateTime;

/**
 * AI分析结果扩展（包含分析帧信息）
 */
public class AiAnalysisResultExt extends AiAnalysisResult {
    // AI分析任务信息
    private String aiTaskName;
    private String taskName;
    private String cityOrgName;
    private String orgName;
    private String fzrRealName;
    private LocalDateTime beginTime;
    private LocalDateTime endTime;
    private String execUserRealName;
    /**
     * Boxed, so it stays null when no value is set.
     */
    private Integer timeLong;
    
    // 分析帧信息
    private String videoFileId;
    /**
     * The video time range is kept apart from the task beginTime and endTime above.
     */
    private LocalDateTime videoBeginTime;
    private LocalDateTime videoEndTime;
    private String deviceCode;
    private String deviceName;
    /**
     * Declared Integer, narrower than the Long frameTimestamp on AiAnalysisFrame. Values above
     * Integer.MAX_VALUE (2147483647) cannot be held here.
     */
    private Integer frameTimestamp;
    private String frameFileName;
    /**
     * The size is kept as a string, so sorting or summing by size needs parsing.
     */
    private String frameFileSize;
    
    // 分析结果分类信息
    private String resultClsName;
    /**
     * Display names kept beside the inherited resultCls code.
     */
    private String resultClsMajorName;
    
    /**
     * Image content as Base64 text, which is about 4/3 of the raw byte size. For example, 300 KB
     * of image becomes about 400 KB of text.
     */
    private String imageBase64;
    
    public String getAiTaskName() { return aiTaskName; }
    public String getTaskName() { return taskName; }
    public String getCityOrgName() { return cityOrgName; }
    public String getOrgName() { return orgName; }
    public String getFzrRealName() { return fzrRealName; }
    public LocalDateTime getBeginTime() { return beginTime; }
    public LocalDateTime getEndTime() { return endTime; }
    public String getExecUserRealName() { return execUserRealName; }
    public Integer getTimeLong() { return timeLong; }
    public String getVideoFileId() { return videoFileId; }
    public LocalDateTime getVideoBeginTime() { return videoBeginTime; }
    public LocalDateTime getVideoEndTime() { return videoEndTime; }
    public String getDeviceCode() { return deviceCode; }
    public String getDeviceName() { return deviceName; }
    public Integer getFrameTimestamp() { return frameTimestamp; }
    public String getFrameFileName() { return frameFileName; }
    public String getFrameFileSize() { return frameFileSize; }
    public String getResultClsName() { return resultClsName; }
    public String getResultClsMajorName() { return resultClsMajorName; }
    public String getImageBase64() { return imageBase64; }
    
    public void setAiTaskName(String aiTaskName) { this.aiTaskName = aiTaskName; }
    public void setTaskName(String taskName) { this.taskName = taskName; }
    public void setCityOrgName(String cityOrgName) { this.cityOrgName = cityOrgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public void setFzrRealName(String fzrRealName) { this.fzrRealName = fzrRealName; }
    public void setBeginTime(LocalDateTime beginTime) { this.beginTime = beginTime; }
    public void setEndTime(LocalDateTime endTime) { this.endTime = endTime; }
    public void setExecUserRealName(String execUserRealName) { this.execUserRealName = execUserRealName; }
    public void setTimeLong(Integer timeLong) { this.timeLong = timeLong; }
    public void setVideoFileId(String videoFileId) { this.videoFileId = videoFileId; }
    public void setVideoBeginTime(LocalDateTime videoBeginTime) { this.videoBeginTime = videoBeginTime; }
    public void setVideoEndTime(LocalDateTime videoEndTime) { this.videoEndTime = videoEndTime; }
    public void setDeviceCode(String deviceCode) { this.deviceCode = deviceCode; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public void setFrameTimestamp(Integer frameTimestamp) { this.frameTimestamp = frameTimestamp; }
    public void setFrameFileName(String frameFileName) { this.frameFileName = frameFileName; }
    public void setFrameFileSize(String frameFileSize) { this.frameFileSize = frameFileSize; }
    public void setResultClsName(String resultClsName) { this.resultClsName = resultClsName; }
    public void setResultClsMajorName(String resultClsMajorName) { this.resultClsMajorName = resultClsMajorName; }
    public void setImageBase64(String imageBase64) { this.imageBase64 = imageBase64; }
}
