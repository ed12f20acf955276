/*
 * Resources a device grant can reach, with ids and display names, plus a translator for
 * comma-separated id lists.
 */
package com.dorlera.common.constant;

import cn.hutool.core.util.StrUtil;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * 设备授权可访问的资源
 */
public enum ResourceEnum {

    TASK("task", "作业任务"),
    DEVICE("device", "设备"),
    FILE("file", "文件"),
    GIS("gis", "位置"),
    ALARM("alarm", "告警");

    private final String resourceId;
    private final String name;

    ResourceEnum(String resourceId, String name) {
        this.resourceId = resourceId;
        this.name = name;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }

    /**
     * 逗号分隔的资源ID转为名称，未知资源原样保留
     */
    public static String getResourceNamesByResourceId(String resourceIds) {
        // Blank input, including null, empty or spaces only, is returned as given.
        if (StrUtil.isBlank(resourceIds)) {
            return resourceIds;
        }
        // Each id is trimmed and swapped for its name, or kept if unknown: "gis, x" yields GIS's
        // name, then ",x".
        return Arrays.stream(resourceIds.split(","))
                .map(String::trim)
                .map(id -> Arrays.stream(values()).filter(e -> e.resourceId.equals(id))
                        .map(ResourceEnum::getName).findFirst().orElse(id))
                .collect(Collectors.joining(","));
    }
}
