/*
 * Holds one device scrap request as a mutable bean: private fields, a plain getter and setter for
 * each, and the implicit no-argument constructor. Setters store values unchecked, nulls included,
 * and unset fields read null. Unlike the replacement request, it has two pairs of auditor names,
 * one marked City and one marked Prov. It has no device code or name fields of its own.
 */
package com.dorlera.zygk.js.device.dao.model;

import java.time.LocalDateTime;

public class DeviceScrap {
    private String id;
    private String bindDeviceId;
    private String applyUserName;
    private String applyRealName;
    /**
     * applyTime is a LocalDateTime with no zone or offset, so its meaning as an instant depends on
     * the zone the reader assumes.
     */
    private LocalDateTime applyTime;
    private String reason;
    private String auditCityUserName;
    private String auditCityRealName;
    /**
     * The Prov auditor pair is independent of the City pair; the class changes neither when the
     * other is set and enforces no order between them.
     */
    private String auditProvUserName;
    private String auditProvRealName;
    /**
     * isAudit and delFlag are unconstrained strings; which values count as audited or deleted is
     * decided outside this class.
     */
    private String isAudit;
    private String delFlag;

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

    public String getReason() {
        return reason;
    }

    public String getAuditCityUserName() {
        return auditCityUserName;
    }

    public String getAuditCityRealName() {
        return auditCityRealName;
    }

    public String getAuditProvUserName() {
        return auditProvUserName;
    }

    public String getAuditProvRealName() {
        return auditProvRealName;
    }

    public String getIsAudit() {
        return isAudit;
    }

    public String getDelFlag() {
        return delFlag;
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

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setAuditCityUserName(String auditCityUserName) {
        this.auditCityUserName = auditCityUserName;
    }

    public void setAuditCityRealName(String auditCityRealName) {
        this.auditCityRealName = auditCityRealName;
    }

    public void setAuditProvUserName(String auditProvUserName) {
        this.auditProvUserName = auditProvUserName;
    }

    public void setAuditProvRealName(String auditProvRealName) {
        this.auditProvRealName = auditProvRealName;
    }

    public void setIsAudit(String isAudit) {
        this.isAudit = isAudit;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
