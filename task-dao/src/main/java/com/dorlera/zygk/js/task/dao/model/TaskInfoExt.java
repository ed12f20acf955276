/*
 * Extends TaskInfo with name strings and a patrol count, so one object carries the inherited codes
 * and ids together with their names. Each name has its own field and setter. Nothing keeps a name
 * in step with the inherited value beside it; for example, setWorkRiskLevel leaves
 * workRiskLevelName unchanged.
 */
package com.dorlera.zygk.js.task.dao.model;

/**
 * Inherits every TaskInfo field and accessor and adds no equals or hashCode, so instances still
 * compare by identity.
 */
public class TaskInfoExt extends TaskInfo {

  /**
   * cityOrgName and orgName sit beside the inherited cityOrgId and orgId but are filled
   * independently of them.
   */
  private String cityOrgName;
  private String orgName;
  private String majorTypeName;
  private String workRiskLevelName;
  private String voltageLevelName;
  private String sgOrgName;
  private String jlOrgName;
  private String workProgressName;
  private String workTypeName;
  private String gridRiskLevelName;
  /**
   * patrolNum is a String, not a number. Counting or summing it needs parsing and null handling by
   * the caller.
   */
  private String patrolNum;

  public String getCityOrgName() {
    return this.cityOrgName;
  }

  public String getOrgName() {
    return this.orgName;
  }

  public String getMajorTypeName() {
    return this.majorTypeName;
  }

  public String getWorkRiskLevelName() {
    return this.workRiskLevelName;
  }

  public String getVoltageLevelName() {
    return this.voltageLevelName;
  }

  public String getSgOrgName() {
    return this.sgOrgName;
  }

  public String getJlOrgName() {
    return this.jlOrgName;
  }

  public String getWorkProgressName() {
    return this.workProgressName;
  }

  public String getWorkTypeName() {
    return this.workTypeName;
  }

  public String getGridRiskLevelName() {
    return this.gridRiskLevelName;
  }

  public String getPatrolNum() {
    return this.patrolNum;
  }

  public void setCityOrgName(String cityOrgName) {
    this.cityOrgName = cityOrgName;
  }

  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }

  public void setMajorTypeName(String majorTypeName) {
    this.majorTypeName = majorTypeName;
  }

  public void setWorkRiskLevelName(String workRiskLevelName) {
    this.workRiskLevelName = workRiskLevelName;
  }

  public void setVoltageLevelName(String voltageLevelName) {
    this.voltageLevelName = voltageLevelName;
  }

  public void setSgOrgName(String sgOrgName) {
    this.sgOrgName = sgOrgName;
  }

  public void setJlOrgName(String jlOrgName) {
    this.jlOrgName = jlOrgName;
  }

  public void setWorkProgressName(String workProgressName) {
    this.workProgressName = workProgressName;
  }

  public void setWorkTypeName(String workTypeName) {
    this.workTypeName = workTypeName;
  }

  public void setGridRiskLevelName(String gridRiskLevelName) {
    this.gridRiskLevelName = gridRiskLevelName;
  }

  public void setPatrolNum(String patrolNum) {
    this.patrolNum = patrolNum;
  }
}
