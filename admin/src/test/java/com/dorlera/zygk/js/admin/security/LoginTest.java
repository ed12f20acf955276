/*
 * Tests form login, logout, the captcha, account locking, the session cap and the JSON 401 and 403
 * answers, counting the sys_operlog rows each leaves. The class runs without a test transaction,
 * so each test gets a real user inserted before it and deleted after it. Any config change a test
 * makes is reset in its own finally block. Logins go through LoginHelper, and the tests inspect
 * both the JSON answer and the MockHttpSession it used.
 */
package com.dorlera.zygk.js.admin.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.hutool.crypto.SmUtil;

import com.dorlera.zygk.js.admin.LoginHelper;

import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Form login, logout, the JSON 401/403 answers and the audit rows they leave.
 */
@SpringBootTest
@AutoConfigureMockMvc
class LoginTest {

    /**
     * The plain password the test user is stored with, encrypted, in createPlainUser.
     */
    private static final String PASSWORD = "User@2026x";

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Value("${sm4.key}")
    private String sm4Key;

    private String userName;

    @BeforeEach
    void createPlainUser() {
        // t plus 12 hex characters, unique per test; the same value serves as the user id.
        userName = "t" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        // The password column holds the SM4 hex ciphertext under the configured sm4.key, the form
        // login compares against. Type '0' with no role grants gives an ordinary user with no
        // permissions.
        jdbcTemplate.update("INSERT INTO sys_user (id, user_name, real_name, password, type, enabled_flag, status) VALUES (?, ?, '测试用户', ?, '0', '1', '0')",
                userName, userName, SmUtil.sm4(sm4Key.getBytes()).encryptHex(PASSWORD));
        jdbcTemplate.update("INSERT INTO sys_user_org_map (id, user_id, org_id) VALUES (?, ?, 'org-root')", userName, userName);
    }

    @AfterEach
    void dropPlainUser() {
        // The org map goes before the user row, and the failure counter is cleared so no lock
        // state carries into the next test.
        jdbcTemplate.update("DELETE FROM sys_user_org_map WHERE user_id = ?", userName);
        jdbcTemplate.update("DELETE FROM sys_user WHERE id = ?", userName);
        jdbcTemplate.update("DELETE FROM sys_login_fail WHERE user_name = ?", userName);
    }

    /**
     * Counts audit rows for one user, point and result, where result "1" is success and "0"
     * failure as the tests use them.
     */
    private long logRows(String user, String point, String result) {
        return jdbcTemplate.queryForObject("SELECT count(*) FROM sys_operlog WHERE user_name = ? AND point = ? AND evt_result = ?",
                Long.class, user, point, result);
    }

    @Test
    void loginAnswersSessionIdAndLogoutEndsIt() throws Exception {
        MockHttpSession session = new MockHttpSession();
        LoginHelper.login(mockMvc, session, userName, PASSWORD)
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data").value(session.getId()));
        assertEquals(1, logRows(userName, "login", "1"));

        mockMvc.perform(post("/logout").session(session)).andExpect(jsonPath("$.success").value(true));
        assertEquals(1, logRows(userName, "logout", "1"));
        // After logout the same session is treated as anonymous.
        mockMvc.perform(get("/sys/user/current").session(session)).andExpect(jsonPath("$.resultCode").value("401"));
    }

    @Test
    void wrongCaptchaPasswordOrUserGive401() throws Exception {
        MockHttpSession session = new MockHttpSession();
        // Fetching the captcha first stores a code in the session, so the wrong code below is
        // actually compared.
        mockMvc.perform(get("/verifyCode").session(session));
        mockMvc.perform(post("/login").session(session).param("username", userName)
                        .param("password", LoginHelper.encrypt(PASSWORD)).param("verifyCode", "zzzzz"))
                .andExpect(jsonPath("$.resultCode").value("401"))
                .andExpect(jsonPath("$.message").value("验证码错误"));
        LoginHelper.login(mockMvc, new MockHttpSession(), userName, "Wrong@2026")
                .andExpect(jsonPath("$.resultCode").value("401"))
                .andExpect(jsonPath("$.message").value("用户名或者密码输入错误，请重新输入!"));
        // An unknown user name draws a different message from a wrong password.
        LoginHelper.login(mockMvc, new MockHttpSession(), userName + "x", PASSWORD)
                .andExpect(jsonPath("$.resultCode").value("401"))
                .andExpect(jsonPath("$.message").value("用户名或密码不正确，请重试！"));
        // The captcha failure and the wrong password are logged under this user. The unknown-name
        // attempt is logged under its own name, so it is not counted.
        assertEquals(2, logRows(userName, "login", "0"));
    }

