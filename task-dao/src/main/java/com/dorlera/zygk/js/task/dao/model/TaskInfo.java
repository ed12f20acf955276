/*
 * Holds one task record as a mutable bean, with a private field for every value it carries and a
 * plain getter and setter for each. The accessors read or replace their own field with no checks,
 * conversion or side effects. No setter touches any other field, so related values such as
 * majorType and updateMajorTypeTime must each be set by the caller. The class overrides no equals,
 * hashCode or toString, so two instances holding identical data still compare unequal.
 */
package com.dorlera.zygk.js.task.dao.model;

import java.time.LocalDateTime;

/**
 * Every field is an object type and starts as null, so any getter can return null until its setter
 * has run. TaskInfoExt extends this class.
 */
public class TaskInfo {

  /**
   * id and taskId are independent strings. No code here derives one from the other or checks that
   * either is set or unique.
   */
  private String id;
  private String taskId;
  private String taskType;
  private String taskName;
  private String substationName;
  private String voltageLevel;
  /**
   * The sort key is an Integer kept apart from the String voltageLevel, and setting one never
   * updates the other. Unboxing a null value into an int, for example inside a comparator, throws
   * NullPointerException.
   */
  private Integer voltageLevelSort;
  private String workType;
  /**
   * beginTime and endTime are LocalDateTime values with no zone or offset. No setter checks that
   * beginTime comes before endTime.
   */
  private LocalDateTime beginTime;
  private LocalDateTime endTime;
  private String workContent;
  private String workPlace;
  /**
   * The fzr user name, real name and phone are three separate strings, as are the jlr ones further
   * down. Nothing checks that they agree with each other.
   */
  private String fzrUserName;
  private String fzrRealName;
  private String fzrPhone;
  private String workRiskLevel;
  private String gridRiskLevel;
  /**
   * Coordinates are stored as text, not numbers. Any range check or arithmetic needs parsing by
   * the caller, and a malformed value only shows up then.
   */
  private String longitude;
  private String latitude;
  /**
   * The province, city and county codes are set one by one, with no check that they are consistent
   * with each other.
   */
  private String provinceCode;
  private String cityCode;
  private String countyCode;
  private String workProgress;
  /**
   * enabledFlag, like isImportant below, is a string rather than a boolean. Tests must compare
   * string values and handle null.
   */
  private String enabledFlag;
  private String creatorUserName;
  private String creatorRealName;
  /**
   * The creator and updater fields and their times are not filled in automatically. Each one stays
   * null unless its setter is called.
   */
  private LocalDateTime createTime;
  private String updateUserName;
  private String updateRealName;
  private LocalDateTime updateTime;
  private String parentId;
  private String workingGroupId;

  /**
   * setMajorType leaves both updateMajorTypeTime and updateTime unchanged.
   */
  private String majorType;

  private LocalDateTime updateMajorTypeTime;

  /**
   * The actual times sit beside beginTime and endTime, but nothing links the two pairs. Nothing
   * requires actualEndTime to be later than actualBeginTime either.
   */
  private LocalDateTime actualBeginTime;
  private LocalDateTime actualEndTime;

  /**
   * workTaskCode and taskWeekCode are free text, and no format or uniqueness is enforced here.
   */
  private String workTaskCode;
  private String taskWeekCode;

  private String source;
  /**
   * auditStatus is an Integer, so the null-unboxing rule from voltageLevelSort applies here too.
   */
  private Integer auditStatus;
  private String cityOrgId;
  private String orgId;
  private String jlrUserName;
  private String jlrRealName;
  private String jlrPhone;
  private String jlOrgId;
  private String sgOrgId;
  private String auditUserName;
  private String auditRealName;
  private String fbOrgId;
  private String workNo;
  private String riskAlertLevel;
  private String stationName;
  private String isImportant;


  public String getId() {
    return this.id;
  }

  public String getTaskId() {
    return this.taskId;
  }

  public String getTaskType() {
    return this.taskType;
  }

  public String getTaskName() {
    return this.taskName;
  }

  public String getSubstationName() {
    return this.substationName;
  }

  public String getVoltageLevel() {
    return this.voltageLevel;
  }

  public Integer getVoltageLevelSort() {
    return this.voltageLevelSort;
  }

  public String getWorkType() {
    return this.workType;
  }

