/*
 * Base class for logout-success handlers that adds audit logging of the logout. Subclasses call
 * saveLogoutLog and then decide where to send the client.
 */
package com.dorlera.zygk.js.admin.security;

import com.dorlera.common.util.WebUtilsPro;
import com.dorlera.zygk.js.admin.module.sys.service.AuditService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.web.authentication.logout.LogoutSuccessHandler;

public abstract class AbstractLogoutHandler implements LogoutSuccessHandler {

    @Autowired
    private AuditService auditService;

    /**
     * 保存登出日志
     *
     * @param authentication 认证信息
     */
    protected void saveLogoutLog(Authentication authentication) {
        // The request comes from WebUtilsPro rather than a parameter, so the method needs only the
        // Authentication.
        HttpServletRequest request = WebUtilsPro.getRequest();
        // With no authentication, as when no one was logged in, no logout log is written.
        if (authentication != null) {
            User user = (User) authentication.getPrincipal();
            auditService.saveLogoutLog(request, user.getUsername());
        }
    }
}
