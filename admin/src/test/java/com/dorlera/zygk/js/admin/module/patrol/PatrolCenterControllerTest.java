/*
 * Integration tests for the patrol center: pinning plans, flagging them important, pinning video
 * streams and listing who watched a stream. setUp creates an organization with two executing plans
 * and one pending plan. It moves the second plan's start back an hour and attaches one execution
 * to each executing plan: DEV-A/exec-a to the first and DEV-B/exec-b to the second. The pin
 * endpoints are called repeatedly to check that repeats leave one row per target.
 */
package com.dorlera.zygk.js.admin.module.patrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.dorlera.zygk.js.admin.LoginHelper;
import com.dorlera.zygk.js.admin.module.task.TaskTestRows;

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
class PatrolCenterControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;

    private String orgId;

    private String first;

    private String second;

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        orgId = TaskTestRows.org(jdbc);
        first = TaskTestRows.task(jdbc, orgId, "执行中计划一", "2101002");
        second = TaskTestRows.task(jdbc, orgId, "执行中计划二", "2101002");
        // With no pins, the page lists the first plan ahead of the second. The later pin of the
        // second plan is then what moves it to the top.
        jdbc.update("UPDATE task_info SET begin_time = begin_time - interval '1 hour' WHERE id = ?", second);
        // The pending plan stays out of the executing lists, which is why their totals are 2.
        TaskTestRows.task(jdbc, orgId, "待执行计划", "2101001");
        TaskTestRows.exec(jdbc, first, "DEV-A", "exec-a");
        TaskTestRows.exec(jdbc, second, "DEV-B", "exec-b");
    }

    @Test
    void pageListsExecutingPlansWithTheirExecutionsAndPinnedFirst() throws Exception {
        // Each row carries its plan's executions; the first plan shows DEV-A.
        mockMvc.perform(get("/patrol/center/page").session(session).param("orgId", orgId).param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[0].taskId").value(first))
                .andExpect(jsonPath("$.data.rows[0].patrolTaskExecExtList[0].execDeviceCode").value("DEV-A"));

        // Pinning the second plan puts it first, and its executions come with it.
        mockMvc.perform(post("/patrol/center/edit/taskTop").session(session).param("taskId", second))
                .andExpect(jsonPath("$.success").value(true));
        mockMvc.perform(get("/patrol/center/page").session(session).param("orgId", orgId).param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.rows[0].taskId").value(second))
                .andExpect(jsonPath("$.data.rows[0].patrolTaskExecExtList[0].execUserName").value("exec-b"));
    }

    @Test
    void taskTopKeepsOneRowPerPlanAndDropsEarlierDaysPins() throws Exception {
        // A pin from two days ago on the second plan is set up so the next pin call can show that
        // it gets cleared.
        jdbc.update("INSERT INTO patrol_task_top (id, task_id, top_user_name, top_time) VALUES (?, ?, 'admin', now() - interval '2 day')",
                TaskTestRows.id(), second);
        mockMvc.perform(post("/patrol/center/edit/taskTop").session(session).param("taskId", first));
        // Pinning the same plan twice must not add a second row for that plan and user.
        mockMvc.perform(post("/patrol/center/edit/taskTop").session(session).param("taskId", first));
        assertEquals(1, jdbc.queryForObject("SELECT count(*) FROM patrol_task_top WHERE task_id = ? AND top_user_name = 'admin'", Integer.class, first));
        // The pin call for the first plan also removed the second plan's pin from an earlier day.
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM patrol_task_top WHERE task_id = ?", Integer.class, second));
    }

    @Test
    void isImportantStoresTheGivenValue() throws Exception {
        mockMvc.perform(post("/patrol/center/edit/isImportant").session(session).param("taskId", first).param("isImportant", "1"))
                .andExpect(jsonPath("$.success").value(true));
        // The flag is stored exactly as sent, as the string "1".
        assertEquals("1", jdbc.queryForObject("SELECT is_important FROM task_info WHERE id = ?", String.class, first));
    }

    @Test
    void taskSiteListsExecutingStreamsAndVideoTopPinsOne() throws Exception {
        mockMvc.perform(post("/patrol/center/edit/videoTop").session(session).param("taskId", second)
                        .param("execUserName", "exec-b").param("deviceCode", "DEV-B"))
                .andExpect(jsonPath("$.success").value(true));
        // The repeated video pin is checked by the row count of 1 below.
        mockMvc.perform(post("/patrol/center/edit/videoTop").session(session).param("taskId", second)
                .param("execUserName", "exec-b").param("deviceCode", "DEV-B"));
        assertEquals(1, jdbc.queryForObject("SELECT count(*) FROM patrol_video_top WHERE task_id = ?", Integer.class, second));
        // The task-site page lists one row per executing stream, with the pinned stream of the
        // second plan first.
        mockMvc.perform(get("/patrol/center/page/taskSite").session(session).param("orgId", orgId).param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[0].taskId").value(second))
                .andExpect(jsonPath("$.data.rows[0].execDeviceCode").value("DEV-B"))
                .andExpect(jsonPath("$.data.rows[0].taskName").value("执行中计划二"));
    }

    @Test
    void patrolDetailsListsViewersOfOneStream() throws Exception {
        // The 60 passed to each log is shown as "00:01:00" in timeLongFormat.
        TaskTestRows.patrolLog(jdbc, first, null, "viewer-a", 60);
        TaskTestRows.patrolLog(jdbc, first, null, "viewer-b", 60);
        // The condition narrows the viewer list to names matching viewer-b, so one of the two logs
        // is returned.
        mockMvc.perform(get("/patrol/center/page/patrolDetails").session(session).param("taskId", first).param("deviceCode", "DEV-I5")
                        .param("userName", "exec-i5").param("condition", "viewer-b").param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].userName").value("viewer-b"))
                .andExpect(jsonPath("$.data.rows[0].timeLongFormat").value("00:01:00"));
    }
}