    @Test
    void captchaServesOneAttempt() throws Exception {
        MockHttpSession session = new MockHttpSession();
        mockMvc.perform(get("/verifyCode").session(session));
        // The real code is read from the session attribute the captcha endpoint set.
        String code = (String) session.getAttribute("verifyCode");
        // The first attempt passes the captcha and fails on the password. The second, with the
        // right password and the same code, fails on the captcha, so one code serves only one
        // attempt.
        for (String[] c : new String[][]{{"Wrong@2026", "用户名或者密码输入错误，请重新输入!"}, {PASSWORD, "验证码错误"}}) {
            mockMvc.perform(post("/login").session(session).param("username", userName)
                            .param("password", LoginHelper.encrypt(c[0])).param("verifyCode", code))
                    .andExpect(jsonPath("$.message").value(c[1]));
        }
    }

    @Test
    void loginOverSessionMaximumEndsTheSession() throws Exception {
        // A maximum of zero makes any new login exceed the cap. Without a test transaction, the
        // finally block must write the value back.
        jdbcTemplate.update("UPDATE config_param SET value = '0' WHERE name = 'security.sessions.maximum'");
        try {
            MockHttpSession session = new MockHttpSession();
            LoginHelper.login(mockMvc, session, userName, PASSWORD).andExpect(jsonPath("$.message").value("超过系统最大会话数"));
            // The over-limit login also invalidates the session it used.
            assertTrue(session.isInvalid());
        } finally {
            jdbcTemplate.update("UPDATE config_param SET value = '1000' WHERE name = 'security.sessions.maximum'");
        }
    }

    @Test
    void thirdFailureLocksTheAccount() throws Exception {
        // Each attempt uses a new session. Three wrong passwords lock the account, setting status
        // to '1'.
        for (int i = 0; i < 3; i++) {
            LoginHelper.login(mockMvc, new MockHttpSession(), userName, "Wrong@2026");
        }
        assertEquals("1", jdbcTemplate.queryForObject("SELECT status FROM sys_user WHERE id = ?", String.class, userName));
        LoginHelper.login(mockMvc, new MockHttpSession(), userName, PASSWORD)
                .andExpect(jsonPath("$.resultCode").value("401"))
                .andExpect(jsonPath("$.message").value("账户被锁定，请联系管理员!"));

        // With the lock expiry in the past, the correct password logs in and status goes back to
        // '0'.
        jdbcTemplate.update("UPDATE sys_user SET lock_expire_time = now() - INTERVAL '1 minute' WHERE id = ?", userName);
        LoginHelper.login(mockMvc, new MockHttpSession(), userName, PASSWORD).andExpect(jsonPath("$.success").value(true));
        assertEquals("0", jdbcTemplate.queryForObject("SELECT status FROM sys_user WHERE id = ?", String.class, userName));
    }

    @Test
    void anonymousGets401AndUngrantedUserGets403() throws Exception {
        // With no session at all the request gets a JSON 401, not a redirect.
        mockMvc.perform(get("/sys/user/current"))
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.resultCode").value("401"));

        MockHttpSession session = new MockHttpSession();
        LoginHelper.login(mockMvc, session, userName, PASSWORD).andExpect(jsonPath("$.success").value(true));
        // A logged-in user without a grant gets 403, and the denial is audited with the URL as
        // point and result "0".
        mockMvc.perform(get("/sys/user/current").session(session))
                .andExpect(jsonPath("$.resultCode").value("403"))
                .andExpect(jsonPath("$.message").value("权限不足，访问受限！"));
        assertEquals(1, logRows(userName, "/sys/user/current", "0"));
    }

    @Test
    void controllerCallIsLoggedAndUserStateRechecked() throws Exception {
        // Switching the user to type '1' makes /sys/user/current allowed, which the 403 case above
        // showed it was not for type '0'.
        jdbcTemplate.update("UPDATE sys_user SET type = '1' WHERE id = ?", userName);
        MockHttpSession session = new MockHttpSession();
        LoginHelper.login(mockMvc, session, userName, PASSWORD).andExpect(jsonPath("$.success").value(true));
        mockMvc.perform(get("/sys/user/current").session(session)).andExpect(jsonPath("$.success").value(true));
        // The allowed controller call leaves one evt_type '2' audit row named by its URL.
        assertEquals(1, jdbcTemplate.queryForObject("SELECT count(*) FROM sys_operlog WHERE user_name = ? AND evt_type = '2' AND action_name = '/sys/user/current'",
                Long.class, userName));

        // Disabling the user in the table after login makes the next request on the same session
        // answer 401. User state is therefore checked again on each request.
        jdbcTemplate.update("UPDATE sys_user SET enabled_flag = '0' WHERE id = ?", userName);
        mockMvc.perform(get("/sys/user/current").session(session))
                .andExpect(jsonPath("$.resultCode").value("401"))
                .andExpect(jsonPath("$.message").value("账户被禁用，请联系管理员!"));
    }
}
