/*
 * Supplies controller parameters annotated with @CurrentUser by reading the "user" attribute from
 * the existing HTTP session.
 */
package com.dorlera.zygk.js.admin.web.resolver;

import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 解析{@link CurrentUser}参数：登录成功时存入会话的用户
 */
public class CurrentUserArgumentResolver implements HandlerMethodArgumentResolver {

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return parameter.hasParameterAnnotation(CurrentUser.class);
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        // Null when the request is not a servlet request.
        HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
        // getSession(false) does not create a session, so an anonymous request gets no new
        // session.
        HttpSession session = request == null ? null : request.getSession(false);
        // Returns null when there is no session or no "user" attribute, so annotated parameters
        // must accept null.
        return session == null ? null : session.getAttribute("user");
    }
}
