/*
 * Edit request for a device: the AddDeviceInfo fields plus an id that must not be null, empty or
 * whitespace.
 */
package com.dorlera.zygk.js.admin.module.device.vo;

import javax.validation.constraints.NotBlank;

public class EditDeviceInfo extends AddDeviceInfo {

    @NotBlank(message = "设备ID不能为空")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
