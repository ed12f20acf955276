/*
 * Checks the overview dashboard endpoints against rows inserted at run time around the current
 * date. setUp logs in and empties the task, execution, device, patrol-log and file tables. Each
 * test then seeds only the rows it needs through the insert helpers and reads one endpoint through
 * stat. Because the endpoints work on today, TODAY and YESTERDAY straddle midnight, so each
 * fixture separates rows just inside the day from rows half an hour before it. The deletes and
 * inserts run in the test transaction that Spring rolls back after each test.
 */
package com.dorlera.zygk.js.admin.module.stat;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.dorlera.zygk.js.admin.LoginHelper;
import com.dorlera.zygk.js.admin.module.task.TaskTestRows;

import java.time.LocalDate;
import java.time.LocalDateTime;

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
class OverViewStatControllerTest {

    /**
     * Half an hour into the current day; YESTERDAY, one hour earlier, is 23:30 of the previous
     * day, so the two sit on either side of midnight. Both are fixed when the class loads.
     */
    private static final LocalDateTime TODAY = LocalDate.now().atTime(0, 30);

    private static final LocalDateTime YESTERDAY = TODAY.minusHours(1);

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        // Emptying these tables means counts come only from each test's own rows; the first
        // assertion of the patrol test relies on all-zero results.
        for (String table : new String[] {"task_info", "task_exec_det", "device_info", "patrol_log", "file_info"}) {
            jdbc.update("DELETE FROM " + table);
        }
    }

    /**
     * Unlike the manager test, no default parameters are added; extra ones are name, value pairs.
     */
    private ResultActions stat(String path, String... params) throws Exception {
        var request = get("/overview/stat" + path).session(session);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mockMvc.perform(request);
    }

    /**
     * The task's name is its own id, and org_id copies the city org.
     */
    private String task(String cityOrgId, String progress, String risk, String major, String important, LocalDateTime begin, LocalDateTime end) {
        String id = TaskTestRows.id();
        jdbc.update("INSERT INTO task_info (id, task_name, city_org_id, org_id, enabled_flag, work_progress, work_risk_level, major_type, is_important, "
                + "begin_time, end_time) VALUES (?, ?, ?, ?, '1', ?, ?, ?, ?, ?, ?)", id, id, cityOrgId, cityOrgId, progress, risk, major, important, begin, end);
        return id;
    }

    /**
     * An important task with progress 2101002 running from 00:30 to 08:30 today.
     */
    private String important(String cityOrgId, String risk, String major) {
        return task(cityOrgId, "2101002", risk, major, "1", TODAY, TODAY.plusHours(8));
    }

    /**
     * In these tests, status 0 with enabled 1 marks a device in use, and status 1 with enabled 0
     * is the pair counted as scrapped.
     */
    private void device(String code, String type, String cityOrgId, String status, String enabled) {
        jdbc.update("INSERT INTO device_info (id, device_code, device_type, city_org_id, org_id, device_status, enabled_flag) VALUES (?, ?, ?, ?, ?, ?, ?)",
                TaskTestRows.id(), code, type, cityOrgId, cityOrgId, status, enabled);
    }

    /**
     * Every row gets the same task_id; only the device code and exec_begin_at drive the usage
     * counts.
     */
    private void exec(String deviceCode, LocalDateTime at) {
        jdbc.update("INSERT INTO task_exec_det (id, exec_device_code, task_id, del_flag, work_progress, exec_begin_at) VALUES (?, ?, 'task-x', '0', '2101002', ?)",
                TaskTestRows.id(), deviceCode, at);
    }

    /**
     * begin_time and end_time are equal, so durations come only from time_long; every user is in
     * org-nanjing.
     */
    private void patrol(String userName, String taskId, long timeLong, String ipSource, LocalDateTime begin) {
        jdbc.update("INSERT INTO patrol_log (id, user_name, user_real_name, user_city_org_id, user_org_id, begin_time, end_time, time_long, task_id, ip_source) "
                + "VALUES (?, ?, ?, 'org-nanjing', 'org-nanjing', ?, ?, ?, ?, ?)", TaskTestRows.id(), userName, userName + "名", begin, begin, timeLong, taskId, ipSource);
    }

    /**
     * A marked image is a file_info row with type image and module marked-upload, attributed to
     * its creator.
     */
    private void marked(String createdBy, LocalDateTime at) {
        jdbc.update("INSERT INTO file_info (id, file_type, module, created_by, created_at) VALUES (?, 'image', 'marked-upload', ?, ?)",
                TaskTestRows.id(), createdBy, at);
    }

    @Test
    void todayTaskCountsSplitByProgressAndFilterByMajorAndCity() throws Exception {
        // One progress code per task: 2101001 once, 2101002 twice, 2101003 once and 2101004 once
        // here plus the Wuxi task, giving dzx 1, zxz 2, yqx 1 and yjs 2.
        for (String progress : new String[] {"2101001", "2101002", "2101002", "2101003", "2101004"}) {
            task("org-nanjing", progress, "1006001", "1025001", "0", TODAY, TODAY.plusHours(8));
        }
        task("org-wuxi", "2101004", "1006001", "1025002", "0", TODAY, TODAY.plusHours(8));
        stat("/today/task/count")
                .andExpect(jsonPath("$.data.allCount").value(6))
                .andExpect(jsonPath("$.data.dzxCount").value(1))
                .andExpect(jsonPath("$.data.zxzCount").value(2))
                .andExpect(jsonPath("$.data.yqxCount").value(1))
                .andExpect(jsonPath("$.data.yjsCount").value(2));
        // Wuxi holds only its one task, and major 1025001 holds the five Nanjing tasks.
        stat("/today/task/count", "cityOrgId", "org-wuxi").andExpect(jsonPath("$.data.allCount").value(1));
        stat("/today/task/count", "majorType", "1025001").andExpect(jsonPath("$.data.allCount").value(5));
    }

    @Test
    void todayMeansTasksOverlappingTodayOnly() throws Exception {
        // This task spans all of today, so it counts; the next ends at 23:30 yesterday and the
        // last starts tomorrow, so neither is counted.
        task("org-nanjing", "2101002", "1006001", "1025001", "0", YESTERDAY.minusDays(1), TODAY.plusDays(1));
        task("org-nanjing", "2101004", "1006001", "1025001", "0", YESTERDAY.minusDays(1), YESTERDAY);
        task("org-nanjing", "2101001", "1006001", "1025001", "0", TODAY.plusDays(1), TODAY.plusDays(2));
        stat("/today/task/count").andExpect(jsonPath("$.data.allCount").value(1)).andExpect(jsonPath("$.data.zxzCount").value(1));
    }

    @Test
    void importantTasksAreCountedByRiskLevelThenByMajorAndByCity() throws Exception {
        // Three important tasks over two risk levels; the fourth task is not important and is left
        // out of every count.
        important("org-nanjing", "1006002", "1025001");
        important("org-wuxi", "1006002", "1025002");
        important("org-wuxi", "1006001", "1025002");
        task("org-wuxi", "2101002", "1006003", "1025001", "0", TODAY, TODAY.plusHours(8));
        // Only levels holding important tasks appear: 1006001 with one, and 1006002, labelled
        // 二级风险, with two.
        stat("/today/important/task/riskLevel/count")
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[0].value").value("1006001"))
                .andExpect(jsonPath("$.data[1].text").value("二级风险"))
                .andExpect(jsonPath("$.data[1].count").value(2));
        // This endpoint returns five groups including empty ones: the second holds the two 1006002
        // tasks, one under each of its first two major entries out of five, and the third shows
        // zero.
        stat("/today/important/task/riskAndMajor/count")
                .andExpect(jsonPath("$.data.length()").value(5))
                .andExpect(jsonPath("$.data[1].count").value(2))
                .andExpect(jsonPath("$.data[1].vos.length()").value(5))
                .andExpect(jsonPath("$.data[1].vos[0].count").value(1))
                .andExpect(jsonPath("$.data[1].vos[1].count").value(1))
                .andExpect(jsonPath("$.data[2].count").value(0));
        // Grouped by level and then by city: level 1006001 has Nanjing 0 and Wuxi 1, and level
        // 1006002 has one in each.
        stat("/today/important/task/riskAndCityOrg/count")
                .andExpect(jsonPath("$.data[0].vos[0].text").value("南京"))
                .andExpect(jsonPath("$.data[0].vos[0].count").value(0))
                .andExpect(jsonPath("$.data[0].vos[1].count").value(1))
                .andExpect(jsonPath("$.data[1].vos[0].count").value(1))
                .andExpect(jsonPath("$.data[1].vos[1].count").value(1));
    }

    @Test
    void aioUsageCountsInUseAioDevicesEverUsedWithPercentages() throws Exception {
        // Four AIO devices, one of them scrapped, plus one recorder.
        device("AIO-1", "100002", "org-nanjing", "0", "1");
        device("AIO-2", "100002", "org-nanjing", "0", "1");
        device("AIO-3", "100002", "org-wuxi", "0", "1");
        device("AIO-4", "100002", "org-wuxi", "1", "0");
        device("REC-1", "100001", "org-wuxi", "0", "1");
        // AIO-1's only run was ten days ago and still counts as used. AIO-4's run today is ignored
        // because the device is not in use, and REC-1's because it is a recorder.
        exec("AIO-1", YESTERDAY.minusDays(10));
        exec("AIO-4", TODAY);
        exec("REC-1", TODAY);
        // 1 used of 3 in use gives 33.33 and 66.67 at two decimals; per city, Nanjing 1/2 = 50.0
        // and Wuxi 0/1 = 0.
        stat("/aio/usage")
                .andExpect(jsonPath("$.data.wholeVo.allCount").value(3))
                .andExpect(jsonPath("$.data.wholeVo.usageCount").value(1))
                .andExpect(jsonPath("$.data.wholeVo.notUsageCount").value(2))
                .andExpect(jsonPath("$.data.wholeVo.usagePercent").value(33.33))
                .andExpect(jsonPath("$.data.wholeVo.notUsagePercent").value(66.67))
                .andExpect(jsonPath("$.data.cityOrgVos[0].cityOrgName").value("南京"))
                .andExpect(jsonPath("$.data.cityOrgVos[0].usagePercent").value(50.0))
                .andExpect(jsonPath("$.data.cityOrgVos[1].allCount").value(1))
                .andExpect(jsonPath("$.data.cityOrgVos[1].usagePercent").value(0));
    }

    @Test
    void recorderUsageComparesUsedWithInUseRecordersAndCountsScrapped() throws Exception {
        // Three in-use recorders, one scrapped recorder and one AIO device.
        device("REC-1", "100001", "org-nanjing", "0", "1");
        device("REC-2", "100001", "org-nanjing", "0", "1");
        device("REC-3", "100001", "org-wuxi", "0", "1");
        device("REC-4", "100001", "org-wuxi", "1", "0");
        device("AIO-1", "100002", "org-wuxi", "0", "1");
        // REC-1's two runs count once. REC-4 is scrapped and AIO-1 is not a recorder, so usage is
        // 2 of 3 = 66.67 and scrapCount is 1.
        exec("REC-1", YESTERDAY.minusDays(30));
        exec("REC-1", TODAY);
        exec("REC-2", TODAY);
        exec("REC-4", TODAY);
        exec("AIO-1", TODAY);
        stat("/recorder/usage")
                .andExpect(jsonPath("$.data.allCount").value(3))
                .andExpect(jsonPath("$.data.usageCount").value(2))
                .andExpect(jsonPath("$.data.scrapCount").value(1))
                .andExpect(jsonPath("$.data.usagePercent").value(66.67));
    }

    @Test
    void deviceTodayUsageCountsDevicesUsedTodayPerCityAndInTotal() throws Exception {
        // Both device types count here; REC-3 is scrapped.
        device("REC-1", "100001", "org-nanjing", "0", "1");
        device("AIO-1", "100002", "org-nanjing", "0", "1");
        device("REC-2", "100001", "org-wuxi", "0", "1");
        device("REC-3", "100001", "org-wuxi", "1", "0");
        exec("REC-1", TODAY);
        // 23:30 yesterday is outside today, so AIO-1 is not used today; REC-3's run is dropped
        // along with the scrapped device.
        exec("AIO-1", YESTERDAY);
        exec("REC-2", TODAY);
        exec("REC-3", TODAY);
        // 2 of 3 = 66.67 overall; Nanjing 1 of 2 = 50.0 and Wuxi 1 of 1 = 100.0.
        stat("/device/today/usage")
                .andExpect(jsonPath("$.data.allCount").value(3))
                .andExpect(jsonPath("$.data.usageCount").value(2))
                .andExpect(jsonPath("$.data.usagePercent").value(66.67))
                .andExpect(jsonPath("$.data.vos[0].cityOrgId").value("org-nanjing"))
                .andExpect(jsonPath("$.data.vos[0].usagePercent").value(50.0))
                .andExpect(jsonPath("$.data.vos[1].usagePercent").value(100.0));
    }

    @Test
    void todayPatrolStatSumsTodaysLogsAndMarkedImagesOptionallyBySource() throws Exception {
        // With empty tables every figure is 0 rather than missing.
        stat("/patrol/today/stat")
                .andExpect(jsonPath("$.data.patrolCount").value(0))
                .andExpect(jsonPath("$.data.patrolTimeLongSum").value(0))
                .andExpect(jsonPath("$.data.markedCount").value(0));
        // Today, user-a patrols t1 twice (60 + 30 s, source 1) and user-b patrols t2 once (10 s,
        // source 2); user-c's 500 s log is from yesterday.
        patrol("user-a", "t1", 60, "1", TODAY);
        patrol("user-a", "t1", 30, "1", TODAY);
        patrol("user-b", "t2", 10, "2", TODAY);
        patrol("user-c", "t3", 500, "1", YESTERDAY);
        marked("user-a", TODAY);
        marked("user-b", TODAY);
        marked("user-c", TODAY);
        marked("user-a", YESTERDAY);
        // 3 logs, 2 people, 2 tasks and 60 + 30 + 10 = 100 s; the marked count takes the three
        // images from today.
        stat("/patrol/today/stat")
                .andExpect(jsonPath("$.data.patrolCount").value(3))
                .andExpect(jsonPath("$.data.patrolPersonCount").value(2))
                .andExpect(jsonPath("$.data.patrolTaskCount").value(2))
                .andExpect(jsonPath("$.data.patrolTimeLongSum").value(100))
                .andExpect(jsonPath("$.data.markedCount").value(3));
        // With source 1 only user-a's two logs remain. The marked count keeps only user-a's image,
        // because user-b patrolled under source 2 and user-c's source-1 log is from yesterday.
        stat("/patrol/today/stat", "ipSource", "1")
                .andExpect(jsonPath("$.data.patrolCount").value(2))
                .andExpect(jsonPath("$.data.patrolPersonCount").value(1))
                .andExpect(jsonPath("$.data.markedCount").value(1));
    }

    @Test
    void todayPatrolPersonDetailPagesPersonsByDurationThenCount() throws Exception {
        // For source 1 today: user-a has 20 s in 2 logs on 2 tasks, user-b 20 s in 1 log, and
        // user-c 25 s in 2 logs on t1. user-d has source 2 and user-e's log is from yesterday.
        patrol("user-a", "t1", 10, "1", TODAY);
        patrol("user-a", "t2", 10, "1", TODAY);
        patrol("user-b", "t1", 20, "1", TODAY);
        patrol("user-c", "t1", 20, "1", TODAY);
        patrol("user-c", "t1", 5, "1", TODAY);
        patrol("user-d", "t1", 99, "2", TODAY);
        patrol("user-e", "t1", 99, "1", YESTERDAY);
        // Three persons match, and a page of 2 shows user-c on 25 s first, then user-a, who ties
        // user-b at 20 s but has more logs.
        stat("/patrol/today/person/detail", "ipSource", "1", "pageNum", "1", "pageSize", "2")
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.rows.length()").value(2))
                .andExpect(jsonPath("$.data.rows[0].userName").value("user-c"))
                .andExpect(jsonPath("$.data.rows[0].patrolCount").value(2))
                .andExpect(jsonPath("$.data.rows[0].patrolTaskCount").value(1))
                .andExpect(jsonPath("$.data.rows[0].userCityOrgName").value("南京供电公司"))
                .andExpect(jsonPath("$.data.rows[1].userName").value("user-a"))
                .andExpect(jsonPath("$.data.rows[1].patrolTimeLong").value(20));
    }
}
