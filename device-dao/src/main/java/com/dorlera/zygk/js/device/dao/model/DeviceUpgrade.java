/*
 * Describes one uploaded upgrade package, including its version, type, target device type, upload
 * time, linked file id and enabled flag, each with a plain getter and setter. No value is parsed
 * or checked. Comparing versions or interpreting the flag happens in whatever code reads these
 * fields.
 */
package com.dorlera.zygk.js.device.dao.model;

import java.time.LocalDateTime;

public class DeviceUpgrade {
    /** 升级包id */
    private String id;
    /** 升级包版本 */
    private String version;
    /** 升级包类型 */
    private String upgradeType;
    /** 适用设备类型 */
    private String deviceType;
    /** 升级包上传日期 */
    private LocalDateTime uploadDt;
    private String remark;
    /** 上传的升级包文件id */
    private String fileId;
    /** 是否启用 */
    private String enabledFlag;

    public String getId() {
        return id;
    }

    /**
     * Returns the version as stored text; comparing two versions with String.compareTo is lexical,
     * so "1.10" sorts before "1.9".
     */
    public String getVersion() {
        return version;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * uploadDt is a LocalDateTime with no zone attached.
     */
    public LocalDateTime getUploadDt() {
        return uploadDt;
    }

    public String getRemark() {
        return remark;
    }

    public String getFileId() {
        return fileId;
    }

    public String getEnabledFlag() {
        return enabledFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUploadDt(LocalDateTime uploadDt) {
        this.uploadDt = uploadDt;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }
}
