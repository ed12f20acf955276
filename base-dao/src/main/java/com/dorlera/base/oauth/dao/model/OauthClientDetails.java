/*
 * OAuth client details with a builder; the two token validity fields are boxed Integers, so null
 * means unset rather than zero, and scope, grant types and authorities are plain strings with no
 * parsing here.
 */
package com.dorlera.base.oauth.dao.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * OAuth客户端详情
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OauthClientDetails {

    private String clientId;
    private String resourceIds;
    private String clientSecret;
    private String scope;
    private String authorizedGrantTypes;
    private String webServerRedirectUri;
    private String authorities;
    private Integer accessTokenValidity;
    private Integer refreshTokenValidity;
    private String additionalInformation;
    private String autoapprove;
}
