/*
 * Grants one permission as a URL and HTTP method pair. The authority string joins them, and
 * equality compares both fields, so duplicate grants collapse in a set.
 */
package com.dorlera.zygk.js.admin.security;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.springframework.security.core.GrantedAuthority;

/**
 * 按URL和请求方法授予的权限
 */
@Getter
@EqualsAndHashCode
public class RestGrantedAuthority implements GrantedAuthority {

    /**
     * GrantedAuthority is Serializable, so the version id keeps serialized sessions readable.
     */
    private static final long serialVersionUID = 1L;

    private final String url;

    private final String requestMethod;

    public RestGrantedAuthority(String url, String requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
    }

    @Override
    public String getAuthority() {
        // Method first, then a colon, then the URL: url "/config/param/" with method "GET" gives
        // "GET:/config/param/"; a null method yields "null:/config/param/".
        return requestMethod + ":" + url;
    }
}
