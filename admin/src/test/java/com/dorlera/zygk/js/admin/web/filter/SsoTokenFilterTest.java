/*
 * Runs the single sign-on login endpoint through MockMvc against the full application context, for
 * both accepted and refused tokens. The token helper builds the encrypted payload, so every test
 * needs the sm4.key property. One test follows a session from login to a protected query and then
 * the proxy auth callback. The other checks three refusals, including replay of a token that was
 * just accepted.
 */
package com.dorlera.zygk.js.admin.web.filter;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.hutool.crypto.SmUtil;

import com.alibaba.fastjson2.JSONObject;
import com.dorlera.zygk.js.admin.LoginHelper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class SsoTokenFilterTest {

    @Autowired
    private MockMvc mockMvc;

    /**
     * Read from the sm4.key property; its bytes form the SM4 key for every token built below.
     */
    @Value("${sm4.key}")
    private String sm4Key;

    /**
     * 对方系统生成的令牌：SM4加密的 {username, nonce, timestamp, sign=SM3(username+nonce+timestamp)}
     */
    private String token(String nonce, LocalDateTime time, String sign) {
        // The timestamp goes into both the field and the hash as this exact text, so one formatted
        // string must serve both.
        String timestamp = time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        JSONObject json = new JSONObject();
        json.put("username", LoginHelper.ADMIN);
        json.put("nonce", nonce);
        json.put("timestamp", timestamp);
        // A null sign means compute the correct SM3 hex of username+nonce+timestamp; any other
        // value is sent unchanged to force a bad signature.
        json.put("sign", sign != null ? sign : SmUtil.sm3(LoginHelper.ADMIN + nonce + timestamp));
        return SmUtil.sm4(sm4Key.getBytes()).encryptHex(json.toJSONString());
    }

    @Test
    void goodTokenLogsInAndRegistersTheSession() throws Exception {
        MockHttpSession session = new MockHttpSession();
        // The response data must equal this mock session's id, which the later requests reuse as
        // the access token.
        mockMvc.perform(post("/sso/login").session(session).param("data", token(UUID.randomUUID().toString(), LocalDateTime.now(), null)))
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data").value(session.getId()));
        mockMvc.perform(get("/config/param/").session(session).param("pageNum", "1").param("pageSize", "1"))
                .andExpect(jsonPath("$.success").value(true));
        mockMvc.perform(get("/callback/nginx/auth").param("access_token", session.getId()))
                .andExpect(status().isOk());
    }

    @Test
    void badSignOldTimestampAndReusedNonceAreRefused() throws Exception {
        mockMvc.perform(post("/sso/login").param("data", token(UUID.randomUUID().toString(), LocalDateTime.now(), "00")))
                .andExpect(status().isUnauthorized());
        // The token is six minutes old but correctly signed, so only its age can cause the 401.
        mockMvc.perform(post("/sso/login").param("data", token(UUID.randomUUID().toString(), LocalDateTime.now().minusMinutes(6), null)))
                .andExpect(status().isUnauthorized());

        String once = token(UUID.randomUUID().toString(), LocalDateTime.now(), null);
        mockMvc.perform(post("/sso/login").param("data", once))
                .andExpect(status().isOk());
        // The same encrypted token and nonce again: a 401 is expected though it was just accepted.
        mockMvc.perform(post("/sso/login").param("data", once))
                .andExpect(status().isUnauthorized());
    }
}
