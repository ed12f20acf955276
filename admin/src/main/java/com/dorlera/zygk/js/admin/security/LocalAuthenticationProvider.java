/*
 * Extends the database password check with a one-time captcha check taken from the session. It
 * runs only when code.check.enable is true, and it is skipped for the /sso/login path. The captcha
 * is tested before the password, so a wrong code fails the login without the password being
 * checked.
 */
package com.dorlera.zygk.js.admin.security;

import cn.hutool.core.util.StrUtil;

import com.dorlera.common.util.WebUtilsPro;

import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class LocalAuthenticationProvider extends DaoAuthenticationProvider {

    /**
     * This name is used both as the request parameter and as the session attribute key, so the
     * page that issues the captcha must store it under this name.
     */
    public static final String VERIFY_CODE = "verifyCode";

    /**
     * The value comes from required configuration. If code.check.enable is missing, the bean
     * cannot be created.
     */
    @Value("${code.check.enable}")
    public boolean isCheckCode;

    @Override
    protected void additionalAuthenticationChecks(UserDetails userDetails, UsernamePasswordAuthenticationToken authentication) {
        // 单点登录（令牌已验签）不校验验证码
        if (isCheckCode && !new AntPathRequestMatcher("/sso/login").matches(WebUtilsPro.getRequest())) {
            // The request is taken from RequestContextHolder. Outside a request thread,
            // requireNonNull throws instead of skipping the check.
            HttpServletRequest req = ((ServletRequestAttributes) Objects.requireNonNull(RequestContextHolder.getRequestAttributes())).getRequest();
            String code = req.getParameter(VERIFY_CODE);
            // CR and LF are stripped, so a submitted "ab12\r\n" compares as "ab12". Other
            // whitespace is kept.
            if (code != null) {
                code = code.replace("\r","");
                code = code.replace("\n","");
            }
            // The code is read before it is removed, so even a blank or wrong submission uses up
            // the stored captcha.
            String verifyCode = (String) req.getSession().getAttribute(VERIFY_CODE);
            // 验证码只可使用一次
            req.getSession().removeAttribute(VERIFY_CODE);
            if (StrUtil.isBlank(code)) {
                throw new AuthenticationServiceException("验证码不能为空");
            }
            // The comparison ignores case. If the session holds no code, as after any earlier
            // attempt, any non-blank input fails.
            if (!code.equalsIgnoreCase(verifyCode)) {
                throw new AuthenticationServiceException("验证码错误");
            }
        }
        // The password comparison in the parent runs only after the captcha passes, or when the
        // captcha check is skipped.
        super.additionalAuthenticationChecks(userDetails, authentication);
    }
}
