/*
 * Pairs a device name with a device code in a mutable bean. Both fields start null, and the
 * setters store values unchecked.
 */
package com.dorlera.zygk.js.device.dao.model;

public class FenceDevice {

    private String deviceName;

    private String deviceCode;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
