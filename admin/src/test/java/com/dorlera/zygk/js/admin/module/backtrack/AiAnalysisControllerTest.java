/*
 * Tests the AI analysis endpoints against a fixture built fresh before each test: one org, two
 * plans, and one analysis task with three detail rows. The first plan is linked twice and the
 * second once. Three frames point at image files: a small 200x120 grey PNG tied to a 300-second
 * video, a path with no file behind it, and a large 1920x1080 grey PNG with no video. Each frame
 * has one result: a confirmed no_helmet box on the small frame, an unconfirmed smoking result on
 * the missing one, and an unconfirmed no_helmet box on the large one. The tests check the counts,
 * the labels and the pixels drawn on returned images against this fixture.
 */
package com.dorlera.zygk.js.admin.module.backtrack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dorlera.zygk.js.admin.LoginHelper;
import com.dorlera.zygk.js.admin.module.task.TaskTestRows;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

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
class AiAnalysisControllerTest {

    /**
     * The opaque red that the result pages are expected to use for boxes and labels.
     */
    private static final int RED = 0xFFFF0000;

    /**
     * Seeded frames are filled with this dark grey, so any red pixel in a returned image was drawn
     * by the server.
     */
    private static final int GREY = 0xFF404040;

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Set again in setUp before each test, so tests share no rows or ids.
     */
    private MockHttpSession session;

    private String orgId;

    private String aiTaskId;

    private String task1;

