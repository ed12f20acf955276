/*
 * Input for TaskInfoService.addTaskInfo, which copies every field onto a new TaskInfo. It strips
 * whitespace from taskName and also uses orgId to look up the organization. Only three fields
 * carry @Size limits and none is marked required; @Size treats null as valid, so these checks cap
 * length without demanding a value. The two times use @DateTimeFormat, which Spring applies when
 * binding request parameters or form fields, not when Jackson reads a JSON body.
 */
package com.dorlera.zygk.js.admin.module.task.vo;

import java.time.LocalDateTime;

import javax.validation.constraints.Size;

import org.springframework.format.annotation.DateTimeFormat;

public class AddTaskInfo {

    /**
     * 市级单位ID
     */
    private String cityOrgId;

    /**
     * 部门ID
     */
    private String orgId;

    /**
     * 任务名称
     */
    @Size(max = 256, message = "任务名称长度不能超过256个字符")
    private String taskName;

    /**
     * 所属专业
     */
    private String majorType;

    /**
     * 工作类型
     */
    private String workType;

    /**
     * 电压等级
     */
    private String voltageLevel;

    /**
     * 变电站名称
     */
    private String substationName;

    /**
     * 作业风险等级
     */
    private String workRiskLevel;

    /**
     * 电网风险等级
     */
    private String gridRiskLevel;

    /**
     * 工作任务编号
     */
    private String workNo;

    /**
     * 风险预警等级
     */
    private String riskAlertLevel;

    /**
     * 厂站名称
     */
    @Size(max = 32, message = "厂站名称长度不能超过32个字符")
    private String stationName;

    /**
     * 施工单位ID
     */
    private String sgOrgId;

    /**
     * 负责人账号
     */
    private String fzrUserName;

    /**
     * 负责人名称
     */
    private String fzrRealName;

    /**
     * 负责人电话
     */
    private String fzrPhone;

    /**
     * 监理人账号
     */
    private String jlrUserName;

    /**
     * 监理人姓名
     */
    private String jlrRealName;

    /**
     * 监理人电话
     */
    private String jlrPhone;

    /**
     * 监理单位ID
     */
    private String jlOrgId;

    /**
     * 作业开始时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime beginTime;

    /**
     * 作业结束时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime endTime;

    /**
     * 作业内容
     */
    @Size(max = 256, message = "作业内容长度不能超过256个字符")
    private String workContent;

    /**
     * Stored as given; it is not checked against the organization looked up from orgId.
     */
    public String getCityOrgId() {
        return cityOrgId;
    }

    /**
     * Must name an existing organization. addTaskInfo loads the organization by this ID and takes
     * the city and county codes from it, and fails with a BusinessException if none is found.
     */
    public String getOrgId() {
        return orgId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getMajorType() {
        return majorType;
    }

    public String getWorkType() {
        return workType;
    }

    public String getVoltageLevel() {
        return voltageLevel;
    }

    public String getSubstationName() {
        return substationName;
    }

    public String getWorkRiskLevel() {
        return workRiskLevel;
    }

    public String getGridRiskLevel() {
        return gridRiskLevel;
    }

    public String getWorkNo() {
        return workNo;
    }

    public String getRiskAlertLevel() {
        return riskAlertLevel;
    }

    /**
     * Limited to 32 characters and copied without trimming. substationName is a separate field
     * with no length limit.
     */
    public String getStationName() {
        return stationName;
    }

    /**
     * Copied to both workingGroupId and sgOrgId on the new task.
     */
    public String getSgOrgId() {
        return sgOrgId;
    }

    public String getFzrUserName() {
        return fzrUserName;
    }

    public String getFzrRealName() {
        return fzrRealName;
    }

    public String getFzrPhone() {
        return fzrPhone;
    }

    public String getJlrUserName() {
        return jlrUserName;
    }

    public String getJlrRealName() {
        return jlrRealName;
    }

    public String getJlrPhone() {
        return jlrPhone;
    }

    public String getJlOrgId() {
        return jlOrgId;
    }

    /**
     * Parsed from text shaped like yyyy-MM-dd HH:mm:ss when bound from request parameters.
     * addTaskInfo copies both times without comparing them.
     */
    public LocalDateTime getBeginTime() {
        return beginTime;
    }

    public LocalDateTime getEndTime() {
        return endTime;
    }

    /**
     * Up to 256 characters. Unlike taskName, it is stored with its whitespace intact.
     */
    public String getWorkContent() {
        return workContent;
    }

    public void setCityOrgId(String cityOrgId) {
        this.cityOrgId = cityOrgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public void setVoltageLevel(String voltageLevel) {
        this.voltageLevel = voltageLevel;
    }

    public void setSubstationName(String substationName) {
        this.substationName = substationName;
    }

    public void setWorkRiskLevel(String workRiskLevel) {
        this.workRiskLevel = workRiskLevel;
    }

    public void setGridRiskLevel(String gridRiskLevel) {
        this.gridRiskLevel = gridRiskLevel;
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

    public void setSgOrgId(String sgOrgId) {
        this.sgOrgId = sgOrgId;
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

    public void setBeginTime(LocalDateTime beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(LocalDateTime endTime) {
        this.endTime = endTime;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }
}
