/*
 * Holds statistics for an analysis: several counts plus two lists of names. Every field is a boxed
 * type with a plain getter and setter. An unset count therefore reads as null rather than zero,
 * and callers must handle that.
 */
package com.dorlera.zygk.js.admin.module.backtrack.vo;

import java.util.List;

public class AiAnalysisStatDetailVo {

	private List<String> resultClsNames;

	private Integer taskNum;

	private Integer analysisNum;

	private Integer wzImageNum;

	private Integer sjWzImageNum;

	private Integer eventNum;

	private List<String> wzEventNames;

	public List<String> getResultClsNames() {
		return resultClsNames;
	}

	public Integer getTaskNum() {
		return taskNum;
	}

	public Integer getAnalysisNum() {
		return analysisNum;
	}

	public Integer getWzImageNum() {
		return wzImageNum;
	}

	public Integer getSjWzImageNum() {
		return sjWzImageNum;
	}

	public Integer getEventNum() {
		return eventNum;
	}

	public List<String> getWzEventNames() {
		return wzEventNames;
	}

	/**
	 * Keeps the caller's list itself, not a copy. Later changes to that list show through the
	 * getter, and the same holds for the other list setter.
	 */
	public void setResultClsNames(List<String> resultClsNames) {
		this.resultClsNames = resultClsNames;
	}

	public void setTaskNum(Integer taskNum) {
		this.taskNum = taskNum;
	}

	public void setAnalysisNum(Integer analysisNum) {
		this.analysisNum = analysisNum;
	}

	public void setWzImageNum(Integer wzImageNum) {
		this.wzImageNum = wzImageNum;
	}

	public void setSjWzImageNum(Integer sjWzImageNum) {
		this.sjWzImageNum = sjWzImageNum;
	}

	public void setEventNum(Integer eventNum) {
		this.eventNum = eventNum;
	}

	public void setWzEventNames(List<String> wzEventNames) {
		this.wzEventNames = wzEventNames;
	}

}
