/*
 * Tests the upload of a marked image for a task execution through /task/exec/file/addMarked. The
 * marked helper builds each multipart request for the plan created in setUp, with the admin
 * session attached. After an upload the tests read file_info, task_file_marked and
 * task_exec_user_files to see what was linked and flagged. Source rows come from TaskTestRows
 * inside the test transaction, but files the endpoint writes to disk are removed by the test
 * itself.
 */
package com.dorlera.zygk.js.admin.module.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.dorlera.zygk.js.admin.LoginHelper;

import java.io.File;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class TaskExecFileControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;

    private String taskId;

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        // Every test works on one fresh plan in a new org, so counts by taskId see only this
        // test's rows.
        taskId = TaskTestRows.task(jdbc, TaskTestRows.org(jdbc), "回放标记", "2101004");
    }

    /**
     * The upload is always a three-byte PNG body under the given name, so only the extension of
     * fileName varies the type check. sourceFileId is sent only when non-null, which lets a test
     * omit the parameter entirely.
     */
    private MockMultipartHttpServletRequestBuilder marked(String fileName, String module, String sourceFileId) {
        MockMultipartHttpServletRequestBuilder request = multipart("/task/exec/file/addMarked");
        request.file(new MockMultipartFile("file", fileName, "image/png", new byte[] {1, 2, 3}));
        request.param("taskId", taskId).param("deviceCode", "DEV-I5").param("userName", "exec-i5")
                .param("userRealName", "执行人").param("module", module);
        if (sourceFileId != null) {
            request.param("sourceFileId", sourceFileId);
        }
        request.session(session);
        return request;
    }

    @Test
    void markingFromReplayCentreStoresFileLinksItAndMarksTheVideo() throws Exception {
        // The video row's path does not exist on disk; only its database rows matter here.
        String videoId = TaskTestRows.file(jdbc, taskId, "video", "/nowhere/v.mp4", 300L);
        // The upper-case .PNG extension is accepted.
        mockMvc.perform(marked("shot.PNG", "HSZX", videoId)).andExpect(jsonPath("$.success").value(true));

        Map<String, Object> link = jdbc.queryForMap("SELECT * FROM task_file_marked WHERE source_file_id = ?", videoId);
        Map<String, Object> image = jdbc.queryForMap("SELECT * FROM file_info WHERE id = ?", link.get("file_id"));
        assertEquals("image", image.get("file_type"));
        // The stored image gets module marked-upload whatever module the request named. Its size
        // is the three bytes sent.
        assertEquals("marked-upload", image.get("module"));
        assertEquals(3L, ((Number) image.get("file_size")).longValue());
        File stored = new File((String) image.get("file_path"));
        assertTrue(stored.isFile());
        // The transaction rollback does not undo the file written to disk, so the test removes it
        // here.
        stored.delete();
        // Both the new image and its source video are flagged as marked in task_exec_user_files.
        assertEquals(Boolean.TRUE, jdbc.queryForObject("SELECT is_marked FROM task_exec_user_files WHERE file_id = ?", Boolean.class, link.get("file_id")));
        assertEquals(Boolean.TRUE, jdbc.queryForObject("SELECT is_marked FROM task_exec_user_files WHERE file_id = ?", Boolean.class, videoId));
    }

    @Test
    void imageSourceIsLinkedAndOtherModulesStopAfterTheFileRows() throws Exception {
        String imageId = TaskTestRows.file(jdbc, taskId, "image", "/nowhere/i.png", null);
        mockMvc.perform(marked("a.jpg", "HSZX", imageId)).andExpect(jsonPath("$.success").value(true));
        assertEquals(1, jdbc.queryForObject("SELECT count(*) FROM task_file_marked WHERE source_file_id = ?", Integer.class, imageId));

        // XCZX accepts an upload with no source file id, which HSZX refuses in rejectsWrongInput.
        mockMvc.perform(marked("b.jpg", "XCZX", null)).andExpect(jsonPath("$.success").value(true));
        // The count covers every marked execution-file row of this plan after both uploads.
        assertEquals(2, jdbc.queryForObject("SELECT count(*) FROM task_exec_user_files WHERE task_id = ? AND is_marked", Integer.class, taskId));
    }

    @Test
    void rejectsWrongInput() throws Exception {
        // The .txt upload is rejected by type before the missing source id is looked at.
        mockMvc.perform(marked("a.txt", "HSZX", null)).andExpect(jsonPath("$.message").value("仅支持上传图片类型文件！"));
        // An HSZX image upload without sourceFileId is refused.
        mockMvc.perform(marked("a.png", "HSZX", null)).andExpect(jsonPath("$.message").value("源文件ID不能为空"));
        // A source id with no file_info row is refused.
        mockMvc.perform(marked("a.png", "HSZX", "no-such-file")).andExpect(jsonPath("$.message").value("源文件信息不存在"));
        // This request carries no file part at all, so the builder helper cannot be reused.
        mockMvc.perform(multipart("/task/exec/file/addMarked").session(session).param("taskId", taskId).param("deviceCode", "d")
                        .param("userName", "u").param("userRealName", "r").param("module", "HSZX"))
                .andExpect(jsonPath("$.message").value("标记文件不能为空"));
    }
}
