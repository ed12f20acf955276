/*
 * Describes one row of a task spreadsheet export for the EasyExcel library. Each field becomes one
 * column: @ExcelProperty gives the header text and @ColumnWidth(30) sets the column width. The
 * getters and setters are how the library reads each row, and how the caller fills each row before
 * writing.
 */
package com.dorlera.zygk.js.admin.module.task.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import java.time.LocalDateTime;

/**
 * There are fourteen columns, and none sets an index or order, so they follow the order the fields
 * are declared in. Moving a field moves its column in the exported sheet.
 */
public class TaskInfoExcel {

    @ColumnWidth(30)
    @ExcelProperty("市级公司")
    private String cityOrgName;

    @ColumnWidth(30)
    @ExcelProperty("管理部门")
    private String orgName;

    @ColumnWidth(30)
    @ExcelProperty("任务名称")
    private String taskName;

    @ColumnWidth(30)
    @ExcelProperty("变电站名称")
    private String stationName;

    /**
     * The two planned times stay LocalDateTime rather than preformatted text, so how they look in
     * the cell depends on the converter that EasyExcel applies to LocalDateTime.
     */
    @ColumnWidth(30)
    @ExcelProperty("计划开始时间")
    private LocalDateTime beginTime;

    @ColumnWidth(30)
    @ExcelProperty("计划结束时间")
    private LocalDateTime endTime;

    @ColumnWidth(30)
    @ExcelProperty("所属专业")
    private String majorTypeName;

    @ColumnWidth(30)
    @ExcelProperty("作业内容")
    private String workContent;

    @ColumnWidth(30)
    @ExcelProperty("作业风险等级")
    private String workRiskLevelName;

    /**
     * The person-in-charge name and the phone below sit in adjacent columns, so a reader sees them
     * as a pair. Keep them next to each other if fields are reordered.
     */
    @ColumnWidth(30)
    @ExcelProperty("工作负责人")
    private String fzrRealName;

    @ColumnWidth(30)
    @ExcelProperty("联系方式")
    private String fzrPhone;

    @ColumnWidth(30)
    @ExcelProperty("电压等级")
    private String voltageLevelName;

    @ColumnWidth(30)
    @ExcelProperty("施工单位")
    private String sgOrgName;

    /**
     * This is the last column of the sheet. A new field added after it becomes the fifteenth
     * column.
     */
    @ColumnWidth(30)
    @ExcelProperty("作业状态")
    private String workProgressName;

    /**
     * The getters return the stored values unchanged. A null field gives an empty cell, and the
     * header row is still written.
     */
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

    public String getWorkProgressName() {
        return workProgressName;
    }

    /**
     * The setters assign without validation or trimming. Whatever the caller passes, including
     * null, is what gets exported.
     */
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
}
