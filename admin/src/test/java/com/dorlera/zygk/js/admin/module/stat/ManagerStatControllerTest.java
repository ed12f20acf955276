/*
 * Drives the manager statistics endpoints end to end over MockMvc against a real Spring context
 * and database. setUp logs in as admin and inserts two organisations, three tasks and four patrol
 * logs with JdbcTemplate. Each test then reads rankings, totals, details or an export through
 * call, which fixes the window to 2001-03-01..2001-03-02 on every request. Every expected number
 * is traced from that fixture, so changing one seeded time, duration or org moves several
 * assertions at once. The class-level @Transactional makes Spring roll the inserts back after each
 * test, so each test starts from the same rows.
 */
package com.dorlera.zygk.js.admin.module.stat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.excel.EasyExcel;
import com.dorlera.zygk.js.admin.LoginHelper;
import com.dorlera.zygk.js.admin.module.task.TaskTestRows;

import java.io.ByteArrayInputStream;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class ManagerStatControllerTest {

    /**
     * City-level org ids written into the task and log rows; the assertions expect NJ to be shown
     * as 南京 in org rankings and as 南京供电公司 in task and person rankings.
     */
    private static final String NJ = "org-nanjing";

    private static final String WX = "org-wuxi";

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;

    /**
     * Generated id of an org directly under NJ; team sits under it, so county's scope takes in
     * both ub's log and ua's log.
     */
    private String county;

    private String team;

    /**
     * Nanjing task patrolled by ua and ub inside the window and by ud just after it; t2 is the
     * only Wuxi task with a log.
     */
    private String t1;

    private String t2;

    /**
     * Window 2001-03-01..2001-03-02. Nanjing: ua (team, 3600s) and ub (county, 1800s at 23:30 of the end day) on t1;
     * Wuxi: uc (600s) on t2, t3 unpatrolled; ud's log falls on the day after the window.
     */
    @BeforeEach
    void setUp() throws Exception {
        // The admin session is reused by call for every request.
        session = LoginHelper.loginAdmin(mockMvc);
        // The parent_ids path lists each ancestor, and team's path appends county, which is what
        // lets the scope tests find children and leaves.
        county = org("org-root,org-nanjing", NJ);
        team = org("org-root,org-nanjing," + county, county);
        t1 = task("南京巡查计划", NJ, county, "1025001", "2001-03-02T08:00");
        t2 = task("无锡巡查计划", WX, WX, "1025002", "2001-03-01T08:00");
        // Left without any log, so Wuxi has two tasks but only one patrolled, which gives the 50%
        // coverage asserted below.
        task("无锡未巡查计划", WX, WX, "1025002", "2001-03-01T09:00");
        log("ua", NJ, team, t1, "1025001", "2001-03-02T09:00", 3600, "HSZX");
        // Starts at 23:30 on the end date, so it counts only if the end date covers the whole day;
        // its end_time lands exactly at midnight.
        log("ub", NJ, county, t1, "1025001", "2001-03-02T23:30", 1800, "APP");
        // uc has a null user org, yet still counts for Wuxi at city level through its city org id.
        log("uc", WX, null, t2, "1025002", "2001-03-01T10:00", 600, "HSZX");
        // Ten minutes past the window, so ud's 900 s appear in no count; every total below assumes
        // it stays excluded.
        log("ud", NJ, county, t1, "1025001", "2001-03-03T00:10", 900, "HSZX");
    }

    @Test
    void orgRankingsCountCityOrgsWithTheWholeEndDay() throws Exception {
        // An empty orgId ranks city orgs: Nanjing has ua and ub (ud is outside the window), Wuxi
        // has uc.
        call("/org/patrol/num/page", "orgId", "")
                .andExpect(jsonPath("$.data.rows[0].orgId").value(NJ))
                .andExpect(jsonPath("$.data.rows[0].orgName").value("南京"))
                .andExpect(jsonPath("$.data.rows[0].count").value(2))
                .andExpect(jsonPath("$.data.rows[1].orgId").value(WX))
                .andExpect(jsonPath("$.data.rows[1].count").value(1));
        call("/org/patrol/total/num").andExpect(jsonPath("$.data").value(3));
        // 5400 = 3600 (ua) + 1800 (ub), shown as hours and minutes.
        call("/org/patrol/duration/page")
                .andExpect(jsonPath("$.data.rows[0].duration").value(5400))
                .andExpect(jsonPath("$.data.rows[0].durationFormat").value("1小时30分"));
        // All three in-window logs: 3600 + 1800 + 600 = 6000 s = 100 min, shown as 1小时40分.
        call("/org/patrol/total/duration").andExpect(jsonPath("$.data").value("1小时40分"));
        // Counts distinct patrolled tasks: both Nanjing logs belong to t1, and the total of 2 is
        // t1 plus t2.
        call("/org/patrol/taskNum/page").andExpect(jsonPath("$.data.rows[0].count").value(1));
        call("/org/patrol/total/taskNum").andExpect(jsonPath("$.data").value(2));
        // Filtering on Wuxi's major puts WX first while Nanjing stays in the list with a zero
        // count.
        call("/org/patrol/num/page", "majorType", "1025002")
                .andExpect(jsonPath("$.data.rows[0].orgId").value(WX))
                .andExpect(jsonPath("$.data.rows[1].count").value(0));
        // Coverage is patrolled tasks over tasks: Nanjing 1/1 = 100.0, Wuxi 1/2 = 50.0 because t3
        // has no log.
        call("/org/patrol/taskCover/page")
                .andExpect(jsonPath("$.data.rows[0].orgId").value(NJ))
                .andExpect(jsonPath("$.data.rows[0].patrolCoverPercent").value(100.0))
                .andExpect(jsonPath("$.data.rows[1].taskCount").value(2))
                .andExpect(jsonPath("$.data.rows[1].patrolTaskCount").value(1))
                .andExpect(jsonPath("$.data.rows[1].patrolCoverPercent").value(50.0));
    }

    @Test
    void orgScopeIsTheChildrenOfAnOrgOrALeafItself() throws Exception {
        // Scoped to NJ, the ranking lists NJ's direct children, here county alone, and county's
        // count of 2 includes ua's log from team below it.
        call("/org/patrol/num/page", "orgId", NJ)
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].orgId").value(county))
                .andExpect(jsonPath("$.data.rows[0].count").value(2));
        // A leaf has no children, so the ranking falls back to the org itself, holding only ua's
        // log.
        call("/org/patrol/num/page", "orgId", team)
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].orgId").value(team))
                .andExpect(jsonPath("$.data.rows[0].count").value(1));
    }

    @Test
    void majorRankingsCountPatrolsOfTheOrgsUsers() throws Exception {
        // Major ranking for NJ's users: both in-window logs are under 1025001, and a second major
        // is still listed with zero.
        call("/major/patrol/num/page", "orgId", NJ)
                .andExpect(jsonPath("$.data.rows[0].majorType").value("1025001"))
                .andExpect(jsonPath("$.data.rows[0].majorTypeName").value("输电"))
                .andExpect(jsonPath("$.data.rows[0].count").value(2))
                .andExpect(jsonPath("$.data.rows[1].count").value(0));
        call("/major/patrol/total/num", "orgId", NJ).andExpect(jsonPath("$.data").value(2));
        // Row 1 is Wuxi's major holding uc's 600 s alone.
        call("/major/patrol/duration/page").andExpect(jsonPath("$.data.rows[1].durationFormat").value("0小时10分"));
        call("/major/patrol/total/duration").andExpect(jsonPath("$.data").value("1小时40分"));
        // county's scope sees only t1.
        call("/major/patrol/taskNum/page", "orgId", county).andExpect(jsonPath("$.data.rows[0].count").value(1));
        call("/major/patrol/total/taskNum").andExpect(jsonPath("$.data").value(2));
    }

    @Test
    void taskRankingsAndTaskDetail() throws Exception {
        // Only patrolled tasks are ranked, so t3 is absent and the total is 2; t1 leads with two
        // logs.
        call("/task/patrol/num/page")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[0].taskId").value(t1))
                .andExpect(jsonPath("$.data.rows[0].cityOrgName").value("南京供电公司"))
                .andExpect(jsonPath("$.data.rows[0].majorTypeName").value("输电"))
                .andExpect(jsonPath("$.data.rows[0].count").value(2));
        // condition matches on task name; both Wuxi task names contain 无锡, but the expected 1
        // comes from t2's single log, since t3 has none.
        call("/task/patrol/total/num", "condition", "无锡").andExpect(jsonPath("$.data").value(1));
        call("/task/patrol/duration/page", "orgId", WX)
                .andExpect(jsonPath("$.data.rows[0].taskId").value(t2))
                .andExpect(jsonPath("$.data.rows[0].durationFormat").value("0小时10分"));
        call("/task/patrol/total/duration").andExpect(jsonPath("$.data").value("1小时40分"));
        // Detail lists t1's in-window logs with ub's 23:30 log ahead of ua's 09:00 one; ud's
        // next-day log is left out, and the org name follows the stat- naming from org.
        call("/task/patrol/detail", "taskId", t1)
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[0].userName").value("ub"))
                .andExpect(jsonPath("$.data.rows[0].userOrgName").value("stat-" + county))
                .andExpect(jsonPath("$.data.rows[0].beginTime").value("2001-03-02 23:30:00"))
                .andExpect(jsonPath("$.data.rows[0].timeLongFormat").value("0小时30分"));
        // A blank taskId is rejected with success false and a message, not answered with an empty
        // page.
        call("/task/patrol/detail", "taskId", " ")
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message").value("任务ID不能为空"));
    }

    @Test
    void personRankingTotalAndDetail() throws Exception {
        // ua leads on 3600 s; its city org name comes from NJ and its org name from team's stat-
        // name.
        call("/person/patrol/duration/num/page")
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.rows[0].userName").value("ua"))
                .andExpect(jsonPath("$.data.rows[0].userCityOrgName").value("南京供电公司"))
                .andExpect(jsonPath("$.data.rows[0].userOrgName").value("stat-" + team))
                .andExpect(jsonPath("$.data.rows[0].patrolCount").value(1))
                .andExpect(jsonPath("$.data.rows[0].patrolTimeLongFormat").value("1小时0分"));
        call("/person/patrol/total/num").andExpect(jsonPath("$.data").value(3));
        // ua and uc used HSZX while ub used APP.
        call("/person/patrol/total/num", "source", "HSZX").andExpect(jsonPath("$.data").value(2));
        // county's scope takes ub directly and ua through team.
        call("/person/patrol/total/num", "orgId", county).andExpect(jsonPath("$.data").value(2));
        call("/person/patrol/total/num", "userCondition", "ub").andExpect(jsonPath("$.data").value(1));
        // Detail is per account; ub's single log carries the task's name and city org, ub's own
        // source, and the raw seconds.
        call("/person/patrol/detail", "userName", "ub")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].taskName").value("南京巡查计划"))
                .andExpect(jsonPath("$.data.rows[0].taskCityOrgName").value("南京供电公司"))
                .andExpect(jsonPath("$.data.rows[0].source").value("APP"))
                .andExpect(jsonPath("$.data.rows[0].timeLong").value(1800));
        call("/person/patrol/detail", "userName", "")
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message").value("巡查人员账号不能为空"));
    }

    @Test
    void personExportWritesTheRankingAsXlsx() throws Exception {
        // Export writes the same person ranking that the page endpoint returns.
        MockHttpServletResponse response = call("/person/patrol/duration/num/export").andReturn().getResponse();
        assertTrue(response.getHeader("Content-Disposition").endsWith(".xlsx"));
        // EasyExcel reads the first sheet back as maps from column index to cell text.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(response.getContentAsByteArray())).sheet().doReadSync();
        assertEquals(3, rows.size());
        // Column 0 holds the rank, column 2 the account and column 5 the formatted duration; uc,
        // with only 600 s, ranks third.
        assertEquals("1", rows.get(0).get(0));
        assertEquals("ua", rows.get(0).get(2));
        assertEquals("1小时0分", rows.get(0).get(5));
        assertEquals("3", rows.get(2).get(0));
        assertEquals("uc", rows.get(2).get(2));
    }

    /**
     * Every request gets the fixed window and page 1 of size 10. Extra params come as name, value
     * pairs, so an odd count fails with an index error, and repeating a fixed name adds a second
     * value rather than replacing it.
     */
    private ResultActions call(String path, String... params) throws Exception {
        var request = get("/manager/stat" + path).session(session)
                .param("beginDate", "2001-03-01").param("endDate", "2001-03-02").param("pageNum", "1").param("pageSize", "10");
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mockMvc.perform(request);
    }

    /**
     * Inserts an enabled type-3 org whose name and code are both stat- plus its generated id,
     * which the org-name assertions rely on.
     */
    private String org(String parentIds, String parentId) {
        String id = TaskTestRows.id();
        jdbc.update("INSERT INTO sys_organization (id, name, code, type, parent_id, parent_ids, enabled_flag) VALUES (?, ?, ?, '3', ?, ?, '1')",
                id, "stat-" + id, "stat-" + id, parentId, parentIds);
        return id;
    }

    /**
     * Uses the same generated value for id and task_id and a fixed risk level; begin is parsed as
     * an ISO local date-time.
     */
    private String task(String name, String cityOrgId, String orgId, String majorType, String begin) {
        String id = TaskTestRows.id();
        jdbc.update("INSERT INTO task_info (id, task_id, task_name, city_org_id, org_id, enabled_flag, major_type, work_risk_level, begin_time) "
                + "VALUES (?, ?, ?, ?, ?, '1', ?, '1006002', ?)", id, id, name, cityOrgId, orgId, majorType, LocalDateTime.parse(begin));
        return id;
    }

    /**
     * end_time is begin plus seconds and time_long holds the same seconds, so duration sums and
     * detail rows agree; the real name is 巡查人 plus the account.
     */
    private void log(String user, String cityOrgId, String orgId, String taskId, String majorType, String begin, long seconds, String source) {
        LocalDateTime at = LocalDateTime.parse(begin);
        jdbc.update("INSERT INTO patrol_log (id, user_name, user_real_name, user_city_org_id, user_org_id, begin_time, end_time, time_long, "
                        + "source, client_ip, task_id, task_major_type, ip_source) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, '10.0.0.1', ?, ?, '1')",
                TaskTestRows.id(), user, "巡查人" + user, cityOrgId, orgId, at, at.plusSeconds(seconds), seconds, source, taskId, majorType);
    }
}