  /**
   * Returns the stored reference. Because LocalDateTime is immutable, a caller cannot change this
   * object's value through it.
   */
  public LocalDateTime getBeginTime() {
    return this.beginTime;
  }

  public LocalDateTime getEndTime() {
    return this.endTime;
  }

  public String getWorkContent() {
    return this.workContent;
  }

  public String getWorkPlace() {
    return this.workPlace;
  }

  public String getFzrUserName() {
    return this.fzrUserName;
  }

  public String getFzrRealName() {
    return this.fzrRealName;
  }

  public String getFzrPhone() {
    return this.fzrPhone;
  }

  public String getWorkRiskLevel() {
    return this.workRiskLevel;
  }

  public String getGridRiskLevel() {
    return this.gridRiskLevel;
  }

  public String getLongitude() {
    return this.longitude;
  }

  public String getLatitude() {
    return this.latitude;
  }

  public String getProvinceCode() {
    return this.provinceCode;
  }

  public String getCityCode() {
    return this.cityCode;
  }

  public String getCountyCode() {
    return this.countyCode;
  }

  public String getWorkProgress() {
    return this.workProgress;
  }

  public String getEnabledFlag() {
    return this.enabledFlag;
  }

  public String getCreatorUserName() {
    return this.creatorUserName;
  }

  public String getCreatorRealName() {
    return this.creatorRealName;
  }

  public LocalDateTime getCreateTime() {
    return this.createTime;
  }

  public String getUpdateUserName() {
    return this.updateUserName;
  }

  public String getUpdateRealName() {
    return this.updateRealName;
  }

  public LocalDateTime getUpdateTime() {
    return this.updateTime;
  }

  public String getParentId() {
    return this.parentId;
  }

  public String getWorkingGroupId() {
    return this.workingGroupId;
  }

  public String getMajorType() {
    return this.majorType;
  }

  public LocalDateTime getUpdateMajorTypeTime() {
    return this.updateMajorTypeTime;
  }

  public LocalDateTime getActualBeginTime() {
    return this.actualBeginTime;
  }

  public LocalDateTime getActualEndTime() {
    return this.actualEndTime;
  }

  public String getWorkTaskCode() {
    return this.workTaskCode;
  }

  public String getTaskWeekCode() {
    return this.taskWeekCode;
  }

  public String getSource() {
    return this.source;
  }

  public Integer getAuditStatus() {
    return this.auditStatus;
  }

  public String getCityOrgId() {
    return this.cityOrgId;
  }

  public String getOrgId() {
    return this.orgId;
  }

  public String getJlrUserName() {
    return this.jlrUserName;
  }

  public String getJlrRealName() {
    return this.jlrRealName;
  }

  public String getJlrPhone() {
    return this.jlrPhone;
  }

  public String getJlOrgId() {
    return this.jlOrgId;
  }

  public String getSgOrgId() {
    return this.sgOrgId;
  }

  public String getAuditUserName() {
    return this.auditUserName;
  }

  public String getAuditRealName() {
    return this.auditRealName;
  }

  public String getFbOrgId() {
    return this.fbOrgId;
  }

  public String getWorkNo() {
    return this.workNo;
  }

  public String getRiskAlertLevel() {
    return this.riskAlertLevel;
  }

  public String getStationName() {
    return this.stationName;
  }

  public String getIsImportant() {
    return this.isImportant;
  }

