/*
 * Holds the fields for registering one device, with Bean Validation constraints that reject a
 * blank value in every field except the network provider. The constraints fire only when a
 * validator is asked to check the object, for example through a validated request body. The
 * setters accept any value, including null. Each violation carries the Chinese message written in
 * its annotation, so a request with three blank fields produces three separate messages.
 */
package com.dorlera.zygk.js.admin.module.device.vo;

import javax.validation.constraints.NotBlank;

public class AddDeviceInfo {

    /**
     * NotBlank rejects null, the empty string and a whitespace-only string, so "  " fails exactly
     * as null does. This holds for every annotated field below.
     */
    @NotBlank(message = "地市组织不能为空")
    private String cityOrgId;

    @NotBlank(message = "组织不能为空")
    private String orgId;

    @NotBlank(message = "设备编码不能为空")
    private String deviceCode;

    @NotBlank(message = "设备名称不能为空")
    private String deviceName;

    @NotBlank(message = "专业类型不能为空")
    private String majorType;

    @NotBlank(message = "设备类型不能为空")
    private String deviceType;

    @NotBlank(message = "设备厂家不能为空")
    private String deviceManufactor;

    /**
     * The one field with no constraint. Null, empty and whitespace-only values all pass
     * validation, so any code that reads it must handle those cases itself.
     */
    private String deviceNetworkProvider;

    @NotBlank(message = "设备型号不能为空")
    private String deviceModel;

    @NotBlank(message = "设备管理员不能为空")
    private String deviceAdmin;

    /**
     * Only blankness is checked. No format or length rule applies to the contact number, so any
     * non-blank text is accepted.
     */
    @NotBlank(message = "设备管理员联系方式不能为空")
    private String deviceAdminTel;
    
    public String getCityOrgId() {
        return cityOrgId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMajorType() {
        return majorType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceManufactor() {
        return deviceManufactor;
    }

    public String getDeviceNetworkProvider() {
        return deviceNetworkProvider;
    }

    public String getDeviceModel() {
        return deviceModel;
    }


    public String getDeviceAdmin() {
        return deviceAdmin;
    }

    public String getDeviceAdminTel() {
        return deviceAdminTel;
    }

    public void setCityOrgId(String cityOrgId) {
        this.cityOrgId = cityOrgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceManufactor(String deviceManufactor) {
        this.deviceManufactor = deviceManufactor;
    }

    public void setDeviceNetworkProvider(String deviceNetworkProvider) {
        this.deviceNetworkProvider = deviceNetworkProvider;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }


    public void setDeviceAdmin(String deviceAdmin) {
        this.deviceAdmin = deviceAdmin;
    }

    public void setDeviceAdminTel(String deviceAdminTel) {
        this.deviceAdminTel = deviceAdminTel;
    }
}
