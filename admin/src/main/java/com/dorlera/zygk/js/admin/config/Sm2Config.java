/*
 * Binds the sm2.backend.* properties into a nested private/public key pair held by one injectable
 * bean.
 */
package com.dorlera.zygk.js.admin.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * SM2密钥配置：前端用后台公钥加密，后台用私钥解密
 */
@Data
@Component
@ConfigurationProperties(prefix = "sm2")
public class Sm2Config {

    /**
     * Created up front so getBackend() does not return null when no sm2.backend properties are
     * configured.
     */
    private KeyPair backend = new KeyPair();

    @Data
    public static class KeyPair {

        private String privateKey;

        private String publicKey;
    }
}
