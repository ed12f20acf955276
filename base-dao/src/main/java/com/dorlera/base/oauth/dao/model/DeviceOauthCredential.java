/*
 * Flat row describing a device's OAuth credential with its organization and device type names;
 * grantTypes and resourceIds hold codes of the kind GrantTypeEnum and ResourceEnum translate.
 */
package com.dorlera.base.oauth.dao.model;

import lombok.Data;

/**
 * 设备授权凭证
 */
@Data
public class DeviceOauthCredential {

    private String deviceCode;
    private String deviceName;
    private String clientSecret;
    private String orgName;
    private String cityOrgName;
    private String deviceTypeName;
    private String grantTypes;
    private String resourceIds;
}
