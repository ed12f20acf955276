/*
 * Login-success handler for CAS mode. After the shared session-limit and audit steps, it sends a
 * successful user to the front-end index on the ISC service URL prefix. A refused login instead
 * gets the failure result written as the response body.
 */
package com.dorlera.zygk.js.admin.security;

import com.dorlera.common.util.ResponseResultUtil;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.config.IscProperties;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

@Component
public class CasLoginSuccessHandler extends AbstractLoginSuccessHandler {

    @Autowired
    private IscProperties iscProperties;

    /**
     * This hash route is appended to the service prefix. A prefix P gives a redirect to P/#/.
     */
    private static final String INDEX_PAGE = "/#/";

    @Override
    protected void handleResult(ResponseResult<?> result, HttpServletRequest request, HttpServletResponse response, Authentication authentication) throws IOException {
        if (result.getSuccess()) {
            response.sendRedirect(iscProperties.getIscServiceUrlPrefix() + INDEX_PAGE);
        } else {
            // This branch is reached when the shared handler replaced the result, for example
            // after the session ceiling was exceeded.
            ResponseResultUtil.writeResponseResult(response, result);
        }
    }
}
