/*
 * Exercises the alarm center end to end against the real database: it seeds one device, one task
 * and two alarms, then pages, confirms and exports them through the controller. All three steps
 * filter on one alarm type made fresh for this run, so they see only the two seeded alarms. The
 * confirm step must run before the export, because the export is expected to show the confirmed
 * state. @Transactional rolls the inserted rows back after the test.
 */
package com.dorlera.zygk.js.admin.module.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.excel.EasyExcel;
import com.dorlera.zygk.js.admin.LoginHelper;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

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
class AlarmCenterControllerTest {

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void pageConfirmAndExportEveryMatch() throws Exception {
        MockHttpSession session = LoginHelper.loginAdmin(mockMvc);
        // The nanoTime-based value serves as the device code and also as the alarm type, which is
        // the filter every request below uses.
        String code = "AL" + System.nanoTime();
        jdbc.update("INSERT INTO device_info (id, device_code, device_name, device_type, org_id, device_status, enabled_flag, device_online)"
                + " VALUES (?, ?, ?, '100002', 'org-root', '0', '1', '0')", "id-" + code, code, "设备" + code);
        jdbc.update("INSERT INTO task_info (id, task_name, work_content, work_place) VALUES (?, '任务', '检修', '变电站')", "t-" + code);
        // created_at is now() minus an interval passed as text, so the two alarms get a fixed
        // order, and RETURNING id lets queryForObject hand back the generated key.
        String sql = "INSERT INTO device_alarm (alarm_type, alarm_content, device_code, device_name, task_id, trigger_user_real_name, created_at)"
                + " VALUES (?, ?, ?, ?, ?, '王五', now() - CAST(? AS interval)) RETURNING id";
        // The older alarm is one minute old and linked to the seeded task, so its export row can
        // carry the task's work content and place.
        Long older = jdbc.queryForObject(sql, Long.class, code, "越界", code, "设备" + code, "t-" + code, "1 minute");
        // The newer alarm has a zero interval and a null task_id, so it sorts first and has no
        // task fields.
        Long newer = jdbc.queryForObject(sql, Long.class, code, "离线", code, "设备" + code, null, "0 minute");

        // Paging puts the newest alarm first: rows[0] must be the newer alarm, still unconfirmed,
        // and carry the trigger user's real name.
        mockMvc.perform(get("/alarmCenter/page").session(session).param("pageNum", "1").param("pageSize", "10").param("alarmType", code))
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[0].id").value(newer))
                .andExpect(jsonPath("$.data.rows[0].statusName").value("未确认"))
                .andExpect(jsonPath("$.data.rows[0].triggerUserRealName").value("王五"));

        // Both ids go in one comma-joined alarmIds parameter.
        mockMvc.perform(post("/alarmCenter/confirm").session(session).param("alarmIds", older + "," + newer))
                .andExpect(jsonPath("$.success").value(true));
        // Reads the rows back to check status '1', the login name of the session user and a
        // confirm time.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(1) FROM device_alarm WHERE alarm_type = ? AND status = '1'"
                + " AND confirm_user_name = 'admin' AND confirm_time IS NOT NULL", Integer.class, code));

        // The export gets page 2 with size 1 yet must return both alarms, so paging parameters do
        // not limit what is exported.
        byte[] xlsx = mockMvc.perform(get("/alarmCenter/export/excel").session(session)
                        .param("pageNum", "2").param("pageSize", "1").param("alarmType", code))
                .andReturn().getResponse().getContentAsByteArray();
        // EasyExcel treats the first sheet row as the header, so rows holds only the data rows,
        // each keyed by column index.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync();
        assertEquals(2, rows.size());
        // The newer alarm comes first in the export as well.
        assertEquals("离线", rows.get(0).get(0));
        assertEquals("越界", rows.get(1).get(0));
        // The older alarm's row carries the task's work content and place, the trigger user, and
        // in column 6 the confirmed status text.
        assertEquals("检修", rows.get(1).get(1));
        assertEquals("变电站", rows.get(1).get(2));
        assertEquals("王五", rows.get(1).get(3));
        assertEquals("已确认", rows.get(1).get(6));
    }
}
