/*
 * Tests the backtrack center's plan and file queries. Before each test it seeds one plan with a
 * 300-second video, two images and two patrol logs on the video. The video and one image are
 * flagged as marked, and that image is also recorded as marked from the video. The tests check
 * plan-level file counts, file filters, video details, the record board of images marked from a
 * video, and the viewer list. The counts expected below all follow from this fixture.
 */
package com.dorlera.zygk.js.admin.module.backtrack;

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
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class BacktrackCenterTaskControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;

    private String orgId;

    private String taskId;

    private String videoId;

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        orgId = TaskTestRows.org(jdbc);
        taskId = TaskTestRows.task(jdbc, orgId, "回溯计划", "2101004");
        // The duration of 300 is what video details later report as timeLong.
        videoId = TaskTestRows.file(jdbc, taskId, "video", "/nowhere/v.mp4", 300L);
        TaskTestRows.file(jdbc, taskId, "image", "/nowhere/i.png", null);
        String markedId = TaskTestRows.file(jdbc, taskId, "image", "/nowhere/m.png", null);
        // Flags both the video and the second image as marked, which gives the plan a markedCount
        // of 2.
        jdbc.update("UPDATE task_exec_user_files SET is_marked = TRUE WHERE file_id IN (?, ?)", videoId, markedId);
        // Links the marked image to its source video; video details and the record board count
        // this link, which gives 1.
        jdbc.update("INSERT INTO task_file_marked (id, source_file_id, file_id) VALUES (?, ?, ?)", TaskTestRows.id(), videoId, markedId);
        // Two different viewers watched the video, for 120 and 30 seconds, so the video's logCount
        // is 2.
        TaskTestRows.patrolLog(jdbc, taskId, videoId, "viewer-a", 120);
        TaskTestRows.patrolLog(jdbc, taskId, videoId, "viewer-b", 30);
    }

    @Test
    void pageCountsFilesAndMasksPhone() throws Exception {
        // Filtering by video keeps the plan, whose counts are 1 video, 2 images and 2 marked
        // files. Its leader's phone comes back with only the first three and last four digits
        // shown.
        mockMvc.perform(get("/backtrack/center/task/page").session(session).param("orgId", orgId).param("fileType", "video")
                        .param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].fzrPhone").value("138****5678"))
                .andExpect(jsonPath("$.data.rows[0].videoCount").value(1))
                .andExpect(jsonPath("$.data.rows[0].imageCount").value(2))
                .andExpect(jsonPath("$.data.rows[0].markedCount").value(2));
        // The plan has no audio file, so filtering by audio leaves no plan.
        mockMvc.perform(get("/backtrack/center/task/page").session(session).param("orgId", orgId).param("fileType", "audio")
                        .param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    void filesAreFilteredByTypeAndMarkedState() throws Exception {
        // Without isMarked both images match; with isMarked false only the unmarked image remains,
        // and its size is reported as 100.
        mockMvc.perform(get("/backtrack/center/task/page/files").session(session).param("taskId", taskId).param("fileType", "image")
                        .param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(2));
        mockMvc.perform(get("/backtrack/center/task/page/files").session(session).param("taskId", taskId).param("fileType", "image")
                        .param("isMarked", "false").param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].fileSize").value(100));
    }

    @Test
    void videoDetailsCountViewersAndMarks() throws Exception {
        // The unknown id in the comma-joined list is skipped, and only the real video comes back.
        mockMvc.perform(get("/backtrack/center/task/video/details").session(session).param("fileIds", videoId + ",unknown"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].taskName").value("回溯计划"))
                .andExpect(jsonPath("$.data[0].timeLong").value(300))
                .andExpect(jsonPath("$.data[0].logCount").value(2))
                .andExpect(jsonPath("$.data[0].markedCount").value(1));
    }

    @Test
    void recordBoardListsImagesMarkedFromTheVideo() throws Exception {
        // Lists only the image recorded as marked from this video, with the plan name and the
        // executing user.
        mockMvc.perform(get("/backtrack/center/task/page/recordBoard/image").session(session).param("videoFileId", videoId)
                        .param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].taskName").value("回溯计划"))
                .andExpect(jsonPath("$.data.rows[0].execUserName").value("exec-i5"));
    }

    @Test
    void patrolDetailsListViewersOfTheFile() throws Exception {
        // The condition narrows the logs to viewer-a, whose 120 seconds are formatted as hours,
        // minutes and seconds.
        mockMvc.perform(get("/backtrack/center/task/page/patrol/details").session(session).param("fileId", videoId).param("taskId", taskId)
                        .param("condition", "viewer-a").param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].timeLongFormat").value("00:02:00"));
    }
}
