/*
 * Tests the fence endpoints through MockMvc with an admin session. Covered are creating, editing
 * and deleting polygon fences with schedule windows, the checks on the outer ring, the device,
 * alarm and task pages for a fence, and binding devices and tasks to it. Responses are parsed with
 * fastjson2 and compared with rows written or read directly through JdbcTemplate. Every name, code
 * and task id carries a random tag, so lookups by name or keyword find only the current test's
 * rows. @Transactional rolls each test back.
 */
package com.dorlera.zygk.js.admin.module.fence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dorlera.zygk.js.admin.LoginHelper;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class FenceInfoControllerTest {

    /**
     * A closed ring made of four distinct corners plus the first point repeated, nested one level
     * deeper as a GeoJSON Polygon's list of rings.
     */
    private static final String SQUARE = "[[[118.1,32.1],[118.2,32.1],[118.2,32.2],[118.1,32.2],[118.1,32.1]]]";
    /**
     * The same four corners in an order whose edges cross, so the ring is closed but
     * self-intersecting.
     */
    private static final String BOWTIE = "[[[118.1,32.1],[118.2,32.2],[118.2,32.1],[118.1,32.2],[118.1,32.1]]]";
    /**
     * Two schedule windows on separate days with one day between them; the task test relies on a
     * task dated in that gap still being counted.
     */
    private static final String SCHEDULES = "[{\"beginAt\":\"2030-01-01 08:00:00\",\"endAt\":\"2030-01-01 18:00:00\"},"
            + "{\"beginAt\":\"2030-01-03 08:00:00\",\"endAt\":\"2030-01-03 18:00:00\"}]";

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;

    /**
     * The first eight characters of a random UUID. JUnit's default creates a new instance per
     * test, so each test gets its own tag.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    @BeforeEach
    void login() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
    }

    /**
     * Sends the request with the session and parses the UTF-8 body as JSON. The HTTP status is not
     * checked, so outcomes are read from the success and message fields.
     */
    private JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(mockMvc.perform(request.session(session)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    private JSONObject postJson(String url, String body) throws Exception {
        return call(post(url).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Builds an add/edit body with mode "1", enabled "1" and shape "polygon". Coordinates and
     * schedules are spliced in as raw text, so they must already be valid JSON arrays.
     */
    private String fenceJson(String name, String coordinates, String schedules) {
        return "{\"name\":\"" + name + "\",\"fenceMode\":\"1\",\"fenceRemark\":\"备注\",\"enabledFlag\":\"1\",\"shapeType\":\"polygon\","
                + "\"area\":{\"type\":\"Polygon\",\"coordinates\":" + coordinates + "},\"fenceSchedules\":" + schedules + "}";
    }

    /** 新增围栏并返回其id */
    private String addFence(String name) throws Exception {
        // A refused add fails the test with the whole response; the id is then found by the
        // tagged, and so unique, name.
        JSONObject result = postJson("/fence/add", fenceJson(name, SQUARE, SCHEDULES));
        assertTrue(result.getBooleanValue("success"), result.toString());
        return jdbc.queryForObject("SELECT id FROM fence_info WHERE name = ?", String.class, name);
    }

    /**
     * Scans a single page of up to 1000 fences for the id and returns null if it is absent, which
     * is what lets the delete test assert the fence is gone.
     */
    private JSONObject findOnPage(String fenceId) throws Exception {
        JSONArray rows = call(get("/fence/page").param("pageNum", "1").param("pageSize", "1000"))
                .getJSONObject("data").getJSONArray("rows");
        return rows.stream().map(JSONObject.class::cast).filter(r -> fenceId.equals(r.getString("id"))).findFirst().orElse(null);
    }

    @Test
    void addThenPageGivesAreaAsGeoJsonAndSchedules() throws Exception {
        String id = addFence("围栏" + tag);
        JSONObject row = findOnPage(id);
        // The area comes back as GeoJSON with the coordinates exactly as sent, and createdByName
        // is the logged-in admin's display name.
        assertEquals("Polygon", row.getJSONObject("area").getString("type"));
        assertEquals(JSON.parseArray(SQUARE), row.getJSONObject("area").getJSONArray("coordinates"));
        assertEquals("系统管理员", row.getString("createdByName"));
        JSONArray schedules = row.getJSONArray("fenceSchedules");
        assertEquals(2, schedules.size());
        assertEquals("2030-01-01 08:00:00", schedules.getJSONObject(0).getString("beginAt"));
    }

    @Test
    void editReplacesFieldsAreaAndSchedules() throws Exception {
        String id = addFence("围栏" + tag);
        String triangle = "[[[118.3,32.3],[118.4,32.3],[118.4,32.4],[118.3,32.3]]]";
        String body = fenceJson("改名" + tag, triangle, "[{\"beginAt\":\"2031-02-01 00:00:00\",\"endAt\":\"2031-02-02 00:00:00\"}]");
        // Edit takes the same body with an "id" field inserted after the opening brace. Name, area
        // and schedules are all replaced, and the two earlier windows give way to the single new
        // one.
        JSONObject result = postJson("/fence/edit", body.replaceFirst("\\{", "{\"id\":\"" + id + "\","));
        assertTrue(result.getBooleanValue("success"), result.toString());
        JSONObject row = findOnPage(id);
        assertEquals("改名" + tag, row.getString("name"));
        assertEquals(JSON.parseArray(triangle), row.getJSONObject("area").getJSONArray("coordinates"));
        assertEquals(1, row.getJSONArray("fenceSchedules").size());
        assertEquals("2031-02-01 00:00:00", row.getJSONArray("fenceSchedules").getJSONObject(0).getString("beginAt"));
    }

    @Test
    void deleteHidesFenceFromPage() throws Exception {
        String id = addFence("围栏" + tag);
        // Delete sets enabled_flag to "0" instead of removing the row, and the page then leaves
        // the fence out.
        assertTrue(call(post("/fence/delete").param("fenceId", id)).getBooleanValue("success"));
        assertNull(findOnPage(id));
        assertEquals("0", jdbc.queryForObject("SELECT enabled_flag FROM fence_info WHERE id = ?", String.class, id));
    }

    @Test
    void polygonRulesRefuseShortOpenAndSelfCrossingRings() throws Exception {
        // Three cases are refused, each with its own message: a ring with only two distinct
        // vertices plus closure, an unclosed four-point ring, and the crossing ring. The count
        // check confirms none of them created a row.
        JSONObject shortRing = postJson("/fence/add", fenceJson("短" + tag, "[[[118.1,32.1],[118.2,32.1],[118.1,32.1]]]", SCHEDULES));
        assertEquals("外环坐标至少需要4个点 (3个不同顶点+闭合点)。", shortRing.getString("message"));
        JSONObject open = postJson("/fence/add", fenceJson("开" + tag, "[[[118.1,32.1],[118.2,32.1],[118.2,32.2],[118.1,32.2]]]", SCHEDULES));
        assertEquals("外环坐标格式错误或未闭合。", open.getString("message"));
        JSONObject bowtie = postJson("/fence/add", fenceJson("叉" + tag, BOWTIE, SCHEDULES));
        assertEquals("创建的多边形几何无效 (例如，自相交)。", bowtie.getString("message"));
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM fence_info WHERE name LIKE ?", Integer.class, "%" + tag));
        // An edit to a crossing ring is refused as well, and the stored fence keeps its earlier
        // name.
        String id = addFence("围栏" + tag);
        String editBowtie = fenceJson("叉" + tag, BOWTIE, SCHEDULES)
                .replaceFirst("\\{", "{\"id\":\"" + id + "\",");
        assertEquals("创建的多边形几何无效 (例如，自相交)。", postJson("/fence/edit", editBowtie).getString("message"));
        assertEquals("围栏" + tag, findOnPage(id).getString("name"));
    }

    /**
     * Inserts a minimal device in org 'org-root' with a random id; the tests find it through the
     * tagged code or name.
     */
    private void insertDevice(String code, String name) {
        jdbc.update("INSERT INTO device_info (id, device_code, device_name, org_id, create_time) VALUES (?, ?, ?, 'org-root', now())",
                UUID.randomUUID().toString(), code, name);
    }

    /**
     * Returns the "data" array of a list endpoint filtered by fenceId.
     */
    private JSONArray listData(String url, String fenceId) throws Exception {
        return call(get(url).param("fenceId", fenceId)).getJSONArray("data");
    }

    @Test
    void fenceDevicesPagesDevicesOfUserOrgByKeyword() throws Exception {
        insertDevice("FD" + tag, "围栏设备" + tag);
        // keyWord is the tag, which appears in both the code and the name of exactly one inserted
        // device.
        JSONObject data = call(get("/fence/page/fenceDevices").param("pageNum", "1").param("pageSize", "10").param("keyWord", tag))
                .getJSONObject("data");
        assertEquals(1, data.getIntValue("total"));
        assertEquals("FD" + tag, data.getJSONArray("rows").getJSONObject(0).getString("deviceCode"));
        assertEquals("围栏设备" + tag, data.getJSONArray("rows").getJSONObject(0).getString("deviceName"));
    }

    @Test
    void bindDevicesReplacesEarlierBindings() throws Exception {
        String id = addFence("围栏" + tag);
        insertDevice("A" + tag, "设备A");
        insertDevice("B" + tag, "设备B");
        // deviceCodes is comma-separated. Each call replaces the whole binding set: binding A,B
        // and then B leaves only B, and an empty string clears every binding.
        call(post("/fence/edit/fenceBindDevices").param("fenceId", id).param("deviceCodes", "A" + tag + ",B" + tag));
        assertEquals(2, listData("/fence/page/fenceBindDevices", id).size());
        call(post("/fence/edit/fenceBindDevices").param("fenceId", id).param("deviceCodes", "B" + tag));
        JSONArray bound = listData("/fence/page/fenceBindDevices", id);
        assertEquals(1, bound.size());
        assertEquals("设备B", bound.getJSONObject(0).getString("deviceName"));
        call(post("/fence/edit/fenceBindDevices").param("fenceId", id).param("deviceCodes", ""));
        assertTrue(listData("/fence/page/fenceBindDevices", id).isEmpty());
    }

    @Test
    void transBoundaryAlarmListsStoredAlarmsOfFence() throws Exception {
        String id = addFence("围栏" + tag);
        insertDevice("AL" + tag, "告警设备" + tag);
        // RETURNING id yields the generated alarm id, which the fence_alarm row then links to the
        // fence.
        Long alarmId = jdbc.queryForObject("INSERT INTO device_alarm (alarm_type, device_code, trigger_user_real_name, created_at) "
                + "VALUES ('fence', ?, '张三', '2030-01-01 09:30:00') RETURNING id", Long.class, "AL" + tag);
        jdbc.update("INSERT INTO fence_alarm (fence_id, alarm_id) VALUES (?, ?)", id, alarmId);
        // The alarm page combines the link with the fence name, device name, trigger person and
        // alarm time, returned in "yyyy-MM-dd HH:mm:ss" form.
        JSONObject data = call(get("/fence/page/transBoundaryAlarm").param("pageNum", "1").param("pageSize", "10").param("fenceId", id))
                .getJSONObject("data");
        assertEquals(1, data.getIntValue("total"));
        JSONObject row = data.getJSONArray("rows").getJSONObject(0);
        assertEquals("围栏" + tag, row.getString("fenceName"));
        assertEquals("告警设备" + tag, row.getString("deviceName"));
        assertEquals("张三", row.getString("realName"));
        assertEquals("2030-01-01 09:30:00", row.getString("fenceAlarmCreatedAt"));
    }

    /**
     * Inserts an enabled task in org-root whose task_id equals its id, with the time strings cast
     * to timestamp.
     */
    private void insertTask(String id, String name, String beginTime, String endTime) {
        jdbc.update("INSERT INTO task_info (id, task_id, task_name, org_id, enabled_flag, begin_time, end_time) "
                + "VALUES (?, ?, ?, 'org-root', '1', ?::timestamp, ?::timestamp)", id, id, name, beginTime, endTime);
    }

    /**
     * Filtering by the tag keeps other tasks in the database out of the total.
     */
    private JSONObject fenceTaskPage(String fenceId) throws Exception {
        return call(get("/fence/page/fenceTask").param("pageNum", "1").param("pageSize", "10").param("fenceId", fenceId).param("keyWord", tag))
                .getJSONObject("data");
    }

    @Test
    void fenceTaskPagesTasksOverlappingFenceSchedules() throws Exception {
        insertTask("in" + tag, "计划内" + tag, "2030-01-02 09:00:00", "2030-01-02 17:00:00");
        insertTask("out" + tag, "计划外" + tag, "2031-01-02 09:00:00", "2031-01-02 17:00:00");
        // The task dated between the two schedule windows is counted, and the one a year later is
        // not.
        JSONObject data = fenceTaskPage(addFence("围栏" + tag));
        assertEquals(1, data.getIntValue("total"));
        assertEquals("in" + tag, data.getJSONArray("rows").getJSONObject(0).getString("taskId"));
        assertEquals("计划内" + tag, data.getJSONArray("rows").getJSONObject(0).getString("taskName"));
        // 无执行时间的围栏不按时间过滤
        postJson("/fence/add", fenceJson("无时段" + tag, SQUARE, "[]"));
        String noSchedule = jdbc.queryForObject("SELECT id FROM fence_info WHERE name = ?", String.class, "无时段" + tag);
        assertEquals(2, fenceTaskPage(noSchedule).getIntValue("total"));
    }

    @Test
    void bindTaskReplacesEarlierBindingsAndKeepsDevices() throws Exception {
        String id = addFence("围栏" + tag);
        insertTask("t1" + tag, "计划一", "2030-01-02 09:00:00", "2030-01-02 17:00:00");
        insertTask("t2" + tag, "计划二", "2030-01-02 09:00:00", "2030-01-02 17:00:00");
        insertDevice("D" + tag, "设备D");
        // Devices are bound first so the last assertion can show that rebinding tasks leaves the
        // device bindings untouched.
        call(post("/fence/edit/fenceBindDevices").param("fenceId", id).param("deviceCodes", "D" + tag));
        // taskIds is comma-separated, and task binding replaces the whole set just as device
        // binding does, so only t2 remains after the second call.
        call(post("/fence/edit/fenceBindTask").param("fenceId", id).param("taskIds", "t1" + tag + ",t2" + tag));
        assertEquals(2, listData("/fence/page/fenceBindTask", id).size());
        call(post("/fence/edit/fenceBindTask").param("fenceId", id).param("taskIds", "t2" + tag));
        JSONArray bound = listData("/fence/page/fenceBindTask", id);
        assertEquals(1, bound.size());
        assertEquals("t2" + tag, bound.getJSONObject(0).getString("taskId"));
        assertEquals("计划二", bound.getJSONObject(0).getString("taskName"));
        assertEquals(1, listData("/fence/page/fenceBindDevices", id).size());
    }
}
