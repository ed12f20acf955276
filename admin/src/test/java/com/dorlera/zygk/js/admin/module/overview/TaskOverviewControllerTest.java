/*
 * Integration tests for the task overview dashboard, which counts and lists today's plans, devices
 * and alarms for the logged-in admin's organizations. setUp inserts a county organization under
 * org-nanjing with region codes 320100 and 320102. The task, todayTask and device helpers attach
 * every row to that organization, so all counts come from rows a test inserts itself. Plans dated
 * tomorrow or yesterday, pending plans, offline devices and older alarms are inserted alongside to
 * show which rows each statistic leaves out. Cities and regions this class never inserts, such as
 * org-wuxi and 320200, still appear in some results with zero counts.
 */
package com.dorlera.zygk.js.admin.module.overview;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.time.LocalDateTime;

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
class TaskOverviewControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;

    private String countyOrgId;

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        // The same generated id is used as both the organization's id and its code.
        countyOrgId = TaskTestRows.id();
        // parent_ids lists the ancestors, placing the organization under org-nanjing and org-root;
        // its region codes match those given to every task.
        jdbc.update("INSERT INTO sys_organization (id, name, code, type, parent_id, parent_ids, belong_city_code, belong_county_code) "
                + "VALUES (?, '玄武班组', ?, '3', 'org-nanjing', 'org-root,org-nanjing', '320100', '320102')", countyOrgId, countyOrgId);
    }

    /** A plan of today in the test's county org, under city org-nanjing, region 320100/320102. */
    private String task(String name, String workProgress, String important, String risk, LocalDateTime begin) {
        // The generated id is stored as both id and task_id.
        String id = TaskTestRows.id();
        // Every task gets major type 1025001, city org org-nanjing and region 320100/320102, and
        // ends two hours after it begins.
        jdbc.update("INSERT INTO task_info (id, task_id, task_name, org_id, city_org_id, enabled_flag, work_progress, is_important, work_risk_level, "
                        + "major_type, city_code, county_code, begin_time, end_time) VALUES (?, ?, ?, ?, 'org-nanjing', '1', ?, ?, ?, '1025001', '320100', '320102', ?, ?)",
                id, id, name, countyOrgId, workProgress, important, risk, begin, begin.plusHours(2));
        return id;
    }

    private String todayTask(String name, String workProgress, String important, String risk) {
        // Starting 30 minutes ago with nanoseconds dropped places the plan inside today and
        // already under way.
        return task(name, workProgress, important, risk, LocalDateTime.now().withNano(0).minusMinutes(30));
    }

    private void device(String code, String name, String online) {
        // Devices are enabled type 100001 units in the county organization; only the online flag
        // varies.
        jdbc.update("INSERT INTO device_info (id, device_code, device_name, device_type, major_type, city_org_id, org_id, device_status, enabled_flag, device_online) "
                + "VALUES (?, ?, ?, '100001', '1025001', 'org-nanjing', ?, '0', '1', ?)", TaskTestRows.id(), code, name, countyOrgId, online);
    }

    @Test
    void todayStatsOfTheUsersOrgCountPlansByProgressRiskAndMajor() throws Exception {
        // Five plans are inserted, but only the three that begin today should be counted, one for
        // each progress code.
        todayTask("执行中计划", "2101002", "0", "1006001");
        todayTask("待执行计划", "2101001", "0", "1006002");
        todayTask("已结束计划", "2101004", "0", "1006001");
        task("明日计划", "2101001", "0", "1006001", LocalDateTime.now().plusDays(1));
        task("昨日计划", "2101004", "0", "1006001", LocalDateTime.now().minusDays(1).withHour(8));

        // The tomorrow and yesterday plans are left out, giving total 3 with one pending, one
        // executing and one ended plan, and none cancelled.
        mockMvc.perform(get("/task/overview/stat").session(session))
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.dzxCount").value(1))
                .andExpect(jsonPath("$.data.zxzCount").value(1))
                .andExpect(jsonPath("$.data.yjsCount").value(1))
                .andExpect(jsonPath("$.data.yqxCount").value(0));
        // Two of today's three plans have risk 1006001. The out-of-day plans also use it but do
        // not add to the count of 2.
        mockMvc.perform(get("/task/overview/stat/workRiskLevel").session(session))
                .andExpect(jsonPath("$.data[0].workRiskLevel").value("1006001"))
                .andExpect(jsonPath("$.data[0].workRiskLevelName").value("一级风险"))
                .andExpect(jsonPath("$.data[0].count").value(2));
        // All three of today's plans share major type 1025001, so the single entry counts 3.
        mockMvc.perform(get("/task/overview/stat/majorType").session(session))
                .andExpect(jsonPath("$.data[0].majorTypeName").value("输电"))
                .andExpect(jsonPath("$.data[0].count").value(3));
    }

    @Test
    void cityOrgStatsCountTodaysPlansPerCityInTheConfiguredOrder() throws Exception {
        todayTask("执行中计划", "2101002", "0", "1006001");
        todayTask("待执行计划", "2101001", "0", "1006002");

        // The count equals the two plans just inserted.
        mockMvc.perform(get("/task/overview/countAllCityOrgTask").session(session))
                .andExpect(jsonPath("$.data").value(2));
        // Filtering by org-nanjing gives one city row whose total is 2, one of them executing.
        mockMvc.perform(get("/task/overview/page/cityOrg/stat").session(session)
                        .param("cityOrgId", "org-nanjing").param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].total").value(2))
                .andExpect(jsonPath("$.data.rows[0].zxzCount").value(1));
        // Cities follow the configured order; org-wuxi is listed second with 0 even though no task
        // was inserted for it.
        mockMvc.perform(get("/task/overview/statOfCity").session(session))
                .andExpect(jsonPath("$.data[0].cityOrgId").value("org-nanjing"))
                .andExpect(jsonPath("$.data[0].total").value(2))
                .andExpect(jsonPath("$.data[1].cityOrgId").value("org-wuxi"))
                .andExpect(jsonPath("$.data[1].total").value(0));
    }

    @Test
    void importantPlansCarryTheirExecutingDevicesPosition() throws Exception {
        // Both plans are executing, but only the one flagged important ("1") should appear in the
        // important views.
        String important = todayTask("重点计划", "2101002", "1", "1006001");
        todayTask("普通计划", "2101002", "0", "1006001");
        TaskTestRows.exec(jdbc, important, "DEV-OV-1", "exec-ov");
        // The longitude and latitude reported for the important plan come from this location row
        // of its executing device.
        jdbc.update("INSERT INTO device_gis_location (device_code, longitude, latitude, updated_at) VALUES ('DEV-OV-1', 118.5, 32.5, now())");

        mockMvc.perform(get("/task/overview/important/info").session(session))
                .andExpect(jsonPath("$.data.totalCount").value(1))
                .andExpect(jsonPath("$.data.vos[0].deviceCode").value("DEV-OV-1"))
                .andExpect(jsonPath("$.data.vos[0].lng").value(118.5))
                .andExpect(jsonPath("$.data.vos[0].lat").value(32.5));
        // cityName and countyName come from the plan's region codes 320100 and 320102.
        mockMvc.perform(get("/task/overview/page/important").session(session).param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].taskName").value("重点计划"))
                .andExpect(jsonPath("$.data.rows[0].cityName").value("南京市"))
                .andExpect(jsonPath("$.data.rows[0].countyName").value("玄武区"));
    }

    @Test
    void detailPagesFilterTodaysPlansOfTheGivenOrg() throws Exception {
        todayTask("线路巡视", "2101002", "0", "1006001");
        todayTask("变电检修", "2101001", "0", "1006002");

        // The taskName filter matches a substring, so "巡视" finds only the first plan, whose
        // progress code 2101002 is shown as "执行中".
        mockMvc.perform(get("/task/overview/page/detail").session(session)
                        .param("taskName", "巡视").param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].taskName").value("线路巡视"))
                .andExpect(jsonPath("$.data.rows[0].workProgressName").value("执行中"));
        // The org and risk-level filters together select only the pending plan with risk 1006002.
        mockMvc.perform(get("/task/overview/cityOrg/page/detail").session(session)
                        .param("orgId", countyOrgId).param("workRiskLevel", "1006002").param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].taskName").value("变电检修"));
    }

    @Test
    void devicesAndRegionsCountOnlineDevicesAndExecutingPlans() throws Exception {
        device("DEV-OV-ON", "在线记录仪", "1");
        device("DEV-OV-OFF", "离线记录仪", "0");
        todayTask("执行中计划", "2101002", "0", "1006001");
        todayTask("待执行计划", "2101001", "0", "1006001");

        // Both enabled devices count as registered and are split by their online flag.
        mockMvc.perform(get("/task/overview/stat/device").session(session))
                .andExpect(jsonPath("$.data.registerCount").value(2))
                .andExpect(jsonPath("$.data.onlineCount").value(1))
                .andExpect(jsonPath("$.data.offlineCount").value(1));
        // The region tree nests 320102 under 320100. Of two plans today only the executing one is
        // counted, and of two devices only the online one. 320200 still appears with zero tasks.
        mockMvc.perform(get("/task/overview/region/stat").session(session))
                .andExpect(jsonPath("$.data[0].code").value("320100"))
                .andExpect(jsonPath("$.data[0].taskCount").value(1))
                .andExpect(jsonPath("$.data[0].deviceCount").value(1))
                .andExpect(jsonPath("$.data[0].children[0].code").value("320102"))
                .andExpect(jsonPath("$.data[0].children[0].taskCount").value(1))
                .andExpect(jsonPath("$.data[0].children[0].deviceCount").value(1))
                .andExpect(jsonPath("$.data[1].code").value("320200"))
                .andExpect(jsonPath("$.data[1].taskCount").value(0));
    }

    @Test
    void todaysAlarmsOfTheOrgsDevicesAreCountedAndListed() throws Exception {
        device("DEV-OV-A", "告警记录仪", "1");
        jdbc.update("INSERT INTO device_alarm (alarm_type, alarm_content, device_code, created_at) VALUES ('A1', '今日告警', 'DEV-OV-A', now())");
        // The second alarm is a day old, so only the first should be counted and listed.
        jdbc.update("INSERT INTO device_alarm (alarm_type, alarm_content, device_code, created_at) VALUES ('A1', '昨日告警', 'DEV-OV-A', now() - interval '1 day')");

        mockMvc.perform(get("/task/overview/countDeviceAlarm").session(session))
                .andExpect(jsonPath("$.data").value(1));
        // Each listed alarm carries the device name taken from device_info for its device code.
        mockMvc.perform(get("/task/overview/list/todayAlarm").session(session))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].alarmContent").value("今日告警"))
                .andExpect(jsonPath("$.data[0].deviceName").value("告警记录仪"));
    }

    @Test
    void mapSearchFindsExecutingPlansAndDevicesByName() throws Exception {
        device("DEV-OV-M", "地图记录仪", "1");
        String taskId = todayTask("地图计划", "2101002", "0", "1006001");
        TaskTestRows.exec(jdbc, taskId, "DEV-OV-M", "exec-ov");
        jdbc.update("INSERT INTO device_gis_location (device_code, longitude, latitude, updated_at) VALUES ('DEV-OV-M', 119.0, 31.0, now())");

        // "地图" matches both the plan and the device by name; the plan is listed before the device.
        mockMvc.perform(get("/task/overview/list/taskDeviceName").session(session).param("condition", "地图"))
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[0].name").value("地图计划"))
                .andExpect(jsonPath("$.data[1].name").value("地图记录仪"));
        // Looking up by device name returns the plan it is executing, together with the device's
        // stored longitude.
        mockMvc.perform(get("/task/overview/taskDevice/detail").session(session).param("name", "地图记录仪"))
                .andExpect(jsonPath("$.data.taskName").value("地图计划"))
                .andExpect(jsonPath("$.data.deviceCode").value("DEV-OV-M"))
                .andExpect(jsonPath("$.data.longitude").value(119.0));
    }
}
