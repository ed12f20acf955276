/*
 * Checks the auth check endpoint: a GET whose access_token equals a live session id gets 200,
 * while a POST without a token and a GET with an unknown token both get 403.
 */
package com.dorlera.zygk.js.admin.module.callback;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dorlera.zygk.js.admin.LoginHelper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class NginxAuthControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void liveSessionPassesOthersAreRefused() throws Exception {
        MockHttpSession session = LoginHelper.loginAdmin(mockMvc);
        // The token is the id of the session that loginAdmin just authenticated.
        mockMvc.perform(get("/callback/nginx/auth").param("access_token", session.getId())).andExpect(status().isOk());
        // This is a POST, and it carries no token at all.
        mockMvc.perform(post("/callback/nginx/auth")).andExpect(status().isForbidden());
        mockMvc.perform(get("/callback/nginx/auth").param("access_token", "no-such-session")).andExpect(status().isForbidden());
    }
}
