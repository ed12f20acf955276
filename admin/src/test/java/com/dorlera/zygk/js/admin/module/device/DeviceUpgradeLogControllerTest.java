/*
 * Checks the upgrade-log page query's filters: a keyword matched against the device code, the
 * upgrade result, and a date range whose end date covers that whole day. Three log rows for one
 * unique device code are inserted on consecutive days with times at the day boundaries, and the
 * page endpoint is then queried twice with different filters.
 */
package com.dorlera.zygk.js.admin.module.device;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.dorlera.zygk.js.admin.LoginHelper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class DeviceUpgradeLogControllerTest {

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void pageFiltersByKeywordResultAndWholeDays() throws Exception {
        MockHttpSession session = LoginHelper.loginAdmin(mockMvc);
        String code = "UL" + System.nanoTime();
        // Every row shares IP, version, name and device code; only upgrade_result and upgrade_time
        // vary, with the time cast from text to timestamp.
        String sql = "INSERT INTO device_upgrade_log (ip_addr, upgrade_result, upgrade_time, program_version, program_name, create_time, device_code)"
                + " VALUES ('10.0.0.1', ?, CAST(? AS timestamp), '2.0', 'app', now(), ?)";
        // The times fall at midnight of day one, the last second of day two, and one second into
        // day three, so a day-based range is tested at both edges.
        jdbc.update(sql, "1", "2026-03-01 00:00:00", code);
        jdbc.update(sql, "0", "2026-03-02 23:59:59", code);
        jdbc.update(sql, "1", "2026-03-03 00:00:01", code);

        // A range from day one to day two returns two rows: the end date includes 23:59:59 of day
        // two but nothing from day three. The newest row comes first.
        mockMvc.perform(get("/device/upgrade/log/page").session(session).param("pageNum", "1").param("pageSize", "10")
                        .param("condition", code).param("beginDate", "2026-03-01").param("endDate", "2026-03-02"))
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[0].upgradeTime").value("2026-03-02 23:59:59"))
                .andExpect(jsonPath("$.data.rows[0].deviceCode").value(code))
                .andExpect(jsonPath("$.data.rows[0].ipAddr").value("10.0.0.1"));
        // With upgradeResult "1" and no dates, the first and third rows match, and the day-three
        // row is listed first.
        mockMvc.perform(get("/device/upgrade/log/page").session(session).param("pageNum", "1").param("pageSize", "10")
                        .param("condition", code).param("upgradeResult", "1"))
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[0].upgradeTime").value("2026-03-03 00:00:01"));
    }
}
