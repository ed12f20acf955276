/*
 * Extends TaskInfo with two display names and per-task counts of GPS points, videos, items without
 * video, images, audio and marked items. Every added field is a plain value with a getter and
 * setter, and nothing here computes a count or checks one against another.
 */
package com.dorlera.zygk.js.task.dao.model;

/**
 * Inherits every TaskInfo member, so an instance can be passed wherever a TaskInfo is expected.
 */
public class BacktrackTaskExt extends TaskInfo{

    private String  majorTypeName;
    private String  workRiskLevelName;
    /**
     * All counters are Integer wrappers, so a count that was never set stays null, not 0, and sums
     * or comparisons must null-check first. Nothing here ties noVideoCount to videoCount.
     */
    private Integer gpsCount;
    private Integer videoCount;
    private Integer noVideoCount;
    private Integer imageCount;
    private Integer audioCount;
    private Integer markedCount;


    public String getMajorTypeName() {
        return majorTypeName;
    }

    public String getWorkRiskLevelName() {
        return workRiskLevelName;
    }

    public Integer getGpsCount() {
        return gpsCount;
    }

    public Integer getVideoCount() {
        return videoCount;
    }

    public Integer getNoVideoCount() {
        return noVideoCount;
    }

    public Integer getImageCount() {
        return imageCount;
    }

    public Integer getAudioCount() {
        return audioCount;
    }

    public Integer getMarkedCount() {
        return markedCount;
    }

    public void setMajorTypeName(String majorTypeName) {
        this.majorTypeName = majorTypeName;
    }

    public void setWorkRiskLevelName(String workRiskLevelName) {
        this.workRiskLevelName = workRiskLevelName;
    }

    public void setGpsCount(Integer gpsCount) {
        this.gpsCount = gpsCount;
    }

    public void setVideoCount(Integer videoCount) {
        this.videoCount = videoCount;
    }

    public void setNoVideoCount(Integer noVideoCount) {
        this.noVideoCount = noVideoCount;
    }

    public void setImageCount(Integer imageCount) {
        this.imageCount = imageCount;
    }

    public void setAudioCount(Integer audioCount) {
        this.audioCount = audioCount;
    }

    public void setMarkedCount(Integer markedCount) {
        this.markedCount = markedCount;
    }

}
