/*
 * Handles requests that are authenticated but lack permission. It writes a fixed 403-coded failure
 * result and logs it. When an Authentication is present, it also records a permission audit entry.
 * A separate startup listener prints the class of every filter in each Spring Security filter
 * chain, which shows the order in which the filters run.
 */
package com.dorlera.zygk.js.admin.security;

import com.alibaba.fastjson2.JSON;
import com.dorlera.common.util.ResponseResultUtil;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.sys.service.AuditService;

import java.util.List;

import javax.servlet.Filter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.web.FilterChainProxy;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.access.AccessDeniedHandler;
import org.springframework.stereotype.Component;

@Component
public class CommonAccessDeniedHandler implements AccessDeniedHandler {

    private static final Logger log = LoggerFactory.getLogger(CommonAccessDeniedHandler.class);

    @Autowired
    private AuditService auditService;

    @Autowired
    private ApplicationContext applicationContext;

    @Override
    public void handle(HttpServletRequest request, HttpServletResponse response, AccessDeniedException accessDeniedException) {
        // The result code is the text "403", not a number. The same message is used both for the
        // audit entry and for the response body.
        ResponseResult<?> result = ResponseResult.fail(String.valueOf(HttpStatus.FORBIDDEN.value()), "权限不足，访问受限！");
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // Without an authentication in the security context, no audit entry is written, but the
        // 403 result is still returned.
        if (authentication != null) {
            User user = (User) authentication.getPrincipal();
            auditService.savePermissionLog(request, user.getUsername(), result.getMessage());
        }
        log.error("<< {}", JSON.toJSONString(result));
        ResponseResultUtil.writeResponseResult(response, result);
    }

    /**
     * This runs once, when the application reports ready. By then the security filter chains have
     * been built.
     */
    @EventListener(ApplicationReadyEvent.class)
    public void printFilterChain() {
        // The chain proxy is looked up by its bean name, springSecurityFilterChain. If the name
        // differs, getBean throws and startup reports the error.
        FilterChainProxy filterChainProxy = applicationContext.getBean("springSecurityFilterChain", FilterChainProxy.class);
        List<SecurityFilterChain> filterChains = filterChainProxy.getFilterChains();
        for (SecurityFilterChain filterChain : filterChains) {
            List<Filter> filters = filterChain.getFilters();
            for (Filter filter : filters) {
                // Output goes to standard out, not the logger, one line per filter, in chain
                // order.
                System.out.println("Filter: " + filter.getClass().getName());
            }
        }
    }
}
