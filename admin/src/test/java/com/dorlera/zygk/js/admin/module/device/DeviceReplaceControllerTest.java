/*
 * Exercises the device replacement workflow end to end through MockMvc against the real database.
 * Each test seeds device_info rows with JdbcTemplate, files an apply request, and checks both the
 * controller's JSON replies and the rows it leaves behind. An apply names a city reviewer, and
 * only that reviewer may audit it. A pass swaps in the new device code, while a "-1" result
 * restores the device and soft-deletes the request. The class is @Transactional, so Spring rolls
 * back each test's inserts and updates when it finishes.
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
class DeviceReplaceControllerTest {

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;
    /**
     * Per-test device code built from System.nanoTime(), so rows from different tests and runs do
     * not collide on device_code or on the "id-" key that device() derives from it.
     */
    private String code;

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        code = "DR" + System.nanoTime();
    }

    /**
     * Inserts a device with a fixed type, org 'org-root', enabled_flag '1' and the given
     * device_status and device_online, and returns its id "id-" plus the code. Calling it twice
     * with the same code would reuse the same id, so each call within a test uses a distinct
     * suffix.
     */
    private String device(String deviceCode, String status, String online) {
        String id = "id-" + deviceCode;
        jdbc.update("INSERT INTO device_info (id, device_code, device_name, device_type, city_org_id, org_id, device_status, enabled_flag, device_online, register_time, create_time)"
                + " VALUES (?, ?, ?, '100001', 'org-root', 'org-root', ?, '1', ?, now(), now())", id, deviceCode, "设备" + deviceCode, status, online);
        return id;
    }

    /**
     * Posts an apply whose new code is always the old code plus "N", which the pass test expects
     * to see afterwards. The reviewer goes in as cityUserName and must match the session's user
     * for a later audit to be accepted.
     */
    private ResultActions apply(String deviceId, String oldCode, String reviewer) throws Exception {
        return mockMvc.perform(post("/device/replace/apply").session(session)
                .param("bindDeviceId", deviceId).param("oldDeviceCode", oldCode).param("newDeviceCode", oldCode + "N")
                .param("cityUserName", reviewer).param("cityRealName", "地市审核人").param("reason", "损坏"));
    }

    /**
     * Posts an audit decision; the results used here are "1" (accepted as a pass), "-1" (reject)
     * and "2" (refused as an invalid result).
     */
    private ResultActions audit(String replaceId, String result) throws Exception {
        return mockMvc.perform(post("/device/replace/audit").session(session)
                .param("replaceId", replaceId).param("auditResult", result).param("auditOpinion", "意见"));
    }

    /**
     * queryForObject expects exactly one device_replace row for the device and throws on none or
     * several, so call it only after one successful apply.
     */
    private String replaceIdOf(String deviceId) {
        return jdbc.queryForObject("SELECT id FROM device_replace WHERE bind_device_id = ?", String.class, deviceId);
    }

    @Test
    void passGivesTheDeviceItsNewCode() throws Exception {
        String id = device(code, "0", "0");
        apply(id, code, "admin").andExpect(jsonPath("$.success").value(true));
        // Applying alone already moves the device from status "0" to "2", before any audit.
        assertEquals("2", jdbc.queryForObject("SELECT device_status FROM device_info WHERE id = ?", String.class, id));
        String replaceId = replaceIdOf(id);

        // Searching the page by the old code finds the request and returns the joined device name
        // alongside the new code.
        mockMvc.perform(get("/device/replace/page").session(session)
                        .param("pageNum", "1").param("pageSize", "10").param("deviceCondition", code))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].newDeviceCode").value(code + "N"))
                .andExpect(jsonPath("$.data.rows[0].deviceName").value("设备" + code));

        // After a pass the device carries code plus "N", its status is back to "0", and the
        // request has is_audit "1".
        audit(replaceId, "1").andExpect(jsonPath("$.success").value(true));
        Map<String, Object> device = jdbc.queryForMap("SELECT device_code, device_status FROM device_info WHERE id = ?", id);
        assertEquals(code + "N", device.get("device_code"));
        assertEquals("0", device.get("device_status"));
        assertEquals("1", jdbc.queryForObject("SELECT is_audit FROM device_replace WHERE id = ?", String.class, replaceId));

        // The record list holds two entries in order: the apply as status "0" by the admin user,
        // then the audit decision as status "1".
        mockMvc.perform(get("/device/replace/list/record").session(session).param("replaceId", replaceId))
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[0].status").value("0"))
                .andExpect(jsonPath("$.data[0].auditUserName").value("admin"))
                .andExpect(jsonPath("$.data[1].status").value("1"));

        // The export is read back with EasyExcel as maps keyed by column index, expecting one data
        // row with the old code in column 5 and the new code in column 6.
        byte[] xlsx = mockMvc.perform(get("/device/replace/export").session(session).param("deviceCondition", code))
                .andReturn().getResponse().getContentAsByteArray();
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync();
        assertEquals(1, rows.size());
        assertEquals(code, rows.get(0).get(5));
        assertEquals(code + "N", rows.get(0).get(6));
    }

    @Test
    void onlyANormalOfflineDeviceCanBeReplaced() throws Exception {
        // A device with status "2" is refused with the not-in-normal-use message, and one with
        // device_online "1" with the device-online message.
        apply(device(code + "P", "2", "0"), code + "P", "admin")
                .andExpect(jsonPath("$.message").value("设备不处于正常使用状态，不可更换！"));
        apply(device(code + "O", "0", "1"), code + "O", "admin")
                .andExpect(jsonPath("$.message").value("设备在线，不可更换！"));
        // The second apply on the same device fails because the first has set its status to "2",
        // so a device cannot have two open replacement requests.
        String id = device(code, "0", "0");
        apply(id, code, "admin");
        apply(id, code, "admin").andExpect(jsonPath("$.message").value("设备不处于正常使用状态，不可更换！"));
    }

    @Test
    void onlyTheRecordedReviewerDecidesAndRejectRestoresTheDevice() throws Exception {
        // The request names "someone-else" as city reviewer, so the admin session is refused with
        // the not-the-reviewer message.
        String other = device(code + "X", "0", "0");
        apply(other, code + "X", "someone-else");
        audit(replaceIdOf(other), "1").andExpect(jsonPath("$.message").value("您不是该更换申请的地市审核人，无法审核！"));

        String id = device(code, "0", "0");
        apply(id, code, "admin");
        String replaceId = replaceIdOf(id);
        // "2" is not an accepted result. "-1" rejects the request, which keeps the old code, puts
        // status back to "0", sets del_flag "1" on the request, and adds a second record with
        // status "-1".
        audit(replaceId, "2").andExpect(jsonPath("$.message").value("审核结果不正确！"));
        audit(replaceId, "-1").andExpect(jsonPath("$.success").value(true));

        Map<String, Object> device = jdbc.queryForMap("SELECT device_code, device_status FROM device_info WHERE id = ?", id);
        assertEquals(code, device.get("device_code"));
        assertEquals("0", device.get("device_status"));
        assertEquals("1", jdbc.queryForObject("SELECT del_flag FROM device_replace WHERE id = ?", String.class, replaceId));
        mockMvc.perform(get("/device/replace/list/record").session(session).param("replaceId", replaceId))
                .andExpect(jsonPath("$.data[1].status").value("-1"));
    }
}
