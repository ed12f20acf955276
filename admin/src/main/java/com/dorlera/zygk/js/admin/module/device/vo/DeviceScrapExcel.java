/*
 * One row of the device scrap statistics export for EasyExcel, laid out like the replacement
 * record. It has a single device code and two approver columns, one city-level and one provincial.
 * Headers and widths come from the annotations, and the declaration order sets the column order
 * because no index is given. Every value except the sequence number is text prepared by the
 * caller. A field left null produces an empty cell.
 */
package com.dorlera.zygk.js.admin.module.device.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

/**
 * 设备报废统计
 *
 */
public class DeviceScrapExcel {

    /**
     * The sequence number uses width 10, as in the other exports, and is set by the code that
     * builds the rows.
     */
    @ColumnWidth(10)
    @ExcelProperty("序号")
    private Integer num;

    @ColumnWidth(40)
    @ExcelProperty("市级公司")
    private String cityOrgName;

    @ColumnWidth(40)
    @ExcelProperty("管理部门")
    private String orgName;

    @ColumnWidth(30)
    @ExcelProperty("设备类型")
    private String deviceTypeName;

    @ColumnWidth(30)
    @ExcelProperty("设备名称")
    private String deviceName;

    @ColumnWidth(30)
    @ExcelProperty("设备编码")
    private String deviceCode;

    @ColumnWidth(30)
    @ExcelProperty("专业")
    private String majorTypeName;

    /**
     * The sheet labels this column as the in-service time. The value is a preformatted String, so
     * Excel sorts it as text, not as a date.
     */
    @ColumnWidth(30)
    @ExcelProperty("投运时间")
    private String registerTime;

    /**
     * The scrap application time is text in whatever format the caller used. No parsing or
     * checking happens here.
     */
    @ColumnWidth(30)
    @ExcelProperty("申请报废时间")
    private String applyTime;

    @ColumnWidth(30)
    @ExcelProperty("申请人")
    private String applyRealName;

    /**
     * The city approver comes before the provincial approver only because of declaration order.
     * Swapping these two fields swaps the two columns.
     */
    @ColumnWidth(30)
    @ExcelProperty("地市审批人")
    private String auditCityRealName;

    @ColumnWidth(30)
    @ExcelProperty("省级审批人")
    private String auditProvRealName;

    /**
     * The reason is the last and widest column at 50. Longer reasons are still written whole, and
     * the width controls only what shows without resizing.
     */
    @ColumnWidth(50)
    @ExcelProperty("原因")
    private String reason;

    public Integer getNum() {
        return num;
    }

    public String getCityOrgName() {
        return cityOrgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getMajorTypeName() {
        return majorTypeName;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getApplyRealName() {
        return applyRealName;
    }

    public String getAuditCityRealName() {
        return auditCityRealName;
    }

    public String getAuditProvRealName() {
        return auditProvRealName;
    }

    public String getReason() {
        return reason;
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

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setMajorTypeName(String majorTypeName) {
        this.majorTypeName = majorTypeName;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setApplyRealName(String applyRealName) {
        this.applyRealName = applyRealName;
    }

    public void setAuditCityRealName(String auditCityRealName) {
        this.auditCityRealName = auditCityRealName;
    }

    public void setAuditProvRealName(String auditProvRealName) {
        this.auditProvRealName = auditProvRealName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
