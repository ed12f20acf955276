/*
 * Adds device filter values, namely organisation, major type, device type, condition and network
 * provider, to the paging parameters inherited from PageQueryDto. The class only holds these
 * values. A null field means the caller did not set that filter, and how each filter is applied
 * depends on the query that reads this object.
 */
package com.dorlera.zygk.js.device.dao.model;

import com.dorlera.common.dao.model.PageQueryDto;

public class PageQueryDeviceInfoDto extends PageQueryDto {

    // 所属机构
    private String orgId;

    // 所属专业
    private String majorType;

    // 设备类型
    private String deviceType;

    // 设备状态
    private String deviceCondition;

    // 设备运营商
    private String deviceNetworkProvider;

    public String getOrgId() {
        return orgId;
    }

    public String getMajorType() {
        return majorType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceCondition() {
        return deviceCondition;
    }

    public String getDeviceNetworkProvider() {
        return deviceNetworkProvider;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceCondition(String deviceCondition) {
        this.deviceCondition = deviceCondition;
    }

    public void setDeviceNetworkProvider(String deviceNetworkProvider) {
        this.deviceNetworkProvider = deviceNetworkProvider;
    }
}
