/*
 * Holds the four isc.* settings used for CAS: server URL prefix, login URL, service prefix and
 * callback URL, injected at startup, with getters from Lombok's @Data.
 */
package com.dorlera.zygk.js.admin.config;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Data
public class IscProperties {

    @Value("${isc.server-url-prefix}")
    private String iscServerUrlPrefix;

    @Value("${isc.server-login-url}")
    private String iscServerLoginUrl;

    @Value("${isc.service-url-prefix}")
    private String iscServiceUrlPrefix;

    @Value("${isc.service-callback-url}")
    private String iscServiceCallbackUrl;
}
