/*
 * Logs in through POST /login in tests. A captcha is first requested so the server stores its code
 * in the session. That code is read back from the session, and the form is posted with the
 * password SM2-encrypted under a fixed public key. Callers pass the same MockHttpSession through
 * both requests, since the captcha and the login state both live in it.
 */
package com.dorlera.zygk.js.admin;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.asymmetric.KeyType;

import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * 通过 POST /login 登录（验证码取自会话，密码用配置的SM2公钥加密）
 */
public final class LoginHelper {

    public static final String ADMIN = "admin";
    public static final String ADMIN_PASSWORD = "Admin@123";
    /**
     * Must pair with the configured sm2.backend private key, or the server cannot decrypt the
     * password.
     */
    public static final String PUBLIC_KEY = "04fb7e2f2cbf1c17c3ecf64043f66990dc7b46ff336377144e140e8ccd16c81204c95778cebee90e1208f49020062d6d805c1e2a9c65d509533bd6becfc4294abb";

    private LoginHelper() {
    }

    /**
     * Encrypt-only SM2 instance built from the public key alone, with hex output; no private key
     * is needed on this side.
     */
    public static String encrypt(String plain) {
        return SmUtil.sm2(null, PUBLIC_KEY).encryptHex(plain, KeyType.PublicKey);
    }

    /**
     * 取验证码后提交登录，返回结果与会话
     */
    public static ResultActions login(MockMvc mockMvc, MockHttpSession session, String userName, String password) throws Exception {
        // The response is not read; the request is made for its side effect of putting
        // "verifyCode" into the session.
        mockMvc.perform(get("/verifyCode").session(session));
        // Read straight from the session because the test cannot read the image; null if the
        // endpoint stored nothing.
        String code = (String) session.getAttribute("verifyCode");
        // Uses the same session, so the server compares the submitted code against the one it just
        // stored; the result is returned unchecked for the caller to assert on.
        return mockMvc.perform(post("/login").session(session)
                .param("username", userName)
                .param("password", encrypt(password))
                .param("verifyCode", code));
    }

    /**
     * 以种子管理员登录，返回已登录的会话
     */
    public static MockHttpSession loginAdmin(MockMvc mockMvc) throws Exception {
        // Fresh session per call, so each admin login is independent.
        MockHttpSession session = new MockHttpSession();
        // The result is not inspected here; a failed login appears as unauthenticated later
        // requests on the returned session.
        login(mockMvc, session, ADMIN, ADMIN_PASSWORD);
        return session;
    }
}
