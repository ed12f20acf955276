/*
 * Exercises the two-level device scrap workflow through MockMvc: an apply names a city reviewer,
 * the city audit names a provincial reviewer, and the provincial audit finishes it. Devices are
 * seeded with JdbcTemplate, and each step's JSON reply and table state are checked. Applying takes
 * the device out of use at once (device_status "1", enabled_flag "0"), and passes at both levels
 * keep it there. A reject at either level restores status "0" and enabled "1" and soft-deletes the
 * request. @Transactional rolls every test's changes back.
 */
package com.dorlera.zygk.js.admin.module.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.excel.EasyExcel;
import com.dorlera.zygk.js.admin.LoginHelper;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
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
class DeviceScrapControllerTest {

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;
    private String code;

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        // The nanoTime-based code keeps each test's device codes, and the "id-" keys derived from
        // them, distinct.
        code = "DS" + System.nanoTime();
    }

    /**
     * Inserts a device row with the given device_status and device_online, enabled_flag '1' and
     * org 'org-root', and returns the id "id-" plus the code.
     */
    private String device(String deviceCode, String status, String online) {
        String id = "id-" + deviceCode;
        jdbc.update("INSERT INTO device_info (id, device_code, device_name, device_type, city_org_id, org_id, device_status, enabled_flag, device_online, register_time, create_time)"
                + " VALUES (?, ?, ?, '100001', 'org-root', 'org-root', ?, '1', ?, now(), now())", id, deviceCode, "设备" + deviceCode, status, online);
        return id;
    }

    /**
     * Posts the apply without checking its reply, then looks up the new device_scrap id by device.
     * If the apply was refused there is no row, and queryForObject throws and fails the test at
     * this point.
     */
    private String apply(String deviceId, String cityReviewer) throws Exception {
        mockMvc.perform(post("/device/scrap/apply").session(session).param("bindDeviceId", deviceId)
                .param("cityUserName", cityReviewer).param("cityRealName", "地市审核人").param("reason", "老化"));
        return jdbc.queryForObject("SELECT id FROM device_scrap WHERE bind_device_id = ?", String.class, deviceId);
    }

    /**
     * Posts the city-level decision, also naming "admin" as provincial reviewer so the same
     * session can later pass provAudit.
     */
    private ResultActions cityAudit(String scrapId, String result) throws Exception {
        return mockMvc.perform(post("/device/scrap/city/audit").session(session).param("scrapId", scrapId)
                .param("provUserName", "admin").param("provRealName", "省级审核人").param("auditResult", result));
    }

    /**
     * Posts the provincial decision, which is accepted only from the provincial reviewer recorded
     * by the city audit.
     */
    private ResultActions provAudit(String scrapId, String result) throws Exception {
        return mockMvc.perform(post("/device/scrap/prov/audit").session(session).param("scrapId", scrapId).param("auditResult", result));
    }

    /**
     * Returns the two columns a scrap changes as a map, so one assertEquals against Map.of checks
     * both string values together.
     */
    private Map<String, Object> deviceRow(String id) {
        return jdbc.queryForMap("SELECT device_status, enabled_flag FROM device_info WHERE id = ?", id);
    }

    @Test
    void cityThenProvincePassScrapsTheDevice() throws Exception {
        String id = device(code, "0", "0");
        String scrapId = apply(id, "admin");
        // The device is already out of use right after the apply, before any audit.
        assertEquals(Map.of("device_status", "1", "enabled_flag", "0"), deviceRow(id));

        // Before the city audit no provincial reviewer is recorded, so the provincial audit is
        // refused; the order has to be city first, then province.
        provAudit(scrapId, "1").andExpect(jsonPath("$.message").value("您不是该报废申请的省级审核人，无法审核！"));
        cityAudit(scrapId, "1").andExpect(jsonPath("$.success").value(true));
        assertEquals("admin", jdbc.queryForObject("SELECT audit_prov_user_name FROM device_scrap WHERE id = ?", String.class, scrapId));
        provAudit(scrapId, "1").andExpect(jsonPath("$.success").value(true));

        // After both passes is_audit is "1" and the device stays disabled.
        assertEquals("1", jdbc.queryForObject("SELECT is_audit FROM device_scrap WHERE id = ?", String.class, scrapId));
        assertEquals(Map.of("device_status", "1", "enabled_flag", "0"), deviceRow(id));
        // There are three records in order: the apply (status "0"), the city pass carrying the
        // provincial reviewer's real name, and the provincial pass (status "1").
        mockMvc.perform(get("/device/scrap/list/record").session(session).param("scrapId", scrapId))
                .andExpect(jsonPath("$.data.length()").value(3))
                .andExpect(jsonPath("$.data[0].status").value("0"))
                .andExpect(jsonPath("$.data[1].auditRealName").value("省级审核人"))
                .andExpect(jsonPath("$.data[2].status").value("1"));

        mockMvc.perform(get("/device/scrap/page").session(session)
                        .param("pageNum", "1").param("pageSize", "10").param("deviceCondition", code))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].deviceCode").value(code))
                .andExpect(jsonPath("$.data.rows[0].auditProvUserName").value("admin"));
        // Reading the export back, column 5 holds the device code and column 11 holds the
        // provincial reviewer's real name.
        byte[] xlsx = mockMvc.perform(get("/device/scrap/export").session(session).param("deviceCondition", code))
                .andReturn().getResponse().getContentAsByteArray();
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync();
        assertEquals(1, rows.size());
        assertEquals(code, rows.get(0).get(5));
        assertEquals("省级审核人", rows.get(0).get(11));
    }

    @Test
    void onlyANormalOfflineDeviceCanBeScrapped() throws Exception {
        // Each case gives a code suffix, device_status, device_online and the expected refusal.
        // The apply is posted inline because apply() would throw while looking up a scrap row that
        // a refused apply never creates.
        for (String[] c : new String[][] {{"P", "2", "0", "设备不处于正常使用状态，不可报废！"}, {"O", "0", "1", "设备在线，不可报废！"}}) {
            mockMvc.perform(post("/device/scrap/apply").session(session).param("bindDeviceId", device(code + c[0], c[1], c[2]))
                            .param("cityUserName", "admin").param("cityRealName", "地市审核人").param("reason", "老化"))
                    .andExpect(jsonPath("$.message").value(c[3]));
        }
    }

    @Test
    void onlyTheRecordedReviewersDecideAndRejectsRestoreTheDevice() throws Exception {
        String other = device(code + "X", "0", "0");
        // The apply succeeds, but the city audit from the admin session is refused because the
        // recorded city reviewer is "someone-else".
        cityAudit(apply(other, "someone-else"), "1").andExpect(jsonPath("$.message").value("您不是该报废申请的地市审核人，无法审核！"));

        String cityRejected = device(code + "C", "0", "0");
        String scrapId = apply(cityRejected, "admin");
        // "0" is not an accepted city result; "-1" rejects, and the device and request are
        // restored as the asserts below check.
        cityAudit(scrapId, "0").andExpect(jsonPath("$.message").value("审核结果不正确！"));
        cityAudit(scrapId, "-1").andExpect(jsonPath("$.success").value(true));
        assertEquals(Map.of("device_status", "0", "enabled_flag", "1"), deviceRow(cityRejected));
        assertEquals("1", jdbc.queryForObject("SELECT del_flag FROM device_scrap WHERE id = ?", String.class, scrapId));

        // A provincial reject after a city pass restores the device and soft-deletes the request
        // in the same way.
        String provRejected = device(code, "0", "0");
        scrapId = apply(provRejected, "admin");
        cityAudit(scrapId, "1");
        provAudit(scrapId, "-1").andExpect(jsonPath("$.success").value(true));
        assertEquals(Map.of("device_status", "0", "enabled_flag", "1"), deviceRow(provRejected));
        assertEquals("1", jdbc.queryForObject("SELECT del_flag FROM device_scrap WHERE id = ?", String.class, scrapId));
    }
}
