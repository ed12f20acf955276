/*
 * Logout handler for CAS mode. It records the logout audit entry and then redirects the browser to
 * the ISC server's logout page. A service parameter there points back to this application's index.
 */
package com.dorlera.zygk.js.admin.security;

import com.dorlera.zygk.js.admin.config.IscProperties;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

@Component
public class CasLogoutSuccessHandler extends AbstractLogoutHandler {

    @Autowired
    private IscProperties iscProperties;

    @Override
    public void onLogoutSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) throws IOException {
        saveLogoutLog(authentication);
        // With server prefix S and service prefix P, the target is S/logout?service=P/index. The
        // audit log is written before the redirect, so it is saved even if the redirect fails.
        String logoutRedirectPath = iscProperties.getIscServerUrlPrefix() + "/logout?service=" + iscProperties.getIscServiceUrlPrefix() + "/index";
        response.sendRedirect(logoutRedirectPath);
    }
}
