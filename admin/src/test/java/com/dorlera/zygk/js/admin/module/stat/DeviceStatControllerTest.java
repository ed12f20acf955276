/*
 * Tests the device statistics endpoints, which count in-use devices of a given type and how often
 * each appears in task_exec_det, optionally inside the 2024-03-09..2024-03-10 window. setUp
 * empties task_exec_det, device_info and device_upgrade, so each test sees only the rows its
 * device, recorder, exec and org helpers insert. stat sends a request with no dates and windowed
 * adds the window, which lets a test compare the two. END_DAY_LATE and BEFORE place executions
 * late on the end day and on the day before the window; @Transactional rolls back the deletes and
 * inserts.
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
class DeviceStatControllerTest {

    /** Window 2024-03-09 .. 2024-03-10: the last day counts until its end. */
    private static final LocalDateTime END_DAY_LATE = LocalDateTime.of(2024, 3, 10, 23, 0);

    /**
     * Noon on 2024-03-08, a day before beginDate, so executions here fall outside the window but
     * count when no dates are sent.
     */
    private static final LocalDateTime BEFORE = LocalDateTime.of(2024, 3, 8, 12, 0);

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        // The counts cover whole tables, so any fixture rows would shift every total; the table
        // names are fixed literals, and the deletes roll back with the test.
        for (String table : new String[] {"task_exec_det", "device_info", "device_upgrade"}) {
            jdbc.update("DELETE FROM " + table);
        }
    }

    /**
     * Params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException at
     * params[i + 1].
     */
    private ResultActions stat(String path, String... params) throws Exception {
        var request = get("/device/stat" + path).session(session);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mockMvc.perform(request);
    }

    /**
     * Builds an array four longer than params, puts the two date pairs first and appends the
     * caller's pairs after them.
     */
    private ResultActions windowed(String path, String... params) throws Exception {
        String[] all = new String[params.length + 4];
        System.arraycopy(new String[] {"beginDate", "2024-03-09", "endDate", "2024-03-10"}, 0, all, 0, 4);
        System.arraycopy(params, 0, all, 4, params.length);
        return stat(path, all);
    }

    /**
     * enabled_flag follows status: "0" gives "1" and any other status gives "0", so a status "1"
     * device is also disabled; version may be null.
     */
    private void device(String code, String type, String cityOrgId, String orgId, String status, String version) {
        jdbc.update("INSERT INTO device_info (id, device_code, device_type, city_org_id, org_id, device_status, enabled_flag, device_version) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", TaskTestRows.id(), code, type, cityOrgId, orgId, status, "0".equals(status) ? "1" : "0", version);
    }

    /**
     * An in-use recorder, type 100001 with status "0", whose org and city org are the same.
     */
    private void recorder(String code, String cityOrgId) {
        device(code, "100001", cityOrgId, cityOrgId, "0", null);
    }

    /**
     * Writes one row per call of the loop for the same device and instant, each on task-x with
     * progress 2101004, so a test sets a device's execution count exactly.
     */
    private void exec(String deviceCode, LocalDateTime at, int times) {
        for (int i = 0; i < times; i++) {
            jdbc.update("INSERT INTO task_exec_det (id, exec_device_code, task_id, del_flag, work_progress, exec_begin_at) VALUES (?, ?, 'task-x', '0', '2101004', ?)",
                    TaskTestRows.id(), deviceCode, at);
        }
    }

    /**
     * parent_id is the last id in parentIds, so "org-root,org-nanjing" gives org-nanjing; the
     * random id doubles as name and code.
     */
    private String org(String parentIds) {
        String id = TaskTestRows.id();
        String parent = parentIds.substring(parentIds.lastIndexOf(',') + 1);
        jdbc.update("INSERT INTO sys_organization (id, name, code, type, parent_id, parent_ids, sort) VALUES (?, ?, ?, '3', ?, ?, 1)", id, id, id, parent, parentIds);
        return id;
    }

    @Test
    void recorderWholeUsageCountsInUseRecordersUsedInTheWindowEndDayIncluded() throws Exception {
        recorder("REC-1", "org-nanjing");
        recorder("REC-2", "org-nanjing");
        recorder("REC-3", "org-wuxi");
        // REC-4 has status "1" and AIO-1 has type 100002, so neither is among the recorders
        // counted below although both run inside the window.
        device("REC-4", "100001", "org-wuxi", "org-wuxi", "1", null);
        device("AIO-1", "100002", "org-wuxi", "org-wuxi", "0", null);
        exec("REC-1", END_DAY_LATE, 1);
        exec("REC-2", BEFORE, 1);
        exec("REC-4", END_DAY_LATE, 1);
        exec("AIO-1", END_DAY_LATE, 1);
        // REC-1 ran late on the end day, REC-2 only before the window and REC-3 never, so 1 used
        // of 3.
        windowed("/recorder/whole/usage")
                .andExpect(jsonPath("$.data.allRecorderCount").value(3))
                .andExpect(jsonPath("$.data.usageRecorderCount").value(1))
                .andExpect(jsonPath("$.data.notUsageRecorderCount").value(2));
        // With no dates, REC-2's earlier execution counts too, giving 2 used and 1 unused.
        stat("/recorder/whole/usage")
                .andExpect(jsonPath("$.data.usageRecorderCount").value(2))
                .andExpect(jsonPath("$.data.notUsageRecorderCount").value(1));
    }

    @Test
    void recorderOrgUsagePageRanksAllCityOrgsByUsageWhenNoOrgIsGiven() throws Exception {
        recorder("REC-1", "org-nanjing");
        recorder("REC-2", "org-nanjing");
        recorder("REC-3", "org-wuxi");
        recorder("REC-4", "org-wuxi");
        exec("REC-1", END_DAY_LATE, 1);
        exec("REC-2", BEFORE, 1);
        exec("REC-3", END_DAY_LATE, 1);
        exec("REC-4", END_DAY_LATE, 1);
        // With no orgId the rows are city orgs, total 2; org-wuxi has 2 used in the window against
        // org-nanjing's 1, so it comes first and page 2 holds org-nanjing.
        windowed("/recorder/org/usage/page", "pageNum", "1", "pageSize", "1")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows.length()").value(1))
                .andExpect(jsonPath("$.data.rows[0].orgId").value("org-wuxi"))
                .andExpect(jsonPath("$.data.rows[0].orgName").value("无锡"))
                .andExpect(jsonPath("$.data.rows[0].usageRecorderCount").value(2));
        windowed("/recorder/org/usage/page", "pageNum", "2", "pageSize", "1")
                .andExpect(jsonPath("$.data.rows[0].orgId").value("org-nanjing"))
                .andExpect(jsonPath("$.data.rows[0].allRecorderCount").value(2))
                .andExpect(jsonPath("$.data.rows[0].notUsageRecorderCount").value(1));
    }

    @Test
    void recorderOrgUsageOfAnOrgListsItsChildrenWithTheirSubtreesOrALeafItself() throws Exception {
        // county and other are children of org-nanjing, and town sits under county.
        String county = org("org-root,org-nanjing");
        String town = org("org-root,org-nanjing," + county);
        String other = org("org-root,org-nanjing");
        // REC-1 belongs to town yet is counted in the county row, so each child row sums its whole
        // subtree.
        device("REC-1", "100001", "org-nanjing", town, "0", null);
        device("REC-2", "100001", "org-nanjing", other, "0", null);
        exec("REC-1", END_DAY_LATE, 1);
        windowed("/recorder/org/usage/page", "orgId", "org-nanjing", "pageNum", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[0].orgId").value(county))
                .andExpect(jsonPath("$.data.rows[0].usageRecorderCount").value(1))
                .andExpect(jsonPath("$.data.rows[1].orgId").value(other))
                .andExpect(jsonPath("$.data.rows[1].allRecorderCount").value(1));
        // other has no children, so the page holds other itself; REC-2 never ran, so usage is 0.
        windowed("/recorder/org/usage/page", "orgId", other, "pageNum", "1", "pageSize", "10")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].orgId").value(other))
                .andExpect(jsonPath("$.data.rows[0].usageRecorderCount").value(0));
    }

    @Test
    void todayRecorderCityOrgUsageCountsRecordersUsedTodayAndTheirSum() throws Exception {
        recorder("REC-1", "org-nanjing");
        recorder("REC-2", "org-nanjing");
        recorder("REC-3", "org-wuxi");
        // REC-1 runs twice today, yet allRecorderUsageCount is 2 across REC-1 and REC-2, so it
        // counts recorders, not executions.
        exec("REC-1", LocalDate.now().atTime(0, 30), 2);
        exec("REC-2", LocalDate.now().atTime(0, 30), 1);
        // 00:30 minus one hour is 23:30 yesterday, so REC-3 is unused today and org-wuxi shows 0
        // used and 1 unused.
        exec("REC-3", LocalDate.now().atTime(0, 30).minusHours(1), 1);
        stat("/today/recorder/org/usage")
                .andExpect(jsonPath("$.data.allRecorderUsageCount").value(2))
                .andExpect(jsonPath("$.data.vos[0].orgId").value("org-nanjing"))
                .andExpect(jsonPath("$.data.vos[0].usageRecorderCount").value(2))
                .andExpect(jsonPath("$.data.vos[1].usageRecorderCount").value(0))
                .andExpect(jsonPath("$.data.vos[1].notUsageRecorderCount").value(1));
    }

    @Test
    void recorderVersionInfoComparesWithTheLatestEnabledRecorderVersion() throws Exception {
        // For type 100001 the enabled versions are v1 and v2, with v2 uploaded later; v3 is newer
        // but disabled and v9 belongs to 100002, so v2 is the latest.
        jdbc.update("INSERT INTO device_upgrade (id, version, device_type, upload_dt, enabled_flag) VALUES "
                + "('up-1', 'v1', '100001', '2024-01-01', '1'), ('up-2', 'v2', '100001', '2024-02-01', '1'), "
                + "('up-3', 'v3', '100001', '2024-03-01', '0'), ('up-4', 'v9', '100002', '2024-03-01', '1')");
        device("REC-1", "100001", "org-nanjing", "org-nanjing", "0", "v2");
        device("REC-2", "100001", "org-nanjing", "org-nanjing", "0", "v1");
        // REC-3 and REC-4 have no version set; REC-5 is in org-wuxi and REC-6 has status "1", so
        // neither enters the org-nanjing counts.
        device("REC-3", "100001", "org-nanjing", "org-nanjing", "0", "");
        device("REC-4", "100001", "org-nanjing", "org-nanjing", "0", null);
        device("REC-5", "100001", "org-wuxi", "org-wuxi", "0", "v2");
        device("REC-6", "100001", "org-nanjing", "org-nanjing", "1", "v2");
        // In org-nanjing, REC-1 on v2 is new, REC-2 on v1 is old and REC-3 and REC-4 have no
        // version, total 4.
        stat("/recorder/version/info", "cityOrgId", "org-nanjing")
                .andExpect(jsonPath("$.data.newVersionCount").value(1))
                .andExpect(jsonPath("$.data.oldVersionCount").value(1))
                .andExpect(jsonPath("$.data.notVersionCount").value(2))
                .andExpect(jsonPath("$.data.totalCount").value(4));
        // Without cityOrgId, REC-5 in org-wuxi on v2 joins REC-1, giving 2.
        stat("/recorder/version/info").andExpect(jsonPath("$.data.newVersionCount").value(2));
        // With no upgrade rows there is no latest version, so REC-1 and REC-2 both count as old
        // and none as new.
        jdbc.update("DELETE FROM device_upgrade");
        stat("/recorder/version/info", "cityOrgId", "org-nanjing")
                .andExpect(jsonPath("$.data.newVersionCount").value(0))
                .andExpect(jsonPath("$.data.oldVersionCount").value(2));
    }

    @Test
    void aioUsageInfoCountsAioDevicesUsedInTheWindowWithPercentages() throws Exception {
        device("AIO-1", "100002", "org-nanjing", "org-nanjing", "0", null);
        device("AIO-2", "100002", "org-nanjing", "org-nanjing", "0", null);
        device("AIO-3", "100002", "org-wuxi", "org-wuxi", "0", null);
        recorder("REC-1", "org-wuxi");
        // AIO-1 ran late on the end day, AIO-2 only before the window and AIO-3 never; REC-1 is a
        // recorder and is left out.
        exec("AIO-1", END_DAY_LATE, 1);
        exec("AIO-2", BEFORE, 1);
        exec("REC-1", END_DAY_LATE, 1);
        // 1 of 3 is 33.33 and 2 of 3 is 66.67, rounded to two decimals; org-nanjing has 1 of 2 for
        // 50.0, and org-wuxi's AIO-3 gives 0 used.
        windowed("/aio/usage/info")
                .andExpect(jsonPath("$.data.wholeVo.allCount").value(3))
                .andExpect(jsonPath("$.data.wholeVo.usageCount").value(1))
                .andExpect(jsonPath("$.data.wholeVo.notUsageCount").value(2))
                .andExpect(jsonPath("$.data.wholeVo.usagePercent").value(33.33))
                .andExpect(jsonPath("$.data.wholeVo.notUsagePercent").value(66.67))
                .andExpect(jsonPath("$.data.cityOrgVos[0].cityOrgId").value("org-nanjing"))
                .andExpect(jsonPath("$.data.cityOrgVos[0].usagePercent").value(50.0))
                .andExpect(jsonPath("$.data.cityOrgVos[1].usageCount").value(0));
    }

    @Test
    void recorderUsageCountSortsRecordersIntoExecutionCountBuckets() throws Exception {
        // R0 ran 3 times but only before the window, so it lands in zeroCount; R2 with 2 lands in
        // one-to-three, R5 in four-to-six, and R10 in aboveTen, so exactly 10 counts as above ten.
        for (String code : new String[] {"R0", "R2", "R5", "R10"}) {
            recorder(code, "org-nanjing");
        }
        // R7 in org-wuxi, with 7 executions, is the only seven-to-nine recorder and shows up only
        // when cityOrgId is dropped.
        recorder("R7", "org-wuxi");
        exec("R0", BEFORE, 3);
        exec("R2", END_DAY_LATE, 2);
        exec("R5", END_DAY_LATE, 5);
        exec("R10", END_DAY_LATE, 10);
        exec("R7", END_DAY_LATE, 7);
        windowed("/recorder/usage/count", "cityOrgId", "org-nanjing")
                .andExpect(jsonPath("$.data.zeroCount").value(1))
                .andExpect(jsonPath("$.data.oneToThreeCount").value(1))
                .andExpect(jsonPath("$.data.fourToSixCount").value(1))
                .andExpect(jsonPath("$.data.sevenToNineCount").value(0))
                .andExpect(jsonPath("$.data.aboveTenCount").value(1));
        windowed("/recorder/usage/count").andExpect(jsonPath("$.data.sevenToNineCount").value(1));
    }
}
