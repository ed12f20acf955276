/*
 * Decides whether an authenticated user may call a RESTful admin endpoint. It checks the user's
 * granted authorities against the current HTTP request. Only authorities of type
 * RestGrantedAuthority count, and each one supplies an Ant-style URL pattern and an optional HTTP
 * method. The first pattern that matches grants access. If no pattern matches, access is denied.
 */
package com.dorlera.zygk.js.admin.security;

import cn.hutool.core.util.StrUtil;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.access.AccessDecisionManager;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

/**
 * 后管RESTful接口访问决策管理器
 */
public class RestAccessDecisionManager implements AccessDecisionManager {
    @Override
    public void decide(Authentication authentication, Object object, Collection<ConfigAttribute> configAttributes) {
        // The secured object is cast to a FilterInvocation, so this manager only works inside the
        // web filter chain.
        HttpServletRequest request = ((FilterInvocation) object).getHttpRequest();
        Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();
        for (GrantedAuthority ga : authorities) {
            if (ga instanceof RestGrantedAuthority) {
                RestGrantedAuthority restGrantedAuthority = (RestGrantedAuthority) ga;
                String url = restGrantedAuthority.getUrl();
                // A blank method becomes null, and any other method is upper-cased. For example,
                // "get" becomes "GET".
                String method = StrUtil.isNotBlank(restGrantedAuthority.getRequestMethod())
                        ? restGrantedAuthority.getRequestMethod().toUpperCase()
                        : null;
                AntPathRequestMatcher matcher;
                // The method "ALL" builds a matcher that ignores the HTTP method. A null method
                // passed to the three-argument constructor also matches every method.
                if ("ALL".equalsIgnoreCase(method)) {
                    matcher = new AntPathRequestMatcher(url);
                } else {
                    matcher = new AntPathRequestMatcher(url, method, false);
                }
                // 权限匹配
                if (matcher.matches(request)) {
                    return;
                }
            }
        }
        // Reached when the user has no RestGrantedAuthority or none of them matches the request.
        throw new AccessDeniedException("权限不足，禁止访问");
    }

    /**
     * Reporting support for every attribute and every class lets this manager be used for any
     * secured object.
     */
    @Override
    public boolean supports(ConfigAttribute attribute) {
        return true;
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return true;
    }
}
