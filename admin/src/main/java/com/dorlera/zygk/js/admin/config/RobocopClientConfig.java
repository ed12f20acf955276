/*
 * Binds the robocop.* properties (key, secret, baseUrl) into one injectable bean that
 * object-storage client code reads its credentials and endpoint from.
 */
package com.dorlera.zygk.js.admin.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 对象存储客户端配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "robocop")
public class RobocopClientConfig {

    private String key;

    private String secret;

    private String baseUrl;
}
