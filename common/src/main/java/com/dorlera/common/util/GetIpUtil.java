/*
 * Static helper, not instantiable, that picks a client address from request headers before falling
 * back to the socket peer.
 */
package com.dorlera.common.util;

import cn.hutool.core.util.StrUtil;

import javax.servlet.http.HttpServletRequest;

public class GetIpUtil {

    private GetIpUtil() {
    }

    /**
     * 客户端IP，经代理时取X-Forwarded-For的第一个地址
     */
    public static String getIpAddr(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        // Headers that are blank or say unknown in any letter case are skipped; a value "a, b"
        // yields "a".
        if (StrUtil.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip)) {
            return ip.split(",")[0].trim();
        }
        ip = request.getHeader("X-Real-IP");
        if (StrUtil.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip)) {
            return ip;
        }
        // Reached only when neither header gives a value; behind a proxy this is the proxy's
        // address.
        return request.getRemoteAddr();
    }
}
