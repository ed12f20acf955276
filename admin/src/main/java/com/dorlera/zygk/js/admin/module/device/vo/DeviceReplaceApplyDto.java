/*
 * Carries a request to replace a bound device with a new one. It gives the old device by record id
 * and code, the new code, the city approver's account and display name, and the reason. All six
 * fields carry NotBlank, so after validation passes none of them is null, empty or
 * whitespace-only. Each failure returns its own Chinese message.
 */
package com.dorlera.zygk.js.admin.module.device.vo;

import javax.validation.constraints.NotBlank;

public class DeviceReplaceApplyDto {
    @NotBlank(message = "原设备主键ID不能为空")
    private String bindDeviceId;

    @NotBlank(message = "原设备编码不能为空")
    private String oldDeviceCode;

    /**
     * No format or length rule applies to either device code. Only blankness is checked.
     */
    @NotBlank(message = "新设备编码不能为空")
    private String newDeviceCode;

    @NotBlank(message = "地市审批人账号不能为空")
    private String cityUserName;

    @NotBlank(message = "地市审批人名称不能为空")
    private String cityRealName;

    @NotBlank(message = "更换原因不能为空")
    private String reason;

    public String getBindDeviceId() {
        return bindDeviceId;
    }

    public String getOldDeviceCode() {
        return oldDeviceCode;
    }

    public String getNewDeviceCode() {
        return newDeviceCode;
    }

    public String getCityUserName() {
        return cityUserName;
    }

    public String getCityRealName() {
        return cityRealName;
    }

    public String getReason() {
        return reason;
    }

    public void setBindDeviceId(String bindDeviceId) {
        this.bindDeviceId = bindDeviceId;
    }

    public void setOldDeviceCode(String oldDeviceCode) {
        this.oldDeviceCode = oldDeviceCode;
    }

    public void setNewDeviceCode(String newDeviceCode) {
        this.newDeviceCode = newDeviceCode;
    }

    public void setCityUserName(String cityUserName) {
        this.cityUserName = cityUserName;
    }

    public void setCityRealName(String cityRealName) {
        this.cityRealName = cityRealName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
