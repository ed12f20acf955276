/*
 * Returns the servlet request bound to the current thread through Spring's RequestContextHolder.
 */
package com.dorlera.common.util;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class WebUtilsPro {

    private WebUtilsPro() {
    }

    /**
     * 当前线程的请求，不在请求中时返回null
     */
    public static HttpServletRequest getRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // This check also rejects null attributes, as seen on threads outside a request, and
        // request types that are not servlet based. Both cases give null.
        if (attributes instanceof ServletRequestAttributes) {
            return ((ServletRequestAttributes) attributes).getRequest();
        }
        return null;
    }
}
