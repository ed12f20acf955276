package com.dorlera.common.util;

import cn.hutool.core.util.IdUtil;

/**
 * Static helpers that return identifiers from Hutool's IdUtil: a random UUID string without dashes
 * and a snowflake long.
 */
public class IdGenerateUtil {

    private IdGenerateUtil() {
    }

    public static String getUUID() {
        return IdUtil.simpleUUID();
    }

    public static Long genSnowId() {
        return IdUtil.getSnowflakeNextId();
    }
}
