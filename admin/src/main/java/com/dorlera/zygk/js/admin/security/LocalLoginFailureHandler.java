/*
 * Turns every failed login into a 401-coded failure result. It maps the standard Spring Security
 * exceptions to fixed messages and falls back to the exception's own message. It writes a
 * failed-login audit entry, asks AuditService to lock the account named by the username parameter,
 * logs the result and writes it to the response.
 */
package com.dorlera.zygk.js.admin.security;

import com.alibaba.fastjson2.JSON;
import com.dorlera.common.util.ResponseResultUtil;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.sys.service.AuditService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.CredentialsExpiredException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.LockedException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;
import org.springframework.stereotype.Component;

@Component
public class LocalLoginFailureHandler implements AuthenticationFailureHandler {

    private static final Logger log = LoggerFactory.getLogger(LocalLoginFailureHandler.class);

    @Autowired
    private AuditService auditService;

    @Override
    public void onAuthenticationFailure(HttpServletRequest request, HttpServletResponse response, AuthenticationException exception) {
        ResponseResult<?> responseResult = null;
        // These exception types do not inherit from one another, so the order of the branches does
        // not change which message is chosen.
        if (exception instanceof LockedException) {
            responseResult = ResponseResult.fail("账户被锁定，请联系管理员!");
        } else if (exception instanceof CredentialsExpiredException) {
            responseResult = ResponseResult.fail("密码过期，请联系管理员!");
        } else if (exception instanceof AccountExpiredException) {
            responseResult = ResponseResult.fail("账户过期，请联系管理员!");
        } else if (exception instanceof DisabledException) {
            responseResult = ResponseResult.fail("账户被禁用，请联系管理员!");
        } else if (exception instanceof BadCredentialsException) {
            responseResult = ResponseResult.fail("用户名或者密码输入错误，请重新输入!");
        } else if (exception != null) {
            responseResult = ResponseResult.fail(exception.getMessage());
        }
        // The exception is expected to be non-null. Every branch that can run leaves a result to
        // use below.
        assert responseResult != null;
        auditService.saveLoginLogFail(request, responseResult.getMessage());
        // lockAccount is called for every failure type, including a wrong captcha or an already
        // locked account. The name comes from the raw username request parameter, not from a
        // resolved user.
        auditService.lockAccount(request.getParameter("username"), responseResult.getMessage());
        // The code is replaced after the fail(...) call, so every failure reaches the client with
        // code "401".
        responseResult.setResultCode(String.valueOf(HttpStatus.UNAUTHORIZED.value()));
        log.error("<< {}", JSON.toJSONString(responseResult));
        ResponseResultUtil.writeResponseResult(response, responseResult);
    }
}
