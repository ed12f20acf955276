/*
 * Tests the plan endpoints under /task/info: paging, adding, flagging as important, patrol details
 * and the xlsx exports. setUp logs in as admin and creates one org with one plan and two patrol
 * logs of 1200 and 65 seconds. Each test then checks the JSON or workbook against those known
 * rows. Everything runs inside a test transaction, so the inserted rows do not outlive the test.
 */
package com.dorlera.zygk.js.admin.module.task;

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
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class TaskInfoControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;

    private String orgId;

    private String taskId;

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        orgId = TaskTestRows.org(jdbc);
        // The plan is the only one in the new org, which keeps page totals at one.
        taskId = TaskTestRows.task(jdbc, orgId, "变电站检修", "2101001");
        TaskTestRows.patrolLog(jdbc, taskId, null, "viewer-a", 1200);
        TaskTestRows.patrolLog(jdbc, taskId, null, "viewer-b", 65);
    }

    @Test
    void pageListsPlansOfTheOrgWithOrgNameAndPatrolCount() throws Exception {
        mockMvc.perform(get("/task/info/page").session(session).param("orgId", orgId).param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].taskId").value(taskId))
                .andExpect(jsonPath("$.data.rows[0].orgName").value("i5-" + orgId))
                .andExpect(jsonPath("$.data.rows[0].patrolNum").value("2"));
    }

    @Test
    void addStoresPlanWithStrippedNameAndFixedValues() throws Exception {
        // Spaces and the tab inside the name are all removed, so the plan is stored as 新建计划.
        mockMvc.perform(post("/task/info/add").session(session).param("orgId", orgId).param("taskName", " 新 建\t计划 ")
                        .param("beginTime", "2026-01-02 08:00:00").param("endTime", "2026-01-02 18:00:00"))
                .andExpect(jsonPath("$.success").value(true));
        // Excluding the setUp plan leaves only the row just added in this org.
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM task_info WHERE org_id = ? AND id <> ?", orgId, taskId);
        assertEquals("新建计划", row.get("task_name"));
        // A new plan's task_id and work_task_code both equal its generated id.
        assertEquals(row.get("id"), row.get("task_id"));
        assertEquals(row.get("id"), row.get("work_task_code"));
        assertEquals("2101001", row.get("work_progress"));
        assertEquals("0", row.get("is_important"));
        assertEquals("admin", row.get("creator_user_name"));

        // An unknown orgId is refused before anything is stored.
        mockMvc.perform(post("/task/info/add").session(session).param("orgId", "no-such-org").param("taskName", "x"))
                .andExpect(jsonPath("$.message").value("未找到对应部门。"));
        // A 33-character station name is one over the 32-character limit.
        mockMvc.perform(post("/task/info/add").session(session).param("orgId", orgId).param("taskName", "x").param("stationName", "站".repeat(33)))
                .andExpect(jsonPath("$.message").value("厂站名称长度不能超过32个字符"));
    }

    @Test
    void editImportantTaskMarksTaskImportant() throws Exception {
        jdbc.update("UPDATE task_info SET is_important = '0' WHERE id = ?", taskId);
        mockMvc.perform(post("/task/info/edit/important/task").session(session).param("taskId", taskId))
                .andExpect(jsonPath("$.success").value(true));
        assertEquals("1", jdbc.queryForObject("SELECT is_important FROM task_info WHERE id = ?", String.class, taskId));
    }

    @Test
    void patrolDetailsPagesTheLogsOfOnePlan() throws Exception {
        mockMvc.perform(get("/task/info/patrol/details").session(session).param("taskId", taskId).param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[?(@.userName == 'viewer-a')].timeLongFormat").value("00:20:00"))
                .andExpect(jsonPath("$.data.rows[0].userCityOrgName").value("省公司"));
    }

    @Test
    void exportsWriteXlsxRows() throws Exception {
        // Two data rows, one for each patrol log of the plan.
        List<Map<Integer, String>> details = excel(get("/task/info/patrol/details/export/excel").param("taskId", taskId));
        assertEquals(2, details.size());
        assertEquals(1, excel(get("/task/info/export/excel").param("orgId", orgId).param("pageNum", "1").param("pageSize", "1")).size());
        // The plan export runs with pageSize 1, and its single row must carry the patrol count "2"
        // in some column.
        List<Map<Integer, String>> plans = excel(get("/task/info/patrol/export/excel").param("orgId", orgId).param("pageNum", "1").param("pageSize", "1"));
        assertEquals(1, plans.size());
        assertEquals(true, plans.get(0).containsValue("2"));
    }

    /**
     * The session is added to every request here. The body is parsed as an xlsx workbook; with
     * EasyExcel's default of one header row, the returned maps hold only data rows keyed by column
     * index.
     */
    private List<Map<Integer, String>> excel(org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder request) throws Exception {
        byte[] bytes = mockMvc.perform(request.session(session)).andReturn().getResponse().getContentAsByteArray();
        return EasyExcel.read(new ByteArrayInputStream(bytes)).sheet().doReadSync();
    }
}
