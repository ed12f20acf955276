/*
 * Tests the patrol-log endpoints through MockMvc against the database: a log is opened with start,
 * closed one or more times with finish, then listed and exported. setUp logs in as admin and
 * creates a fresh task, and the start and finish helpers wrap the HTTP calls while the tests read
 * the stored patrol_log row back through JdbcTemplate. Because the class is @Transactional, each
 * test's rows roll back, so the fixed device code and far-future times never meet rows from
 * another test.
 */
package com.dorlera.zygk.js.admin.module.patrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson2.JSON;
import com.dorlera.zygk.js.admin.LoginHelper;
import com.dorlera.zygk.js.admin.module.task.TaskTestRows;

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
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class PatrolLogControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;

    private String taskId;

    @BeforeEach
    void setUp() throws Exception {
        // Every request reuses this session, and the stored user fields come from it, not from the
        // userName parameter that start sends.
        session = LoginHelper.loginAdmin(mockMvc);
        // Each test gets its own task, and its id is the taskId that start posts.
        taskId = TaskTestRows.task(jdbc, TaskTestRows.org(jdbc), "巡查日志计划", "2101002");
    }

    /**
     * Posts a fixed device, user and a start of 2999-01-01 10:00:00, and returns the new log id
     * from the response's data field; every finish time in the tests is measured from that start.
     */
    private String start(String source, String patrolType, String fileId) throws Exception {
        String body = mockMvc.perform(post("/patrol/log/start").session(session).param("taskId", taskId).param("deviceCode", "DEV-I5")
                        .param("userName", "exec-i5").param("startTime", "2999-01-01 10:00:00").param("patrolType", patrolType)
                        .param("source", source).param("fileId", fileId))
                .andReturn().getResponse().getContentAsString();
        return JSON.parseObject(body).getString("data");
    }

    /**
     * Fails the test unless the call succeeds, then returns the whole stored row so callers can
     * check the computed columns.
     */
    private Map<String, Object> finish(String id, String finishTime) throws Exception {
        mockMvc.perform(post("/patrol/log/finish").session(session).param("id", id).param("finishTime", finishTime))
                .andExpect(jsonPath("$.success").value(true));
        return jdbc.queryForMap("SELECT * FROM patrol_log WHERE id = ?", id);
    }

    @Test
    void startSnapshotsPlanAndUser() throws Exception {
        // XCZX is accepted without a fileId; the row takes the major type from the task and the
        // device from the request, but takes user name "admin" and its city org from the session
        // although userName was exec-i5.
        Map<String, Object> log = jdbc.queryForMap("SELECT * FROM patrol_log WHERE id = ?", start("XCZX", "2", null));
        assertEquals("admin", log.get("user_name"));
        assertEquals("org-root", log.get("user_city_org_id"));
        assertEquals(taskId, log.get("task_id"));
        assertEquals("1025001", log.get("task_major_type"));
        assertEquals("DEV-I5", log.get("task_exec_device_code"));
        assertEquals(0L, ((Number) log.get("time_long")).longValue());
        assertEquals("1", log.get("ip_source"));

        mockMvc.perform(post("/patrol/log/start").session(session).param("taskId", "no-such-task").param("deviceCode", "d")
                        .param("userName", "u").param("startTime", "2999-01-01 10:00:00").param("patrolType", "1").param("source", "HSZX"))
                .andExpect(jsonPath("$.message").value("计划信息不存在"));
        // The same request with a real task but source HSZX and no fileId is rejected, so a replay
        // needs a file while a live XCZX log does not.
        mockMvc.perform(post("/patrol/log/start").session(session).param("taskId", taskId).param("deviceCode", "d")
                        .param("userName", "u").param("startTime", "2999-01-01 10:00:00").param("patrolType", "1").param("source", "HSZX"))
                .andExpect(jsonPath("$.message").value("文件ID不能为空"));
    }

    @Test
    void finishCapsLivePatrolAtOneHourAndReplayAtTheVideoLength() throws Exception {
        String live = start("XCZX", "1", null);
        // 10:00:00 to 10:20:00 is 1200 s, below the cap, so it is stored as is.
        assertEquals(1200L, ((Number) finish(live, "2999-01-01 10:20:00").get("time_long")).longValue());
        // Finishing the same log again recomputes from the start: 10:00 to 12:00 is 7200 s, capped
        // to 3600, while end_time still keeps the requested 12:00.
        Map<String, Object> again = finish(live, "2999-01-01 12:00:00");
        assertEquals(3600L, ((Number) again.get("time_long")).longValue());
        assertEquals("2999-01-01 12:00:00.0", again.get("end_time").toString());

        // A 300 s video bound to the task; starting with HSZX and this file id copies that length
        // into video_time_long.
        String videoId = TaskTestRows.file(jdbc, taskId, "video", "/nowhere/v.mp4", 300L);
        String replay = start("HSZX", "1", videoId);
        assertEquals(300L, ((Number) finish(replay, "2999-01-01 10:05:30").get("video_time_long")).longValue());
        // 10:00:00 to 10:05:30 is 330 s, capped at the 300 s video length.
        assertEquals(300L, ((Number) finish(replay, "2999-01-01 10:05:30").get("time_long")).longValue());
        // 10:03:20 gives 200 s, under the video length, and it overwrites the 300 stored by the
        // earlier finish.
        assertEquals(200L, ((Number) finish(replay, "2999-01-01 10:03:20").get("time_long")).longValue());

        mockMvc.perform(post("/patrol/log/finish").session(session).param("id", "no-such-log").param("finishTime", "2999-01-01 10:00:00"))
                .andExpect(jsonPath("$.message").value("巡查日志信息不存在"));
    }

    @Test
    void pageAndExportListLogsWithNamesAndFormattedTimes() throws Exception {
        String id = start("XCZX", "1", null);
        finish(id, "2999-01-01 10:20:05");
        // A one-row page, so the checks rely on the new log being the first row; 1205 s is shown
        // as 00:20:05, and a live log has no videoTimeLongFormat at all.
        mockMvc.perform(get("/patrol/log/page").session(session).param("pageNum", "1").param("pageSize", "1"))
                .andExpect(jsonPath("$.data.rows[0].id").value(id))
                .andExpect(jsonPath("$.data.rows[0].taskName").value("巡查日志计划"))
                .andExpect(jsonPath("$.data.rows[0].userCityOrgName").value("省公司"))
                .andExpect(jsonPath("$.data.rows[0].fzrRealName").value("张三"))
                .andExpect(jsonPath("$.data.rows[0].timeLongFormat").value("00:20:05"))
                .andExpect(jsonPath("$.data.rows[0].videoTimeLongFormat").doesNotExist());

        byte[] bytes = mockMvc.perform(get("/patrol/log/export").session(session).param("pageNum", "1").param("pageSize", "1"))
                .andReturn().getResponse().getContentAsByteArray();
        // EasyExcel reads the first sheet synchronously into maps from column index to cell text
        // and treats the first row as the header by default, so rows.get(0) is the first data row.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(bytes)).sheet().doReadSync();
        assertEquals(true, rows.get(0).containsValue("2999-01-01 10:20:05"));
        assertEquals(true, rows.get(0).containsValue("00:20:05"));
        // No 00:00:00 cell: a live log's empty video length is not written as a zero duration.
        assertEquals(false, rows.get(0).containsValue("00:00:00"));
    }
}
