/*
 * One row of the device replacement application export for EasyExcel, with a header and a width
 * per field. No index is set, so the declaration order is the column order. Unlike the ledger row,
 * it puts the old and new device codes side by side, followed by the application time, the
 * applicant and the city approver. All values except the sequence number are Strings, so the
 * caller must supply times and names as formatted text.
 */
package com.dorlera.zygk.js.admin.module.device.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

/**
 * 设备更换申请记录
 *
 */
public class DeviceReplaceExcel {

    /**
     * The sequence number is filled by whoever builds the row list, for example 1 for the first
     * record, and uses the narrow width of 10.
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

    /**
     * The old and new codes sit in adjacent columns only because their fields are declared one
     * after the other. Reordering the fields would separate them in the sheet.
     */
    @ColumnWidth(30)
    @ExcelProperty("原设备编码")
    private String oldDeviceCode;

    @ColumnWidth(30)
    @ExcelProperty("新设备编码")
    private String newDeviceCode;

    @ColumnWidth(30)
    @ExcelProperty("专业")
    private String majorTypeName;

    /**
     * The sheet labels this column as the in-service time. The header text, not the field name, is
     * what appears in the file. The value is preformatted text, so Excel does not treat it as a
     * date.
     */
    @ColumnWidth(30)
    @ExcelProperty("投运时间")
    private String registerTime;

    /**
     * The application time is also a String, so its format is whatever the caller chose. It is not
     * parsed or checked here.
     */
    @ColumnWidth(30)
    @ExcelProperty("申请更换时间")
    private String applyTime;

    @ColumnWidth(30)
    @ExcelProperty("申请人")
    private String applyRealName;

    @ColumnWidth(30)
    @ExcelProperty("地市审批人")
    private String auditCityRealName;

    /**
     * The reason column is the widest at 50. Longer text is still written in full, because the
     * width only sets how much of it shows.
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

    public String getOldDeviceCode() {
        return oldDeviceCode;
    }

    public String getNewDeviceCode() {
        return newDeviceCode;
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

    public void setOldDeviceCode(String oldDeviceCode) {
        this.oldDeviceCode = oldDeviceCode;
    }

    public void setNewDeviceCode(String newDeviceCode) {
        this.newDeviceCode = newDeviceCode;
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

    public void setReason(String reason) {
        this.reason = reason;
    }
}
