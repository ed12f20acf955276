/*
 * Carries three device counts, registered, online and offline, as boxed Integer fields with plain
 * accessors. Each reads null rather than zero until it is set. The class does not check that the
 * online and offline counts add up to the registered count.
 */
package com.dorlera.zygk.js.device.dao.model;

public class DeviceStatusStatVo {

    private Integer registerCount;
    private Integer onlineCount;
    private Integer offlineCount;

    public Integer getRegisterCount() {
        return registerCount;
    }

    public Integer getOnlineCount() {
        return onlineCount;
    }

    public Integer getOfflineCount() {
        return offlineCount;
    }

    public void setRegisterCount(Integer registerCount) {
        this.registerCount = registerCount;
    }

    public void setOnlineCount(Integer onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setOfflineCount(Integer offlineCount) {
        this.offlineCount = offlineCount;
    }
}
