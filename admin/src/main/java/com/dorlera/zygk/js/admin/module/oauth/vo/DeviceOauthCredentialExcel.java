/*
 * Row type for the credential spreadsheet export, filled by the OAuth service from one credential
 * query row each. Every field carries an EasyExcel ExcelProperty whose value is the column header
 * text. Values are set through plain setters and read back through getters, with no conversion in
 * this class.
 */
package com.dorlera.zygk.js.admin.module.oauth.vo;

import com.alibaba.excel.annotation.ExcelProperty;

public class DeviceOauthCredentialExcel {


    /**
     * The annotation value is the header text of this column in the exported sheet.
     */
    @ExcelProperty("市级公司")
    private String cityOrgName;

    @ExcelProperty("管理部门")
    private String orgName;

    @ExcelProperty("设备名称")
    private String deviceName;

    @ExcelProperty("设备编码")
    private String deviceCode;

    @ExcelProperty("设备类型")
    private String deviceTypeName;

    /**
     * Holds whatever client secret the credential query returned for the device.
     */
    @ExcelProperty("client_secret")
    private String clientSecret;

    /**
     * Display names made from the stored grant type codes, not the raw codes.
     */
    @ExcelProperty("授权类型")
    private String grantTypeNames;

    /**
     * Display names made from the stored resource ids.
     */
    @ExcelProperty("资源")
    private String resourceNames;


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

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setGrantTypeNames(String grantTypeNames) {
        this.grantTypeNames = grantTypeNames;
    }

    public void setResourceNames(String resourceNames) {
        this.resourceNames = resourceNames;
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

    public String getClientSecret() {
        return clientSecret;
    }

    public String getGrantTypeNames() {
        return grantTypeNames;
    }

    public String getResourceNames() {
        return resourceNames;
    }
}
