/*
 * Tests the application statistics endpoints, which count tasks whose begin_time falls in a date
 * window and group them by risk level, org, major type or day. setUp builds a county under
 * org-nanjing and the five tasks its comment lists, and the window helper sends the
 * 2020-03-01..2020-03-02 range plus any extra name/value pairs. The expected counts rest on begin
 * times: a task at 2020-03-02 23:30 shows that the end day counts whole, and one at 2020-03-03
 * 00:00 falls outside. @Transactional rolls back the inserted orgs and tasks after each test.
 */
package com.dorlera.zygk.js.admin.module.stat;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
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
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class ApplicationStatControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;

    /**
     * Id of the county created in setUp, used both as an orgId filter and as the expected leaf
     * row.
     */
    private String county;

    /**
     * 窗口 2020-03-01..2020-03-02：南京下属区县两条已结束计划（一条有视频回传），无锡两条待执行计划（一条只绑定未执行），
     * 窗口外一条南京计划
     */
    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        county = TaskTestRows.id();
        // A type '3' org whose parent_ids path is org-root,org-nanjing, so a filter on org-nanjing
        // reaches it as part of the subtree.
        jdbc.update("INSERT INTO sys_organization (id, name, code, type, parent_id, parent_ids, sort) VALUES (?, ?, ?, '3', 'org-nanjing', 'org-root,org-nanjing', 1)",
                county, "区县" + county, county);
        // Tasks a and b share progress 2101004, the finished state in the setup comment; a gets a
        // 60 s video and b only an image, which is what separates backCount from yjsCount below.
        String a = task("org-nanjing", county, "1025001", "1006001", "2101004", "2020-03-01 10:00:00");
        TaskTestRows.exec(jdbc, a, "DEV-A", "exec-a");
        TaskTestRows.file(jdbc, a, "video", "/nowhere/a.mp4", 60L);
        String b = task("org-nanjing", county, "1025002", "1006001", "2101004", "2020-03-02 23:30:00");
        TaskTestRows.exec(jdbc, b, "DEV-B", "exec-b");
        TaskTestRows.file(jdbc, b, "image", "/nowhere/b.jpg", null);
        String c = task("org-wuxi", "org-wuxi", "1025001", "1006002", "2101001", "2020-03-02 08:00:00");
        // Task c gets a bare task_exec_det row with only a device code and no exec() call, the
        // bound-but-not-run case.
        jdbc.update("INSERT INTO task_exec_det (id, exec_device_code, task_id, del_flag) VALUES (?, 'DEV-C', ?, '0')", TaskTestRows.id(), c);
        task("org-wuxi", "org-wuxi", "1025001", "1006002", "2101001", "2020-03-01 09:00:00");
        // Begins exactly at midnight after endDate, so window queries leave it out, while the
        // curve test that ends on 2020-03-03 takes it in.
        task("org-nanjing", county, "1025001", "1006001", "2101001", "2020-03-03 00:00:00");
    }

    /**
     * Inserts an enabled task_info row whose task_id equals its id and returns that id; begin is
     * cast to timestamp in SQL, so callers pass text.
     */
    private String task(String cityOrgId, String orgId, String majorType, String riskLevel, String progress, String begin) {
        String id = TaskTestRows.id();
        jdbc.update("INSERT INTO task_info (id, task_id, task_name, city_org_id, org_id, major_type, work_risk_level, work_progress, enabled_flag, begin_time) "
                + "VALUES (?, ?, '统计计划', ?, ?, ?, ?, ?, '1', CAST(? AS timestamp))", id, id, cityOrgId, orgId, majorType, riskLevel, progress, begin);
        return id;
    }

    /**
     * Extra params must come as name, value pairs; an odd count throws
     * ArrayIndexOutOfBoundsException at params[i + 1].
     */
    private ResultActions window(String path, String... params) throws Exception {
        var request = get("/application/stat" + path).session(session).param("beginDate", "2020-03-01").param("endDate", "2020-03-02");
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mockMvc.perform(request);
    }

    @Test
    void workRiskLevelCountsEveryLevelAndTheEndDayWhole() throws Exception {
        // Five entries come back though only two levels hold tasks, so empty levels are listed
        // with count 0; the first level holds a and b (b at 23:30 on the end day), the second c
        // and d.
        window("/task/workRiskLevel")
                .andExpect(jsonPath("$.data.length()").value(5))
                .andExpect(jsonPath("$.data[0].workRiskLevel").value("1006001"))
                .andExpect(jsonPath("$.data[0].workRiskLevelName").value("一级风险"))
                .andExpect(jsonPath("$.data[0].count").value(2))
                .andExpect(jsonPath("$.data[1].count").value(2))
                .andExpect(jsonPath("$.data[2].count").value(0));
    }

    @Test
    void orgIdScopesTheSummaryToItsSubtree() throws Exception {
        // Scoped to org-nanjing, the org-wuxi tasks c and d drop out of the second level.
        window("/task/workRiskLevel", "orgId", "org-nanjing")
                .andExpect(jsonPath("$.data[0].count").value(2))
                .andExpect(jsonPath("$.data[1].count").value(0));
        // The county has only a and b inside the window, since e falls after it.
        window("/task/exec/info", "orgId", county)
                .andExpect(jsonPath("$.data.allCount").value(2));
    }

    @Test
    void execInfoSplitsTasksIntoUsedUnusedAndInvalid() throws Exception {
        // Of the four window tasks, a and b are used, and the two pending org-wuxi tasks go one
        // each to noUsageCount and invalidUsageCount, c differing from d only by its exec row.
        window("/task/exec/info")
                .andExpect(jsonPath("$.data.allCount").value(4))
                .andExpect(jsonPath("$.data.usageCount").value(2))
                .andExpect(jsonPath("$.data.noUsageCount").value(1))
                .andExpect(jsonPath("$.data.invalidUsageCount").value(1));
    }

    @Test
    void videoBackInfoCountsFinishedTasksAndThoseWithVideo() throws Exception {
        // yjsCount is the finished a and b; backCount is 1 because only a has a video file.
        window("/task/video/back/info")
                .andExpect(jsonPath("$.data.yjsCount").value(2))
                .andExpect(jsonPath("$.data.backCount").value(1));
    }

    @Test
    void riskLevelOfMajorSplitsFinishedAndPendingTasks() throws Exception {
        // For major 1025001 the window holds a (finished, first level) and c and d (pending,
        // second level), so usage and notUsage split by progress and each still lists every level.
        window("/task/riskLevelOfMajor", "majorType", "1025001")
                .andExpect(jsonPath("$.data.usage[0].count").value(1))
                .andExpect(jsonPath("$.data.usage[1].count").value(0))
                .andExpect(jsonPath("$.data.notUsage[0].count").value(0))
                .andExpect(jsonPath("$.data.notUsage[1].workRiskLevelName").value("二级风险"))
                .andExpect(jsonPath("$.data.notUsage[1].count").value(2));
    }

    @Test
    void usageRankingsOrderByPercent() throws Exception {
        // One row per city org: org-nanjing with 2 of 2 used gives 100.0, and org-wuxi with 0 of 2
        // gives 0, ordered by percent, highest first.
        window("/task/usage/ranking/org")
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[0].orgName").value("南京"))
                .andExpect(jsonPath("$.data[0].allCount").value(2))
                .andExpect(jsonPath("$.data[0].usagePercent").value(100.0))
                .andExpect(jsonPath("$.data[1].orgId").value("org-wuxi"))
                .andExpect(jsonPath("$.data[1].usageCount").value(0))
                .andExpect(jsonPath("$.data[1].usagePercent").value(0));
        // 1025002 has only b, which is used, so it leads with 100.0; 1025001 (输电) has a, c and d
        // with one used, so 1/3 is shown as 33.33, rounded to two decimals.
        window("/task/usage/ranking/majorType")
                .andExpect(jsonPath("$.data.length()").value(5))
                .andExpect(jsonPath("$.data[0].majorType").value("1025002"))
                .andExpect(jsonPath("$.data[0].usagePercent").value(100.0))
                .andExpect(jsonPath("$.data[1].majorTypeName").value("输电"))
                .andExpect(jsonPath("$.data[1].allCount").value(3))
                .andExpect(jsonPath("$.data[1].usageCount").value(1))
                .andExpect(jsonPath("$.data[1].usagePercent").value(33.33));
    }

    @Test
    void orgRankingCoversChildrenOfTheOrgOrTheLeafItself() throws Exception {
        // Given org-nanjing, the ranking lists its children, here only the county, carrying a and
        // b.
        window("/task/usage/ranking/org", "orgId", "org-nanjing")
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].orgId").value(county))
                .andExpect(jsonPath("$.data[0].allCount").value(2));
        // The county has no children, so the ranking falls back to the county itself.
        window("/task/video/back/ranking/org", "orgId", county)
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].orgId").value(county));
    }

    @Test
    void videoBackRankingsCountFinishedTasksWithVideo() throws Exception {
        // org-nanjing has 2 finished tasks, 1 with video, for 50.0; org-wuxi has no finished task
        // in the window, so allCount is 0.
        window("/task/video/back/ranking/org")
                .andExpect(jsonPath("$.data[0].orgId").value("org-nanjing"))
                .andExpect(jsonPath("$.data[0].allCount").value(2))
                .andExpect(jsonPath("$.data[0].backCount").value(1))
                .andExpect(jsonPath("$.data[0].backPercent").value(50.0))
                .andExpect(jsonPath("$.data[1].allCount").value(0));
        // Filtering to 1025001 leaves only a among the finished tasks, and it has a video, so
        // 100.0.
        window("/task/video/back/ranking/majorType", "majorType", "1025001")
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].allCount").value(1))
                .andExpect(jsonPath("$.data[0].backPercent").value(100.0));
    }

    @Test
    void usageCurvesGiveOnePointPerDay() throws Exception {
        // Three days give three points; 2020-03-02 holds b, used, for 100.0, and 2020-03-03 holds
        // only the pending e, so 0 of 1.
        mockMvc.perform(get("/application/stat/task/usage/percent/org").session(session)
                        .param("orgId", "org-nanjing").param("beginDate", "2020-03-01").param("endDate", "2020-03-03"))
                .andExpect(jsonPath("$.data.length()").value(3))
                .andExpect(jsonPath("$.data[1].statDate").value("2020-03-02"))
                .andExpect(jsonPath("$.data[1].percent").value(100.0))
                .andExpect(jsonPath("$.data[2].allCount").value(1))
                .andExpect(jsonPath("$.data[2].count").value(0))
                .andExpect(jsonPath("$.data[2].percent").value(0));
        // 2020-02-29 has no tasks and still yields a point with percent 0; 2020-03-01 holds a and
        // d with one used, 50.0; 2020-03-02 holds only the pending c.
        mockMvc.perform(get("/application/stat/task/usage/percent/majorType").session(session)
                        .param("majorType", "1025001").param("beginDate", "2020-02-29").param("endDate", "2020-03-02"))
                .andExpect(jsonPath("$.data.length()").value(3))
                .andExpect(jsonPath("$.data[0].allCount").value(0))
                .andExpect(jsonPath("$.data[0].percent").value(0))
                .andExpect(jsonPath("$.data[1].allCount").value(2))
                .andExpect(jsonPath("$.data[1].count").value(1))
                .andExpect(jsonPath("$.data[1].percent").value(50.0))
                .andExpect(jsonPath("$.data[2].count").value(0));
    }

    @Test
    void videoBackCurvesCountFinishedTasksPerDay() throws Exception {
        // In the county, 2020-03-01 has a with its video, 100.0, and 2020-03-02 has b with only an
        // image, 0 of 1.
        mockMvc.perform(get("/application/stat/task/video/back/percent/org").session(session)
                        .param("orgId", county).param("beginDate", "2020-03-01").param("endDate", "2020-03-02"))
                .andExpect(jsonPath("$.data[0].count").value(1))
                .andExpect(jsonPath("$.data[0].percent").value(100.0))
                .andExpect(jsonPath("$.data[1].allCount").value(1))
                .andExpect(jsonPath("$.data[1].percent").value(0));
        // 1025002 exists only as b on 2020-03-02, so the first day is empty and the second has one
        // task, none with video.
        mockMvc.perform(get("/application/stat/task/video/back/percent/majorType").session(session)
                        .param("majorType", "1025002").param("beginDate", "2020-03-01").param("endDate", "2020-03-02"))
                .andExpect(jsonPath("$.data[0].allCount").value(0))
                .andExpect(jsonPath("$.data[1].allCount").value(1))
                .andExpect(jsonPath("$.data[1].count").value(0));
    }
}
