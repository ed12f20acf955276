/*
 * Describes one row of the device ledger spreadsheet written with EasyExcel. Each field becomes a
 * column whose header text comes from ExcelProperty and whose width comes from ColumnWidth. No
 * column has an index, so the columns appear in the order the fields are declared, and moving a
 * field moves its column. Every value except the sequence number is a String, so dates and display
 * names must already be formatted text when a row is filled. The getters and setters are plain
 * accessors with no checks.
 */
package com.dorlera.zygk.js.admin.module.device.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

/**
 * 设备台账Excel表格
 *
 */
public class DeviceInfoExcel {

    /**
     * The sequence-number column is the narrowest at width 10. Nothing in the class computes it,
     * so whoever builds the rows sets it, for example 1 to n in list order.
     */
    @ColumnWidth(10)
    @ExcelProperty("序号")
    private Integer num;

    /**
     * ColumnWidth is measured in characters. The two organisation columns get 40, against 30 for
     * most other text columns, so about 40 characters show before the cell clips or wraps.
     */
    @ColumnWidth(40)
    @ExcelProperty("市级公司")
    private String cityOrgName;

    @ColumnWidth(40)
    @ExcelProperty("管理部门")
    private String orgName;

    @ColumnWidth(30)
    @ExcelProperty("设备名称")
    private String deviceName;

    @ColumnWidth(30)
    @ExcelProperty("设备编码")
    private String deviceCode;

    /**
     * This column and the next two hold names as text rather than codes. Whatever is set here
     * appears in the sheet exactly as given.
     */
    @ColumnWidth(30)
    @ExcelProperty("设备类型")
    private String deviceTypeName;

    @ColumnWidth(30)
    @ExcelProperty("专业")
    private String majorTypeName;

    @ColumnWidth(30)
    @ExcelProperty("设备厂家")
    private String deviceManufactor;

    @ColumnWidth(30)
    @ExcelProperty("设备型号")
    private String deviceModel;

    @ColumnWidth(30)
    @ExcelProperty("运营商")
    private String deviceNetworkProviderName;

    /**
     * The registration time and the last-online time are Strings, so the sheet shows whatever text
     * the caller formatted. Excel treats these cells as text, not as dates, so sorting in the
     * sheet is alphabetical. For example, "2-1" sorts after "10-1".
     */
    @ColumnWidth(30)
    @ExcelProperty("注册时间")
    private String registerTime;

    @ColumnWidth(30)
    @ExcelProperty("最近上线时间")
    private String lastLoginTime;

    @ColumnWidth(30)
    @ExcelProperty("设备管理员")
    private String deviceAdmin;

    /**
     * This is the last declared field, so the administrator contact column is the rightmost in the
     * sheet.
     */
    @ColumnWidth(30)
    @ExcelProperty("设备管理员联系方式")
    private String deviceAdminTel;

    public Integer getNum() {
        return num;
    }

    public String getCityOrgName() {
        return cityOrgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getMajorTypeName() {
        return majorTypeName;
    }

    public String getDeviceManufactor() {
        return deviceManufactor;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceNetworkProviderName() {
        return deviceNetworkProviderName;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getDeviceAdmin() {
        return deviceAdmin;
    }

    public String getDeviceAdminTel() {
        return deviceAdminTel;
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

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setMajorTypeName(String majorTypeName) {
        this.majorTypeName = majorTypeName;
    }

    public void setDeviceManufactor(String deviceManufactor) {
        this.deviceManufactor = deviceManufactor;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceNetworkProviderName(String deviceNetworkProviderName) {
        this.deviceNetworkProviderName = deviceNetworkProviderName;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setDeviceAdmin(String deviceAdmin) {
        this.deviceAdmin = deviceAdmin;
    }

    public void setDeviceAdminTel(String deviceAdminTel) {
        this.deviceAdminTel = deviceAdminTel;
    }
}