  /**
   * Setters assign the argument as given, null included, so calling a setter with null clears that
   * field.
   */
  public void setId(String id) {
    this.id = id;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  public void setTaskType(String taskType) {
    this.taskType = taskType;
  }

  public void setTaskName(String taskName) {
    this.taskName = taskName;
  }

  public void setSubstationName(String substationName) {
    this.substationName = substationName;
  }

  public void setVoltageLevel(String voltageLevel) {
    this.voltageLevel = voltageLevel;
  }

  /**
   * Accepts null. Callers that sort by this value need a null-tolerant comparator such as
   * Comparator.nullsLast.
   */
  public void setVoltageLevelSort(Integer voltageLevelSort) {
    this.voltageLevelSort = voltageLevelSort;
  }

  public void setWorkType(String workType) {
    this.workType = workType;
  }

  public void setBeginTime(LocalDateTime beginTime) {
    this.beginTime = beginTime;
  }

  public void setEndTime(LocalDateTime endTime) {
    this.endTime = endTime;
  }

  public void setWorkContent(String workContent) {
    this.workContent = workContent;
  }

  public void setWorkPlace(String workPlace) {
    this.workPlace = workPlace;
  }

  public void setFzrUserName(String fzrUserName) {
    this.fzrUserName = fzrUserName;
  }

  public void setFzrRealName(String fzrRealName) {
    this.fzrRealName = fzrRealName;
  }

  public void setFzrPhone(String fzrPhone) {
    this.fzrPhone = fzrPhone;
  }

  public void setWorkRiskLevel(String workRiskLevel) {
    this.workRiskLevel = workRiskLevel;
  }

  public void setGridRiskLevel(String gridRiskLevel) {
    this.gridRiskLevel = gridRiskLevel;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public void setProvinceCode(String provinceCode) {
    this.provinceCode = provinceCode;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  public void setCountyCode(String countyCode) {
    this.countyCode = countyCode;
  }

  public void setWorkProgress(String workProgress) {
    this.workProgress = workProgress;
  }

  public void setEnabledFlag(String enabledFlag) {
    this.enabledFlag = enabledFlag;
  }

  public void setCreatorUserName(String creatorUserName) {
    this.creatorUserName = creatorUserName;
  }

  public void setCreatorRealName(String creatorRealName) {
    this.creatorRealName = creatorRealName;
  }

  public void setCreateTime(LocalDateTime createTime) {
    this.createTime = createTime;
  }

  public void setUpdateUserName(String updateUserName) {
    this.updateUserName = updateUserName;
  }

  public void setUpdateRealName(String updateRealName) {
    this.updateRealName = updateRealName;
  }

  public void setUpdateTime(LocalDateTime updateTime) {
    this.updateTime = updateTime;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public void setWorkingGroupId(String workingGroupId) {
    this.workingGroupId = workingGroupId;
  }

  public void setMajorType(String majorType) {
    this.majorType = majorType;
  }

  /**
   * Accepts any time, including one earlier than createTime. Ordering against the other timestamps
   * is left to the caller.
   */
  public void setUpdateMajorTypeTime(LocalDateTime updateMajorTypeTime) {
    this.updateMajorTypeTime = updateMajorTypeTime;
  }

  public void setActualBeginTime(LocalDateTime actualBeginTime) {
    this.actualBeginTime = actualBeginTime;
  }

  public void setActualEndTime(LocalDateTime actualEndTime) {
    this.actualEndTime = actualEndTime;
  }

  public void setWorkTaskCode(String workTaskCode) {
    this.workTaskCode = workTaskCode;
  }

  public void setTaskWeekCode(String taskWeekCode) {
    this.taskWeekCode = taskWeekCode;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setAuditStatus(Integer auditStatus) {
    this.auditStatus = auditStatus;
  }

  public void setCityOrgId(String cityOrgId) {
    this.cityOrgId = cityOrgId;
  }

  public void setOrgId(String orgId) {
    this.orgId = orgId;
  }

  public void setJlrUserName(String jlrUserName) {
    this.jlrUserName = jlrUserName;
  }

  public void setJlrRealName(String jlrRealName) {
    this.jlrRealName = jlrRealName;
  }

  public void setJlrPhone(String jlrPhone) {
    this.jlrPhone = jlrPhone;
  }

  public void setJlOrgId(String jlOrgId) {
    this.jlOrgId = jlOrgId;
  }

  public void setSgOrgId(String sgOrgId) {
    this.sgOrgId = sgOrgId;
  }

  public void setAuditUserName(String auditUserName) {
    this.auditUserName = auditUserName;
  }

  public void setAuditRealName(String auditRealName) {
    this.auditRealName = auditRealName;
  }

  public void setFbOrgId(String fbOrgId) {
    this.fbOrgId = fbOrgId;
  }

  public void setWorkNo(String workNo) {
    this.workNo = workNo;
  }

  public void setRiskAlertLevel(String riskAlertLevel) {
    this.riskAlertLevel = riskAlertLevel;
  }

  public void setStationName(String stationName) {
    this.stationName = stationName;
  }

  /**
   * Any text is kept exactly as given, with no trimming or case normalising.
   */
  public void setIsImportant(String isImportant) {
    this.isImportant = isImportant;
  }
}
