/*
 * Carries a flattened view of one running task with every value as a String, the four times
 * included, so no date parsing or formatting happens here. It holds the same twelve fields as
 * TaskInfoSimplify plus taskExecDetId. Its accessors are hand-written rather than generated by
 * Lombok, so it has no equals, hashCode or toString of its own.
 */
package com.dorlera.zygk.js.task.dao.model;

public class TaskInfoExecuting {
  private String taskId;
  private String taskName;
  private String fzrRealName;
  private String workGroupName;
  /**
   * The times are plain text in whatever format the producer wrote. Comparing them as strings
   * orders them correctly only if every value shares one fixed-width format.
   */
  private String startTime;
  private String endTime;
  private String actualStartTime;
  private String actualEndTime;
  private String workPlace;
  private String workProgress;
  private String workContent;
  private String riskLevel;
  /**
   * taskExecDetId is the one field TaskInfoSimplify lacks, so copying data between the two classes
   * must set it separately.
   */
  private String taskExecDetId;


  public String getTaskId() {
    return this.taskId;
  }

  public String getTaskName() {
    return this.taskName;
  }

  public String getFzrRealName() {
    return this.fzrRealName;
  }

  public String getWorkGroupName() {
    return this.workGroupName;
  }

  public String getStartTime() {
    return this.startTime;
  }

  public String getEndTime() {
    return this.endTime;
  }

  public String getActualStartTime() {
    return this.actualStartTime;
  }

  public String getActualEndTime() {
    return this.actualEndTime;
  }

  public String getWorkPlace() {
    return this.workPlace;
  }

  public String getWorkProgress() {
    return this.workProgress;
  }

  public String getWorkContent() {
    return this.workContent;
  }

  public String getRiskLevel() {
    return this.riskLevel;
  }

  public String getTaskExecDetId() {
    return this.taskExecDetId;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  public void setTaskName(String taskName) {
    this.taskName = taskName;
  }

  public void setFzrRealName(String fzrRealName) {
    this.fzrRealName = fzrRealName;
  }

  public void setWorkGroupName(String workGroupName) {
    this.workGroupName = workGroupName;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setActualStartTime(String actualStartTime) {
    this.actualStartTime = actualStartTime;
  }

  public void setActualEndTime(String actualEndTime) {
    this.actualEndTime = actualEndTime;
  }

  public void setWorkPlace(String workPlace) {
    this.workPlace = workPlace;
  }

  public void setWorkProgress(String workProgress) {
    this.workProgress = workProgress;
  }

  public void setWorkContent(String workContent) {
    this.workContent = workContent;
  }

  public void setRiskLevel(String riskLevel) {
    this.riskLevel = riskLevel;
  }

  /**
   * Like every setter here, it stores the argument unchecked, null included.
   */
  public void setTaskExecDetId(String taskExecDetId) {
    this.taskExecDetId = taskExecDetId;
  }

}
