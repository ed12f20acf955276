/*
 * Formats a count of seconds as Chinese hours and minutes and drops the leftover seconds, so 3725
 * gives 1小时2分.
 */
package com.dorlera.common.util;

public class SecondFormatUtil {

    private SecondFormatUtil() {
    }

    public static String convertSecondsToHM(Long seconds) {
        // A null count is treated as zero.
        long value = seconds == null ? 0L : seconds;
        return value / 3600 + "小时" + value % 3600 / 60 + "分";
    }
}
