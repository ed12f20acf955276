/*
 * Extends the replacement request with display values such as organisation, device type and major
 * type names, plus a register time. One object can then carry the inherited request fields and
 * these extra columns together. Like its parent, it only stores and returns what it is given.
 */
package com.dorlera.zygk.js.device.dao.model;

import java.time.LocalDateTime;

public class DeviceReplaceExt extends DeviceReplace {
    private String cityOrgName;
    private String orgName;
    private String deviceTypeName;
    private String deviceName;
    /**
     * newDeviceCode is its own field, separate from the inherited replaceDeviceCode; neither
     * accessor reads or writes the other.
     */
    private String newDeviceCode;
    private String majorTypeName;
    /**
     * registerTime, like the inherited applyTime, is a LocalDateTime with no zone attached.
     */
    private LocalDateTime registerTime;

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

    public String getNewDeviceCode() {
        return newDeviceCode;
    }

    public String getMajorTypeName() {
        return majorTypeName;
    }

    public LocalDateTime getRegisterTime() {
        return registerTime;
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

    public void setNewDeviceCode(String newDeviceCode) {
        this.newDeviceCode = newDeviceCode;
    }

    public void setMajorTypeName(String majorTypeName) {
        this.majorTypeName = majorTypeName;
    }

    public void setRegisterTime(LocalDateTime registerTime) {
        this.registerTime = registerTime;
    }
}
