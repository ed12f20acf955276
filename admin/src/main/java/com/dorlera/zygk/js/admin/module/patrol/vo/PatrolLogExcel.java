/*
 * Holds one exported patrol-log row for EasyExcel. Each ExcelProperty gives the column header and
 * ColumnWidth sets its width, and since no index is given, the columns follow field declaration
 * order. PatrolLogService.listPatrolLogs fills every field as a String. The four timestamps are
 * formatted there as yyyy-MM-dd HH:mm:ss and stay null when the source value is null. The duration
 * texts are copied as they come from PatrolLogExt.
 */
package com.dorlera.zygk.js.admin.module.patrol.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

public class PatrolLogExcel {

    @ColumnWidth(30)
    @ExcelProperty("姓名")
    private String userRealName;

    @ColumnWidth(30)
    @ExcelProperty("账号")
    private String userName;

    @ColumnWidth(40)
    @ExcelProperty("账号所属组织")
    private String userCityOrgName;

    /**
     * Display text taken as is from PatrolLogExt; startPatrolLog itself stores only the raw
     * ipSource value.
     */
    @ColumnWidth(30)
    @ExcelProperty("巡查方式")
    private String ipSourceName;

    @ColumnWidth(30)
    @ExcelProperty("IP地址")
    private String clientIp;

    @ColumnWidth(30)
    @ExcelProperty("开始查看时间")
    private String beginTime;

    /**
     * Stays null for a log that was started but not finished, since only finishPatrolLog sets
     * endTime.
     */
    @ColumnWidth(30)
    @ExcelProperty("结束查看时间")
    private String endTime;

    /**
     * Text for the timeLong that finishPatrolLog caps at the video length or 3600 seconds; an
     * unfinished log still has timeLong 0.
     */
    @ColumnWidth(30)
    @ExcelProperty("查看时长")
    private String timeLongFormat;

    @ColumnWidth(50)
    @ExcelProperty("计划名称")
    private String taskName;

    @ColumnWidth(40)
    @ExcelProperty("计划所属组织")
    private String taskCityOrgName;

    @ColumnWidth(30)
    @ExcelProperty("工作负责人")
    private String fzrRealName;

    @ColumnWidth(30)
    @ExcelProperty("计划开始时间")
    private String taskBeginTime;

    @ColumnWidth(30)
    @ExcelProperty("计划结束时间")
    private String taskEndTime;

    @ColumnWidth(30)
    @ExcelProperty("风险等级")
    private String workRiskLevelName;

    @ColumnWidth(30)
    @ExcelProperty("专业")
    private String majorTypeName;

    /**
     * The underlying videoTimeLong is set only for logs started with source HSZX and patrol type
     * 1, where startPatrolLog copies the file's timeLong; otherwise it is null.
     */
    @ColumnWidth(30)
    @ExcelProperty("视频时长")
    private String videoTimeLongFormat;

    public String getUserRealName() {
        return userRealName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCityOrgName() {
        return userCityOrgName;
    }

    public String getIpSourceName() {
        return ipSourceName;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTimeLongFormat() {
        return timeLongFormat;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskCityOrgName() {
        return taskCityOrgName;
    }

    public String getFzrRealName() {
        return fzrRealName;
    }

    public String getTaskBeginTime() {
        return taskBeginTime;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public String getWorkRiskLevelName() {
        return workRiskLevelName;
    }

    public String getMajorTypeName() {
        return majorTypeName;
    }

    public String getVideoTimeLongFormat() {
        return videoTimeLongFormat;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserCityOrgName(String userCityOrgName) {
        this.userCityOrgName = userCityOrgName;
    }

    public void setIpSourceName(String ipSourceName) {
        this.ipSourceName = ipSourceName;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTimeLongFormat(String timeLongFormat) {
        this.timeLongFormat = timeLongFormat;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskCityOrgName(String taskCityOrgName) {
        this.taskCityOrgName = taskCityOrgName;
    }

    public void setFzrRealName(String fzrRealName) {
        this.fzrRealName = fzrRealName;
    }

    public void setTaskBeginTime(String taskBeginTime) {
        this.taskBeginTime = taskBeginTime;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public void setWorkRiskLevelName(String workRiskLevelName) {
        this.workRiskLevelName = workRiskLevelName;
    }

    public void setMajorTypeName(String majorTypeName) {
        this.majorTypeName = majorTypeName;
    }

    public void setVideoTimeLongFormat(String videoTimeLongFormat) {
        this.videoTimeLongFormat = videoTimeLongFormat;
    }
}
