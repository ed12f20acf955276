/*
 * Loads the SimSun font from the class path with a given style and size, and returns null if it
 * fails.
 */
package com.dorlera.zygk.js.admin.utils;

import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FontsUtil {
    private static final Logger log = LoggerFactory.getLogger(FontsUtil.class);

    private FontsUtil() {
    }

    /**
     * 从类路径加载宋体字体，加载失败时返回null
     */
    public static Font getSimSun(int style, float size) {
        // The resource stream is opened again on every call and closed in the finally block.
        InputStream simSunFontFile = FontsUtil.class.getResourceAsStream("/fonts/simsun.ttc");
        try {
            // The style and size go to deriveFont. For example, Font.BOLD and 12f give a bold
            // 12-point font.
            return Font.createFont(Font.TRUETYPE_FONT, simSunFontFile).deriveFont(style, size);
        } catch (Exception e) {
            // Any exception from creating the font is logged and turned into null, including one
            // caused by a missing resource. Callers must handle the null.
            log.error("", e);
            return null;
        } finally {
            try {
                if (simSunFontFile != null) {
                    simSunFontFile.close();
                }
            } catch (IOException e) {
                log.error("", e);
            }
        }
    }
}
