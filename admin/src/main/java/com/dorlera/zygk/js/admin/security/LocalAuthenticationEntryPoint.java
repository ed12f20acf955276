/*
 * Entry point for unauthenticated access. It turns the AuthenticationException into a failure
 * result with code "401" and the exception's own message, logs it, and writes it as the response
 * body.
 */
package com.dorlera.zygk.js.admin.security;

import com.alibaba.fastjson2.JSON;
import com.dorlera.common.util.ResponseResultUtil;
import com.dorlera.common.vo.ResponseResult;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;

public class LocalAuthenticationEntryPoint implements AuthenticationEntryPoint {

    private static final Logger log = LoggerFactory.getLogger(LocalAuthenticationEntryPoint.class);

    @Override
    public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException authException) {
        // The message is passed through unchanged, so the text the client sees depends on which
        // exception Spring Security raised.
        ResponseResult<?> result = ResponseResult.fail(HttpStatus.UNAUTHORIZED.value() + "", authException.getMessage());
        log.error("<< {}", JSON.toJSONString(result));
        ResponseResultUtil.writeResponseResult(response, result);
    }
}
