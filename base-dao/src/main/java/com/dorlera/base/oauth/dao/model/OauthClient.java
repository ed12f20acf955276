/*
 * OAuth client row with a builder and both constructors; grantTarget names the object the client
 * was issued for, read according to grantTargetType.
 */
package com.dorlera.base.oauth.dao.model;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * OAuth客户端
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OauthClient {

    private String clientId;
    private String clientSecret;
    private LocalDateTime creationDate;
    private String enabledFlag;
    /**
     * 授权对象类型（1-设备）
     */
    private String grantTargetType;
    private String grantTarget;
}
