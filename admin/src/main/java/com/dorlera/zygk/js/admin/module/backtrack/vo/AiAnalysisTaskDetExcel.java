/*
 * Describes one row of a task-detail spreadsheet written with EasyExcel. Each field's
 * @ExcelProperty value becomes its column header, and @ColumnWidth sets that column's width in
 * characters. No index or order is given, so columns follow field declaration order. Moving a
 * field moves its column in the sheet.
 */
package com.dorlera.zygk.js.admin.module.backtrack.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

public class AiAnalysisTaskDetExcel {

	/**
	 * Row number shown in the first column. Nothing in this class assigns it, so whoever builds
	 * the rows must fill it in, for example 1, 2, 3 down the sheet.
	 */
	@ColumnWidth(10)
	@ExcelProperty(value = "序号")
	private Integer num;

	@ColumnWidth(30)
	@ExcelProperty(value = "地市组织")
	private String cityOrgName;

	@ColumnWidth(30)
	@ExcelProperty(value = "管理部门")
	private String orgName;

	@ColumnWidth(30)
	@ExcelProperty(value = "任务名称")
	private String taskName;

	@ColumnWidth(20)
	@ExcelProperty(value = "所属专业")
	private String majorTypeName;

	/**
	 * Start and end times are plain strings. The cells show exactly the text that was set, with no
	 * date conversion and no Excel date format.
	 */
	@ColumnWidth(20)
	@ExcelProperty(value = "计划开始时间")
	private String beginTime;

	@ColumnWidth(20)
	@ExcelProperty(value = "计划结束时间")
	private String endTime;

	/**
	 * This is the widest column, at 50, against 20 or 30 for the others, since it holds free-form
	 * content.
	 */
	@ColumnWidth(50)
	@ExcelProperty(value = "作业内容")
	private String workContent;

	@ColumnWidth(20)
	@ExcelProperty(value = "作业风险等级")
	private String workRiskLevelName;

	@ColumnWidth(20)
	@ExcelProperty(value = "工作负责人")
	private String fzrRealName;

	/**
	 * Integer type, so EasyExcel writes the cell as a number rather than text. A null value leaves
	 * the cell empty.
	 */
	@ColumnWidth(20)
	@ExcelProperty(value = "实际发现问题数")
	private Integer sjWzNum;

	public Integer getNum() {
		return num;
	}

	public String getCityOrgName() {
		return cityOrgName;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getMajorTypeName() {
		return majorTypeName;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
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

	public Integer getSjWzNum() {
		return sjWzNum;
	}

	public void setNum(Integer num) {
		this.num = num;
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

	public void setMajorTypeName(String majorTypeName) {
		this.majorTypeName = majorTypeName;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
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

	public void setSjWzNum(Integer sjWzNum) {
		this.sjWzNum = sjWzNum;
	}

}
