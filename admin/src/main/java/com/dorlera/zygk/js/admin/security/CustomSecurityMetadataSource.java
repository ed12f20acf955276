/*
 * Tells Spring Security's filter interceptor which requests need a decision. Five exact paths are
 * left public, and every other request carries the single REST_ACCESS attribute that the access
 * decision manager evaluates. The same attribute is also reported as the full attribute set.
 */
package com.dorlera.zygk.js.admin.security;

import java.util.Collection;
import java.util.List;

import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

/**
 * 除公开地址外，所有请求都交由{@link RestAccessDecisionManager}按URL权限判断
 */
public class CustomSecurityMetadataSource implements FilterInvocationSecurityMetadataSource {

    /**
     * Constructed without an HTTP method, so each matcher accepts any method on its path; the
     * patterns have no wildcards, so sub-paths are not matched by these entries.
     */
    private static final List<AntPathRequestMatcher> PUBLIC_MATCHERS = List.of(
            new AntPathRequestMatcher("/sso/login"),
            new AntPathRequestMatcher("/callback"),
            new AntPathRequestMatcher("/error"),
            new AntPathRequestMatcher("/login"),
            new AntPathRequestMatcher("/logout"));

    /**
     * A one-element immutable attribute list shared by every protected request.
     */
    private static final Collection<ConfigAttribute> REST_ACCESS = SecurityConfig.createList("REST_ACCESS");

    @Override
    public Collection<ConfigAttribute> getAttributes(Object object) {
        // Cast without a check; supports() limits this source to FilterInvocation objects.
        FilterInvocation invocation = (FilterInvocation) object;
        for (AntPathRequestMatcher matcher : PUBLIC_MATCHERS) {
            if (matcher.matches(invocation.getHttpRequest())) {
                // A null result makes Spring Security treat the request as public, so the decision
                // manager is not consulted for it.
                return null;
            }
        }
        // Any request not matched above, e.g. GET /config/param/, gets REST_ACCESS.
        return REST_ACCESS;
    }

    @Override
    public Collection<ConfigAttribute> getAllConfigAttributes() {
        // Spring Security can check these attributes at startup against what the decision manager
        // supports, so this must list REST_ACCESS.
        return REST_ACCESS;
    }

    @Override
    public boolean supports(Class<?> clazz) {
        // Accepts FilterInvocation and its subclasses; anything else is not handled by this
        // source.
        return FilterInvocation.class.isAssignableFrom(clazz);
    }
}
