/*
 * Adds organisation, device and type display columns and a register time on top of every inherited
 * scrap request field. A single object can then carry a request together with its device details.
 * Each added accessor is a plain store or return with no checks.
 */
package com.dorlera.zygk.js.device.dao.model;

import java.time.LocalDateTime;

public class DeviceScrapExt extends DeviceScrap {

    private String cityOrgName;
    private String orgName;
    private String deviceTypeName;
    private String deviceName;
    /**
     * deviceCode exists only here; the base DeviceScrap has no device code, so code that needs it
     * must work with this subclass.
     */
    private String deviceCode;
    private String majorTypeName;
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

    public String getDeviceCode() {
        return deviceCode;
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

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setMajorTypeName(String majorTypeName) {
        this.majorTypeName = majorTypeName;
    }

    public void setRegisterTime(LocalDateTime registerTime) {
        this.registerTime = registerTime;
    }
}
