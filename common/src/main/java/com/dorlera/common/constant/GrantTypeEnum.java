/*
 * OAuth grant types with codes and display names, plus a translator for comma-separated code
 * lists.
 */
package com.dorlera.common.constant;

import cn.hutool.core.util.StrUtil;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * OAuth授权类型
 */
public enum GrantTypeEnum {

    CLIENT_CREDENTIALS("client_credentials", "客户端凭证模式"),
    PASSWORD("password", "密码模式"),
    REFRESH_TOKEN("refresh_token", "刷新令牌"),
    AUTHORIZATION_CODE("authorization_code", "授权码模式"),
    IMPLICIT("implicit", "简化模式");

    private final String code;
    private final String name;

    GrantTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 逗号分隔的授权类型转为名称，未知类型原样保留
     */
    public static String getGrantNamesByGrantTypes(String grantTypes) {
        // Blank input, including null, empty or spaces only, is returned as given rather than
        // translated.
        if (StrUtil.isBlank(grantTypes)) {
            return grantTypes;
        }
        // Each piece is trimmed, matched on code and replaced by its name, or kept as-is:
        // "password, foo" becomes PASSWORD's name, a comma, then foo, with no spaces.
        return Arrays.stream(grantTypes.split(","))
                .map(String::trim)
                .map(type -> Arrays.stream(values()).filter(e -> e.code.equals(type))
                        .map(GrantTypeEnum::getName).findFirst().orElse(type))
                .collect(Collectors.joining(","));
    }
}
