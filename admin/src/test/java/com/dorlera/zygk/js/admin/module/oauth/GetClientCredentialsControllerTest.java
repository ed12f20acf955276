/*
 * Integration tests for device OAuth credentials: generating, editing and deleting them, refusing
 * ineligible devices, and paging and exporting them. The device helper inserts a device_info row
 * under org-root, and call posts a deviceCode and resourceIds with the admin session. After each
 * call the tests either read the JSON result or query oauth_client and oauth_client_details
 * directly. Device codes start with "OA" plus nanoTime, so suffixed variants such as code + "B"
 * stay unique and share a common prefix.
 */
package com.dorlera.zygk.js.admin.module.oauth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.hutool.crypto.SmUtil;

import com.alibaba.excel.EasyExcel;
import com.dorlera.zygk.js.admin.LoginHelper;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class GetClientCredentialsControllerTest {

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Key used to decrypt the client_secret stored in oauth_client_details.
     */
    @Value("${sm4.key}")
    private String sm4Key;
    /**
     * Secret that listings and exports show for type 100001 devices instead of a generated one.
     */
    @Value("${term.recorder.client-secret}")
    private String recorderSecret;

    private MockHttpSession session;
    private String code;

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        code = "OA" + System.nanoTime();
    }

    /**
     * The enabled argument goes into enabled_flag; "1" passes generation and "0" triggers the
     * disabled-device message.
     */
    private void device(String deviceCode, String deviceType, String enabled) {
        jdbc.update("INSERT INTO device_info (id, device_code, device_name, device_type, city_org_id, org_id, device_status, enabled_flag, device_online)"
                + " VALUES (?, ?, ?, ?, 'org-root', 'org-root', '0', ?, '0')", "id-" + deviceCode, deviceCode, "设备" + deviceCode, deviceType, enabled);
    }

    private ResultActions call(String url, String deviceCode, String resourceIds) throws Exception {
        return mockMvc.perform(post(url).session(session).param("deviceCode", deviceCode).param("resourceIds", resourceIds));
    }

    @Test
    void generateEditDelete() throws Exception {
        device(code, "100002", "1");
        call("/oauth/generate", code, "task,device").andExpect(jsonPath("$.success").value(true));
        // The generated client uses the device code as both client_id and grant_target.
        String raw = jdbc.queryForObject("SELECT client_secret FROM oauth_client WHERE client_id = ? AND grant_target = ?", String.class, code, code);
        // The raw secret kept in oauth_client is 32 lowercase hex characters.
        assertTrue(raw.matches("[0-9a-f]{32}"));
        Map<String, Object> details = jdbc.queryForMap("SELECT * FROM oauth_client_details WHERE client_id = ?", code);
        // The details table holds the same secret SM4-encrypted with the configured key, so
        // decrypting it must give back the raw value.
        assertEquals(raw, SmUtil.sm4(sm4Key.getBytes()).decryptStr((String) details.get("client_secret")));
        assertEquals("client_credentials", details.get("authorized_grant_types"));
        // A second generate for the same device is refused, even with different resources.
        call("/oauth/generate", code, "task").andExpect(jsonPath("$.message").value("该设备已经授权"));

        // Edit replaces resource_ids as a whole: "task,device" becomes just "file".
        call("/oauth/edit", code, "file").andExpect(jsonPath("$.success").value(true));
        assertEquals("file", jdbc.queryForObject("SELECT resource_ids FROM oauth_client_details WHERE client_id = ?", String.class, code));

        mockMvc.perform(post("/oauth/delete").session(session).param("deviceCode", code)).andExpect(jsonPath("$.success").value(true));
        // Both counts are added together in one query, so the result is 0 only if delete cleared
        // both tables.
        assertEquals(0, jdbc.queryForObject("SELECT (SELECT COUNT(1) FROM oauth_client WHERE client_id = ?)"
                + " + (SELECT COUNT(1) FROM oauth_client_details WHERE client_id = ?)", Integer.class, code, code));
        // Once the details row is gone, edit reports that it does not exist.
        call("/oauth/edit", code, "file").andExpect(jsonPath("$.message").value("授权详情不存在"));
    }

    @Test
    void onlyAnEnabledRecorderOrBoxOnFileGetsCredentials() throws Exception {
        device(code + "X", "100003", "1");
        device(code + "D", "100002", "0");
        // Type 100003 is refused as unsupported even though the device is enabled.
        call("/oauth/generate", code + "X", "task").andExpect(jsonPath("$.message").value("不支持的设备类型"));
        call("/oauth/generate", code + "D", "task").andExpect(jsonPath("$.message").value("设备已被禁用"));
        // The "N" variant is never inserted, so it checks the missing-device case.
        call("/oauth/generate", code + "N", "task").andExpect(jsonPath("$.message").value("设备档案不存在"));
    }

    @Test
    void pagesAndExportsShowTheCredentials() throws Exception {
        device(code, "100001", "1");
        device(code + "B", "100002", "1");
        // One device of type 100001 and one of type 100002 each get credentials.
        call("/oauth/generate", code, "task,device");
        call("/oauth/generate", code + "B", "task");

        // The condition matches by prefix: code is the start of code + "B", so both devices are
        // found and total is 2.
        mockMvc.perform(get("/oauth/getCredentials").session(session).param("pageNum", "1").param("pageSize", "10").param("condition", code))
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[?(@.deviceCode == '" + code + "')].clientSecret").value(recorderSecret))
                .andExpect(jsonPath("$.data.rows[?(@.deviceCode == '" + code + "')].grantTypes").value("password,refresh_token"))
                .andExpect(jsonPath("$.data.rows[?(@.deviceCode == '" + code + "')].orgName").value("省公司"));

        // Exporting the current page with pageSize 1 and the "B" code as condition yields a single
        // data row.
        byte[] xlsx = mockMvc.perform(get("/oauth/export/excel/currentPage").session(session)
                        .param("pageNum", "1").param("pageSize", "1").param("condition", code + "B"))
                .andReturn().getResponse().getContentAsByteArray();
        // With EasyExcel's default single header row, doReadSync returns only data rows, each
        // keyed by zero-based column index.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync();
        assertEquals(1, rows.size());
        // Column 3 holds the device code, column 6 the grant type label and column 7 the resource
        // label.
        assertEquals(code + "B", rows.get(0).get(3));
        assertEquals("客户端凭证模式", rows.get(0).get(6));
        assertEquals("作业任务", rows.get(0).get(7));

        xlsx = mockMvc.perform(get("/oauth/export/excel/all").session(session)).andReturn().getResponse().getContentAsByteArray();
        rows = EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync();
        // The full export includes the type 100001 device with the configured secret in column 5.
        assertTrue(rows.stream().anyMatch(r -> code.equals(r.get(3)) && recorderSecret.equals(r.get(5))));
    }
}
