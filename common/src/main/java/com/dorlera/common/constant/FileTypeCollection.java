/*
 * Holds constant sets of file extensions and cannot be instantiated; IMAGE is read-only and
 * contains is exact, so an extension must be lowercased before checking.
 */
package com.dorlera.common.constant;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * 文件类型（小写扩展名）集合
 */
public class FileTypeCollection {

    private FileTypeCollection() {
    }

    /**
     * 图片
     */
    public static final Collection<String> IMAGE = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "bmp", "gif")));
}
