/*
 * Posts date comparisons to the task statistics endpoints and checks the chart points they return,
 * each an XAxis label with a YAxis task count. setUp inserts four tasks dated in April and May
 * 2020 across Nanjing and Wuxi. compare sends a JSON body listing the requested dates, with
 * optional city org and risk filters. Spring rolls the inserts back after each test.
 */
package com.dorlera.zygk.js.admin.module.stat;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.dorlera.zygk.js.admin.LoginHelper;
import com.dorlera.zygk.js.admin.module.task.TaskTestRows;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class TaskStatControllerTest {

    /**
     * A month entry carries its begin and end dates plus the dateCondition label that becomes the
     * point's XAxis.
     */
    private static final String APRIL = "{\"beginDate\":\"2020-04-01\",\"endDate\":\"2020-04-30\",\"dateCondition\":\"2020-04\"}";

    private static final String MAY = "{\"beginDate\":\"2020-05-01\",\"endDate\":\"2020-05-31\",\"dateCondition\":\"2020-05\"}";

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        // Nanjing has tasks on 04-01 and at 23:30 on 04-02; Wuxi has one on 04-08 at risk 1006001
        // and one on 05-10 at risk 1006002.
        task("org-nanjing", "1025001", "1006001", "2020-04-01 09:00:00");
        task("org-nanjing", "1025002", "1006001", "2020-04-02 23:30:00");
        task("org-wuxi", "1025001", "1006001", "2020-04-08 10:00:00");
        task("org-wuxi", "1025001", "1006002", "2020-05-10 10:00:00");
    }

    private void task(String cityOrgId, String majorType, String riskLevel, String begin) {
        String id = TaskTestRows.id();
        // The database casts the begin string to a timestamp.
        jdbc.update("INSERT INTO task_info (id, task_id, task_name, city_org_id, org_id, major_type, work_risk_level, work_progress, enabled_flag, begin_time) "
                + "VALUES (?, ?, '统计计划', ?, ?, ?, ?, '2101001', '1', CAST(? AS timestamp))", id, id, cityOrgId, cityOrgId, majorType, riskLevel, begin);
    }

    private ResultActions compare(String path, String body) throws Exception {
        return mockMvc.perform(post("/task/stat" + path).session(session).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void monthDimensionGivesOnePointPerMonthInDateOrder() throws Exception {
        // May is sent before April, but points come back in date order: April 3, May 1.
        compare("/dimension/compare", "{\"dateType\":\"month\",\"dates\":[" + MAY + "," + APRIL + "]}")
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[0].XAxis").value("2020-04"))
                .andExpect(jsonPath("$.data[0].YAxis").value(3))
                .andExpect(jsonPath("$.data[1].XAxis").value("2020-05"))
                .andExpect(jsonPath("$.data[1].YAxis").value(1));
    }

    @Test
    void weekDimensionLabelsEachWeekByItsBounds() throws Exception {
        // Points are labelled MM.dd-MM.dd from each week's bounds and sorted; the first week holds
        // 04-01 and 04-02, the second holds 04-08.
        compare("/dimension/compare", "{\"dateType\":\"week\",\"dates\":["
                + "{\"beginDate\":\"2020-04-06\",\"endDate\":\"2020-04-12\"},{\"beginDate\":\"2020-03-30\",\"endDate\":\"2020-04-05\"}]}")
                .andExpect(jsonPath("$.data[0].XAxis").value("03.30-04.05"))
                .andExpect(jsonPath("$.data[0].YAxis").value(2))
                .andExpect(jsonPath("$.data[1].XAxis").value("04.06-04.12"))
                .andExpect(jsonPath("$.data[1].YAxis").value(1));
    }

    @Test
    void dayDimensionCountsTheWholeDay() throws Exception {
        // Day entries carry only dateCondition; the 04-02 task at 23:30 still counts.
        compare("/dimension/compare", "{\"dateType\":\"day\",\"dates\":[{\"dateCondition\":\"2020-04-02\"},{\"dateCondition\":\"2020-04-01\"}]}")
                .andExpect(jsonPath("$.data[0].XAxis").value("04.01"))
                .andExpect(jsonPath("$.data[0].YAxis").value(1))
                .andExpect(jsonPath("$.data[1].XAxis").value("04.02"))
                .andExpect(jsonPath("$.data[1].YAxis").value(1));
    }

    @Test
    void cityOrgsAndRiskLevelNarrowTheCount() throws Exception {
        // Wuxi at risk 1006002 has nothing in April and has the 05-10 task in May.
        compare("/dimension/compare", "{\"dateType\":\"month\",\"cityOrgIds\":\"org-wuxi\",\"workRiskLevel\":\"1006002\",\"dates\":[" + APRIL + "," + MAY + "]}")
                .andExpect(jsonPath("$.data[0].YAxis").value(0))
                .andExpect(jsonPath("$.data[1].YAxis").value(1));
    }

    @Test
    void cityOrgCompareGivesOnePointPerOrgWithinTheDates() throws Exception {
        // Points follow the order of cityOrgIds, not name order: Wuxi 1 (04-08), then Nanjing 2.
        compare("/cityOrg/compare", "{\"dateType\":\"month\",\"cityOrgIds\":\"org-wuxi,org-nanjing\",\"dates\":[" + APRIL + "]}")
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[0].XAxis").value("无锡"))
                .andExpect(jsonPath("$.data[0].YAxis").value(1))
                .andExpect(jsonPath("$.data[1].XAxis").value("南京"))
                .andExpect(jsonPath("$.data[1].YAxis").value(2));
    }

    @Test
    void majorTypeCompareGivesOnePointPerMajorWithinTheDays() throws Exception {
        // Only the listed days count, not the span between them: 输电 gets 04-01 and 04-08, while 变电
        // is 0 and the 04-02 task falls on neither day; all five majors are listed.
        compare("/majorType/compare", "{\"dateType\":\"day\",\"cityOrgIds\":\"org-nanjing,org-wuxi\","
                + "\"dates\":[{\"dateCondition\":\"2020-04-01\"},{\"dateCondition\":\"2020-04-08\"}]}")
                .andExpect(jsonPath("$.data.length()").value(5))
                .andExpect(jsonPath("$.data[0].XAxis").value("输电"))
                .andExpect(jsonPath("$.data[0].YAxis").value(2))
                .andExpect(jsonPath("$.data[1].XAxis").value("变电"))
                .andExpect(jsonPath("$.data[1].YAxis").value(0));
    }
}
