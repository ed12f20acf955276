/*
 * Holds one device replacement request as a mutable bean with a plain getter and setter for each
 * private field and the implicit no-argument constructor. Nothing is validated or derived. Each
 * setter stores its argument as given, null included, and each getter returns the stored
 * reference. Every field therefore reads null until it is set.
 */
package com.dorlera.zygk.js.device.dao.model;

import java.time.LocalDateTime;

public class DeviceReplace {
    private String id;
    private String bindDeviceId;
    private String applyUserName;
    private String applyRealName;
    /**
     * applyTime is a LocalDateTime, so it carries no zone or offset; turning it into an instant
     * depends on the zone the caller assumes.
     */
    private LocalDateTime applyTime;
    private String replaceDeviceCode;
    private String replaceDeviceName;
    private String reason;
    private String auditCityUserName;
    private String auditCityRealName;
    /**
     * isAudit and delFlag are free-form strings that accept any value, so the allowed codes are
     * fixed by the code that reads and writes them, not by this class.
     */
    private String isAudit;
    private String delFlag;
    /**
     * oldDeviceCode and oldDeviceName are separate from replaceDeviceCode and replaceDeviceName;
     * setting one pair never changes the other.
     */
    private String oldDeviceCode;
    private String oldDeviceName;

    public String getId() {
        return id;
    }

    public String getBindDeviceId() {
        return bindDeviceId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getApplyRealName() {
        return applyRealName;
    }

    public LocalDateTime getApplyTime() {
        return applyTime;
    }

    public String getReplaceDeviceCode() {
        return replaceDeviceCode;
    }

    public String getReplaceDeviceName() {
        return replaceDeviceName;
    }

    public String getReason() {
        return reason;
    }

    public String getAuditCityUserName() {
        return auditCityUserName;
    }

    public String getAuditCityRealName() {
        return auditCityRealName;
    }

    public String getIsAudit() {
        return isAudit;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getOldDeviceCode() {
        return oldDeviceCode;
    }

    public String getOldDeviceName() {
        return oldDeviceName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBindDeviceId(String bindDeviceId) {
        this.bindDeviceId = bindDeviceId;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setApplyRealName(String applyRealName) {
        this.applyRealName = applyRealName;
    }

    public void setApplyTime(LocalDateTime applyTime) {
        this.applyTime = applyTime;
    }

    public void setReplaceDeviceCode(String replaceDeviceCode) {
        this.replaceDeviceCode = replaceDeviceCode;
    }

    public void setReplaceDeviceName(String replaceDeviceName) {
        this.replaceDeviceName = replaceDeviceName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setAuditCityUserName(String auditCityUserName) {
        this.auditCityUserName = auditCityUserName;
    }

    public void setAuditCityRealName(String auditCityRealName) {
        this.auditCityRealName = auditCityRealName;
    }

    public void setIsAudit(String isAudit) {
        this.isAudit = isAudit;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setOldDeviceCode(String oldDeviceCode) {
        this.oldDeviceCode = oldDeviceCode;
    }

    public void setOldDeviceName(String oldDeviceName) {
        this.oldDeviceName = oldDeviceName;
    }
}
