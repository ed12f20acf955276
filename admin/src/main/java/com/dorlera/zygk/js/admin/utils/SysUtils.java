/*
 * Static checks for whether a system user is an administrator.
 */
package com.dorlera.zygk.js.admin.utils;

import com.dorlera.base.sys.dao.model.SysUser;

import org.springframework.security.access.AccessDeniedException;

public class SysUtils {
    private SysUtils() {
    }

    /**
     * Throws AccessDeniedException for a null user or for a user whose type is not exactly "1".
     */
    public static void requireAdmin(SysUser sysUser) {
        if (sysUser == null || isNotAdmin(sysUser)) {
            throw new AccessDeniedException("权限不足，禁止访问");
        }
    }

    public static boolean isAdmin(SysUser sysUser) {
        // The literal comes first, so a null type gives false. The sysUser itself must not be
        // null.
        return "1".equals(sysUser.getType());
    }
    public static boolean isNotAdmin(SysUser sysUser) {
        return !isAdmin(sysUser);
    }
}
