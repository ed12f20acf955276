/*
 * Carries the input for creating an analysis task: a name plus three lists of ids. Each field
 * carries a Bean Validation constraint, and the constraints take effect only where the object is
 * validated.
 */
package com.dorlera.zygk.js.admin.module.backtrack.vo;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.Size;

public class AddAiAnalysis {

	/**
	 * Rejects a name that is null, empty or only whitespace, and also a name longer than 100
	 * characters.
	 */
	@NotBlank(message = "分析任务名称不能为空")
	@Size(max = 100, message = "分析任务名称最大长度为100")
	private String analysisTaskName;

	@NotEmpty(message = "作业计划不能为空")
	private List<String> taskIds;

	@NotEmpty(message = "分析专业不能为空")
	private List<String> majors;

	@NotEmpty(message = "分析类型不能为空")
	private List<String> clsTypes;

	public String getAnalysisTaskName() {
		return analysisTaskName;
	}

	public List<String> getTaskIds() {
		return taskIds;
	}

	public List<String> getMajors() {
		return majors;
	}

	public List<String> getClsTypes() {
		return clsTypes;
	}

	public void setAnalysisTaskName(String analysisTaskName) {
		this.analysisTaskName = analysisTaskName;
	}

	public void setTaskIds(List<String> taskIds) {
		this.taskIds = taskIds;
	}

	public void setMajors(List<String> majors) {
		this.majors = majors;
	}

	public void setClsTypes(List<String> clsTypes) {
		this.clsTypes = clsTypes;
	}

}
