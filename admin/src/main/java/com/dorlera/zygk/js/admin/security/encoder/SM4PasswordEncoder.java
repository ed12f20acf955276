/*
 * Stores passwords by encrypting them with SM4 and checks logins against that stored value. At
 * login, the submitted password arrives SM2-encrypted with the backend public key. It is decrypted
 * with the backend private key, and the stored value is decrypted with SM4. The two plaintexts are
 * then compared.
 */
package com.dorlera.zygk.js.admin.security.encoder;

import cn.hutool.core.util.HexUtil;
import cn.hutool.crypto.SmUtil;

import com.dorlera.zygk.js.admin.config.Sm2Config;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;

/**
 * SM4PasswordEncoder 通过SM4加密方式对本地密码进行加密/解密。
 * 可通过此存储密码与SM2解密出来的密码进行比较。
 */
@Component
public class SM4PasswordEncoder implements PasswordEncoder {
    /**
     * The same SM4 key must be used for encode and matches, or stored passwords can no longer be
     * decrypted.
     */
    @Value("${sm4.key}")
    private String sm4Key;

    @Autowired
    private Sm2Config sm2Config;

    /**
     * Returns the SM4 ciphertext of the password as hex. The key and password are turned into
     * bytes with the platform default charset.
     */
    @Override
    public String encode(CharSequence rawPassword) {
        return SmUtil.sm4(sm4Key.getBytes()).encryptHex(rawPassword.toString().getBytes());
    }

    /**
     * The rawPassword must be hex SM2 ciphertext, not plaintext. The result is true only when both
     * decrypted byte arrays are identical.
     */
    @Override
    public boolean matches(CharSequence rawPassword, String encodedPassword) {
        // 用后台公钥加密的密码，在这里用后台私钥解密
        byte[] decryptPassword = SmUtil.sm2(sm2Config.getBackend().getPrivateKey(), null)
                .decrypt(HexUtil.decodeHex(rawPassword));
        // 用本地SM4加密的密码，在这里用本地SM4解密
        String decrypted = SmUtil.sm4(sm4Key.getBytes()).decryptStr(encodedPassword);
        // 两次解密的结果进行比对
        return Arrays.equals(decryptPassword, decrypted.getBytes());
    }
}