    private String task2;

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        orgId = TaskTestRows.org(jdbc);
        task1 = TaskTestRows.task(jdbc, orgId, "分析计划一", "2101004");
        task2 = TaskTestRows.task(jdbc, orgId, "分析计划二", "2101004");
        aiTaskId = TaskTestRows.id();
        // Creates the analysis in status '0' with two majors and two classes stored as
        // comma-joined text, owned by the seeded org.
        jdbc.update("INSERT INTO ai_analysis_task (id, analysis_task_name, type, ai_major, ai_cls, org_id, create_user_name, create_time, "
                + "delete_flag, analysis_status) VALUES (?, ?, '1', 'wear,behavior', 'no_helmet,smoking', ?, 'admin', now(), '0', '0')", aiTaskId, aiTaskId, orgId);
        // The first plan appears twice, so there are three detail rows but only two distinct
        // plans; the stats test expects taskNum 2, and the export test expects three rows.
        for (String taskId : new String[] {task1, task1, task2}) {
            jdbc.update("INSERT INTO ai_analysis_task_det (id, task_id, ai_task_id) VALUES (?, ?, ?)", TaskTestRows.id(), taskId, aiTaskId);
        }
        // The PNG files are written to a temporary directory and named by their width.
        File dir = Files.createTempDirectory("i5-frames").toFile();
        // The video's duration of 300 is what result rows later report as timeLong.
        String video = TaskTestRows.file(jdbc, task1, "video", "/nowhere/v.mp4", 300L);
        String small = frame(task1, video, frameFile(dir, 200, 120));
        // The file row points at a path that was never written, so the image for this frame cannot
        // be read.
        String missing = frame(task1, video, new File(dir, "missing.png").getPath());
        String large = frame(task2, null, frameFile(dir, 1920, 1080));
        // xy sets both the x and the y of the box: 20 on the small frame and 100 on the large one.
        // Only the small frame's result is confirmed ('1').
        result(task1, small, "no_helmet", "20", "1");
        result(task1, missing, "smoking", "20", "0");
        result(task2, large, "no_helmet", "100", "0");
    }

    /**
     * Fills every pixel with GREY before writing the PNG, so only server-drawn pixels differ from
     * that colour; returns the path that the file row stores.
     */
    private String frameFile(File dir, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, GREY);
            }
        }
        File file = new File(dir, width + ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /**
     * Registers the image file without a task, then a frame at timestamp 12 that links the
     * analysis, the plan, the optional video and that file; it returns the file id so result rows
     * can point at the same image.
     */
    private String frame(String taskId, String videoFileId, String path) {
        String fileId = TaskTestRows.file(jdbc, null, "image", path, null);
        jdbc.update("INSERT INTO ai_analysis_frame (id, ai_task_id, task_id, video_file_id, frame_timestamp, frame_file_id, create_time) "
                + "VALUES (?, ?, ?, ?, 12, ?, now())", TaskTestRows.id(), aiTaskId, taskId, videoFileId, fileId);
        return fileId;
    }

    /**
     * Every box is 50 wide and 40 high, and all numbers are stored as strings.
     */
    private void result(String taskId, String frameFileId, String cls, String xy, String confirmStatus) {
        jdbc.update("INSERT INTO ai_analysis_result (id, ai_task_id, task_id, frame_file_id, result_cls, result_x, result_y, result_w, result_h, "
                + "create_time, confirm_status) VALUES (?, ?, ?, ?, ?, ?, ?, '50', '40', now(), ?)", TaskTestRows.id(), aiTaskId, taskId, frameFileId, cls, xy, xy, confirmStatus);
    }

    /**
     * Sends the request with the admin session, decodes the body as UTF-8 so the Chinese labels
     * survive, and returns only the "data" object.
     */
    private JSONObject data(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(mockMvc.perform(request.session(session)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8)).getJSONObject("data");
    }

    @Test
    void typeListGroupsTypesUnderTheirMajors() throws Exception {
        // JSONPath filters pick the entry for each major and check that a known class is among its
        // children, by name for one major and by description for the other.
        mockMvc.perform(get("/ai/analysis/type/list").session(session))
                .andExpect(jsonPath("$.data[?(@.name == 'wear')].children[*].name").value(org.hamcrest.Matchers.hasItem("no_helmet")))
                .andExpect(jsonPath("$.data[?(@.name == 'behavior')].children[*].desc").value(org.hamcrest.Matchers.hasItem("吸烟")));
    }

    @Test
    void addCreatesPendingAnalysisWithADetailPerPlanAndRejectsATakenName() throws Exception {
        String name = "分析-" + TaskTestRows.id();
        // The same plan id is listed twice, and the test expects two detail rows, one for each
        // entry in taskIds.
        String body = "{\"analysisTaskName\":\"" + name + "\",\"taskIds\":[\"" + task1 + "\",\"" + task1 + "\"],"
                + "\"majors\":[\"wear\"],\"clsTypes\":[\"no_helmet\",\"no_workwear\"]}";
        mockMvc.perform(post("/ai/analysis/add").session(session).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.success").value(true));
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM ai_analysis_task WHERE analysis_task_name = ?", name);
        assertEquals("0", row.get("analysis_status"));
        assertEquals("no_helmet,no_workwear", row.get("ai_cls"));
        // The body names no org, so the org stored with the analysis is the logged-in admin's
        // 'org-root'.
        assertEquals("org-root", row.get("org_id"));
        assertEquals(2, jdbc.queryForObject("SELECT count(*) FROM ai_analysis_task_det WHERE ai_task_id = ?", Integer.class, row.get("id")));
        // Sending the identical body again must fail, because the analysis name is now taken.
        mockMvc.perform(post("/ai/analysis/add").session(session).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.message").value("分析任务名称已存在！"));
    }

    @Test
    void pageAndPlanPickerAreScopedToTheOrg() throws Exception {
        // Only the seeded analysis belongs to this org. Its org name is built from the org id, and
        // the creator 'admin' is resolved to a real name.
        mockMvc.perform(get("/ai/analysis/page").session(session).param("orgId", orgId).param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].orgName").value("i5-" + orgId))
                .andExpect(jsonPath("$.data.rows[0].createRealName").value("系统管理员"));
        // The plan picker is limited to today's date range, and the keyword matches only the
        // second plan's name.
        String today = java.time.LocalDate.now().toString();
        mockMvc.perform(get("/ai/analysis/page/task").session(session).param("orgId", orgId).param("beginTime", today)
                        .param("endTime", today).param("keyWord", "计划二").param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].taskId").value(task2));
    }

    @Test
    void detailPlansCarryConfirmedCountAndExport() throws Exception {
        // Filtering by the first plan's name returns both of its detail rows, and the first row
        // counts one confirmed violation, the small frame's result.
        mockMvc.perform(get("/ai/analysis/page/det").session(session).param("aiTaskId", aiTaskId).param("taskName", "计划一")
                        .param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[0].sjWzNum").value(1));
        byte[] bytes = mockMvc.perform(get("/ai/analysis/export/det").session(session).param("aiTaskId", aiTaskId))
                .andReturn().getResponse().getContentAsByteArray();
        // The detail export has one data row for each of the three detail rows.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(bytes)).sheet().doReadSync();
        assertEquals(3, rows.size());
    }

    @Test
    void statsCountFramesViolationsAndEvents() throws Exception {
        // Traced from the fixture: two distinct plans, three result rows of which one is
        // confirmed, and two classes, whose display names come back in the order shown.
        JSONObject all = data(get("/ai/analysis/stat").param("aiTaskId", aiTaskId));
        assertEquals(List.of("未佩戴安全帽", "吸烟"), all.getList("resultClsNames", String.class));
        assertEquals(2, all.getIntValue("taskNum"));
        assertEquals(3, all.getIntValue("analysisNum"));
        assertEquals(3, all.getIntValue("wzImageNum"));
        assertEquals(1, all.getIntValue("sjWzImageNum"));
        assertEquals(2, all.getIntValue("eventNum"));
        // For the second plan alone there is one analysed frame, no confirmed result, and the
        // single class no_helmet.
        JSONObject one = data(get("/ai/analysis/detail/stat").param("aiTaskId", aiTaskId).param("taskId", task2));
        assertEquals(1, one.getIntValue("analysisNum"));
        assertEquals(0, one.getIntValue("sjWzImageNum"));
        assertEquals(List.of("未佩戴安全帽"), one.getList("wzEventNames", String.class));
        // An unknown analysis id is answered with an error message rather than empty stats.
        mockMvc.perform(get("/ai/analysis/stat").session(session).param("aiTaskId", "no-such-analysis"))
                .andExpect(jsonPath("$.message").value("分析任务信息不存在"));
    }

    @Test
    void resultPagesDrawTheBoxAndLabelOnEachFrame() throws Exception {
        // Filtering on no_helmet leaves the small and the large frame, and the row order is not
        // assumed: the small one is picked by its plan id.
        JSONArray rows = data(get("/ai/analysis/page/result").param("aiTaskId", aiTaskId).param("clsTypes", "no_helmet")
                .param("pageNum", "1").param("pageSize", "10")).getJSONArray("rows");
        assertEquals(2, rows.size());
        JSONObject small = rows.getJSONObject(0).getString("taskId").equals(task1) ? rows.getJSONObject(0) : rows.getJSONObject(1);
        assertEquals("未佩戴安全帽", small.getString("resultClsName"));
        assertEquals("安全防护穿戴", small.getString("resultClsMajorName"));
        assertEquals(300, small.getIntValue("timeLong"));
        // The small box spans x 20 to 70 and y 20 to 60: both vertical edges are red at y 40, x 19
        // just outside stays grey, and the interior point (45, 50) is not filled.
        BufferedImage image = decode(small);
        assertEquals(RED, image.getRGB(20, 40));
        assertEquals(RED, image.getRGB(70, 40));
        assertEquals(GREY, image.getRGB(19, 40));
        assertEquals(GREY, image.getRGB(45, 50));
        // The label must be drawn in red somewhere in the band x 20 to 110, y 75 to 90, below the
        // box's bottom edge at 60.
        assertTrue(hasRed(image, 20, 75, 110, 90));

        JSONArray detail = data(get("/ai/analysis/page/detail/result").param("aiTaskId", aiTaskId).param("taskId", task2)
                .param("pageNum", "1").param("pageSize", "10")).getJSONArray("rows");
        assertEquals(1, detail.size());
        // The large frame is returned at its full width of 1920. Its left edge at x 100 is drawn
        // three pixels wide, from 99 to 101, so x 102 must not be red.
        BufferedImage large = decode(detail.getJSONObject(0));
        assertEquals(1920, large.getWidth());
        assertEquals(RED, large.getRGB(99, 120));
        assertEquals(RED, large.getRGB(101, 120));
        assertNotEquals(RED, large.getRGB(102, 120));

        // The smoking result points at the missing file: the row is still listed, but imageBase64
        // is null.
        JSONArray unreadable = data(get("/ai/analysis/page/detail/result").param("aiTaskId", aiTaskId).param("taskId", task1)
                .param("clsTypes", "smoking").param("pageNum", "1").param("pageSize", "10")).getJSONArray("rows");
        assertEquals(1, unreadable.size());
        assertNull(unreadable.getJSONObject(0).getString("imageBase64"));
    }

    /**
     * Decodes the row's Base64 image field back into pixels.
     */
    private static BufferedImage decode(JSONObject row) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(row.getString("imageBase64"))));
    }

    /**
     * Scans the half-open rectangle from (x0, y0) up to but not including (x1, y1), and returns
     * true at the first RED pixel.
     */
    private static boolean hasRed(BufferedImage image, int x0, int y0, int x1, int y1) {
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                if (image.getRGB(x, y) == RED) {
                    return true;
                }
            }
        }
        return false;
    }
}
