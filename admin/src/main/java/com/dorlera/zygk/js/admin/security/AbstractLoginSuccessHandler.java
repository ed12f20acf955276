/*
 * Shared login-success logic for the concrete handlers. It loads the SysUser into the session and
 * enforces a configurable ceiling on how many principals may hold live sessions. It records the
 * login through AuditService and then hands a ResponseResult to the subclass's handleResult.
 * Subclasses choose only how that result reaches the client, so every login flow gets the same
 * session limit and audit steps.
 */
package com.dorlera.zygk.js.admin.security;

import cn.hutool.core.util.StrUtil;

import com.dorlera.base.config.dao.mapper.ConfigParamMapper;
import com.dorlera.base.sys.dao.mapper.SysUserMapper;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.sys.service.AuditService;

import java.io.IOException;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.session.SessionInformation;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;

public abstract class AbstractLoginSuccessHandler implements AuthenticationSuccessHandler {

    @Autowired
    private SysUserMapper sysUserMapper;

    @Autowired
    private SessionRegistry sessionRegistry;

    @Autowired
    private ConfigParamMapper configParamMapper;

    @Autowired
    private AuditService auditService;

    @Override
    public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response, FilterChain chain, Authentication authentication) throws IOException, ServletException {
        // This overload is not changed here: it defers to the interface default, which reaches the
        // three-argument method below.
        AuthenticationSuccessHandler.super.onAuthenticationSuccess(request, response, chain, authentication);
    }

    @Override
    public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) throws ServletException, IOException {
        // The session id is read before any invalidation below, so the success payload carries the
        // id of the session that was just created.
        ResponseResult<?> result = ResponseResult.successData(request.getSession().getId());
        User user = (User) authentication.getPrincipal();
        String username = user.getUsername();
        SysUser sysUser = sysUserMapper.queryUserByUserName(username);
        // The session attribute is set before the limit check. If the limit is exceeded, the
        // invalidate below discards it along with the session.
        request.getSession().setAttribute("user", sysUser);
        String securitySessionsMaximum = configParamMapper.queryValueByNameKey("security.sessions.maximum");
        // With a missing or blank config value, the ceiling becomes 999999999, which in practice
        // means no limit. Text that is not a number makes Long.parseLong throw, and the login
        // handling aborts.
        if (StrUtil.isBlank(securitySessionsMaximum)) {
            securitySessionsMaximum = "999999999";
        }
        long maximumSessions = Long.parseLong(securitySessionsMaximum);
        // This counts principals, not sessions. Any principal with at least one unexpired session
        // counts once. For example, with a ceiling of 10, eleven users each holding sessions give
        // 11 > 10 and the login is refused.
        long count = sessionRegistry.getAllPrincipals().stream()
                .filter((e) -> !sessionRegistry.getAllSessions(e, false).isEmpty()).count();
        // Over the ceiling, the current principal's sessions are dropped from the registry, this
        // session is ended and the result becomes a failure. The audit calls below run either way.
        if (count > maximumSessions) {
            List<SessionInformation> allSessions = sessionRegistry.getAllSessions(authentication.getPrincipal(), false);
            for (SessionInformation allSession : allSessions) {
                sessionRegistry.removeSessionInformation(allSession.getSessionId());
            }
            request.getSession().invalidate();
            SecurityContextHolder.clearContext();
            result = ResponseResult.fail("超过系统最大会话数");
        }
        auditService.resetFailTimes(username);
        auditService.saveLoginLogSuccess(request);
        // Whether it is the success or the failure result, the result always goes through the
        // subclass hook last, after all the bookkeeping.
        handleResult(result, request, response, authentication);
    }

    protected abstract void handleResult(ResponseResult<?> result, HttpServletRequest request, HttpServletResponse response, Authentication authentication) throws IOException, ServletException;

}
