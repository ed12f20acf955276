/*
 * Sheet row for patrolExportExcel. It holds the fourteen task fields that exportExcel also exports
 * plus the patrol count, each copied from a TaskInfoExt. The level, type, progress and voltage
 * columns hold the row's *Name fields. EasyExcel writes a header from each @ExcelProperty value,
 * 30 wide, in field declaration order. The city company column therefore comes first, then the
 * management department, although the service sets orgName before cityOrgName.
 */
package com.dorlera.zygk.js.admin.module.task.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import java.time.LocalDateTime;

/**
 * The sheet has no columns for the jlr fields or for gridRiskLevel, which addTaskInfo stores.
 * Adding one means adding a field here and a setter call in patrolExportExcel.
 */
public class PatrolTaskInfoExcel {

    /**
     * 市级公司名称
     */
    @ColumnWidth(30)
    @ExcelProperty("市级公司")
    private String cityOrgName;

    /**
     * 管理部门名称
     */
    @ColumnWidth(30)
    @ExcelProperty(value = ("管理部门"))
    private String orgName;

    /**
     * 任务名称
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "任务名称")
    private String taskName;

    /**
     * 变电站名称
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "变电站名称")
    private String stationName;

    /**
     * 计划开始时间
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "计划开始时间")
    private LocalDateTime beginTime;

    /**
     * 计划结束时间
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "计划结束时间")
    private LocalDateTime endTime;

    /**
     * 所属专业名称
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "所属专业")
    private String majorTypeName;

    /**
     * 作业内容
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "作业内容")
    private String workContent;

    /**
     * 作业风险等级名称
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "作业风险等级")
    private String workRiskLevelName;

    /**
     * 工作负责人真实姓名
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "工作负责人")
    private String fzrRealName;

    /**
     * 工作负责人联系方式
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "联系方式")
    private String fzrPhone;

    /**
     * 电压等级名称
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "电压等级")
    private String voltageLevelName;

    /**
     * 施工单位名称
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "施工单位")
    private String sgOrgName;

    /**
     * 作业状态名称
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "作业状态")
    private String workProgressName;

    /**
     * 督察次数
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "督察次数")
    private String patrolNum;

    public String getCityOrgName() {
        return cityOrgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getStationName() {
        return stationName;
    }

    /**
     * The plan start and end times keep their LocalDateTime type, so the cell format is left to
     * EasyExcel's converter for that type.
     */
    public LocalDateTime getBeginTime() {
        return beginTime;
    }

    public LocalDateTime getEndTime() {
        return endTime;
    }

    public String getMajorTypeName() {
        return majorTypeName;
    }

    public String getWorkContent() {
        return workContent;
    }

    public String getWorkRiskLevelName() {
        return workRiskLevelName;
    }

    public String getFzrRealName() {
        return fzrRealName;
    }

    public String getFzrPhone() {
        return fzrPhone;
    }

    public String getVoltageLevelName() {
        return voltageLevelName;
    }

    public String getSgOrgName() {
        return sgOrgName;
    }

    /**
     * Tasks created by addTaskInfo start at work progress code 2101001; this column shows the name
     * that comes with the query row.
     */
    public String getWorkProgressName() {
        return workProgressName;
    }

    /**
     * patrolNum is a String, so EasyExcel writes the count as a text cell, and the sheet sorts or
     * sums it as text unless it is converted.
     */
    public String getPatrolNum() {
        return patrolNum;
    }

    public void setCityOrgName(String cityOrgName) {
        this.cityOrgName = cityOrgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setBeginTime(LocalDateTime beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(LocalDateTime endTime) {
        this.endTime = endTime;
    }

    public void setMajorTypeName(String majorTypeName) {
        this.majorTypeName = majorTypeName;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public void setWorkRiskLevelName(String workRiskLevelName) {
        this.workRiskLevelName = workRiskLevelName;
    }

    public void setFzrRealName(String fzrRealName) {
        this.fzrRealName = fzrRealName;
    }

    public void setFzrPhone(String fzrPhone) {
        this.fzrPhone = fzrPhone;
    }

    public void setVoltageLevelName(String voltageLevelName) {
        this.voltageLevelName = voltageLevelName;
    }

    public void setSgOrgName(String sgOrgName) {
        this.sgOrgName = sgOrgName;
    }

    public void setWorkProgressName(String workProgressName) {
        this.workProgressName = workProgressName;
    }

    public void setPatrolNum(String patrolNum) {
        this.patrolNum = patrolNum;
    }
}
