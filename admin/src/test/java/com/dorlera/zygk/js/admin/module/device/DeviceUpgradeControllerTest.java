/*
 * Tests upload and management of device upgrade programs through MockMvc. A multipart upload
 * stores the file under the configured file.dir and creates device_upgrade and file_info rows
 * linked by file_id. The program can then be paged, disabled, enabled and deleted. Deleting
 * removes both the row and the stored file, and later calls on that id return the not-exists
 * message. The version field, unique per test, is what every upload sends and every query filters
 * on.
 */
package com.dorlera.zygk.js.admin.module.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.dorlera.zygk.js.admin.LoginHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class DeviceUpgradeControllerTest {

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbc;
    /**
     * Root directory from configuration; stored programs are expected two directory levels below
     * fileDir/program.
     */
    @Value("${file.dir}")
    private String fileDir;

    private MockHttpSession session;
    /**
     * Unique per test from nanoTime. upload() reads it at call time, so reassigning it between
     * uploads creates a second record under a new version.
     */
    private String version;

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        version = "v" + System.nanoTime();
    }

    /**
     * Uploads fixed content with device type 100001. A null name leaves out the file part, which
     * exercises the empty-file check.
     */
    private ResultActions upload(String fileName) throws Exception {
        MockMultipartHttpServletRequestBuilder request = multipart("/device/upgrade/upload");
        if (fileName != null) {
            request.file(new MockMultipartFile("file", fileName, "application/octet-stream", "program".getBytes(StandardCharsets.UTF_8)));
        }
        return mockMvc.perform(request.session(session).param("version", version).param("deviceType", "100001").param("remark", "说明"));
    }

    @Test
    void uploadEnableDisableDelete() throws Exception {
        // The uppercase ".ZIP" extension is accepted, so the type check takes this name regardless
        // of case.
        String fileName = "app-" + version + ".ZIP";
        upload(fileName).andExpect(jsonPath("$.success").value(true));
        Map<String, Object> row = jdbc.queryForMap("SELECT u.id, u.enabled_flag, f.file_path, f.file_type FROM device_upgrade u"
                + " JOIN file_info f ON f.id = u.file_id WHERE u.version = ?", version);
        String id = (String) row.get("id");
        File stored = new File((String) row.get("file_path"));
        // The stored path must be fileDir/program/<one directory>/<original name>: the grandparent
        // directory is compared, and the file keeps the uploaded name unchanged.
        assertEquals(new File(fileDir, "program"), stored.getParentFile().getParentFile());
        assertEquals(fileName, stored.getName());
        assertTrue(stored.isFile());
        // A new upload starts enabled ("1"), and its file row has file_type "program".
        assertEquals("1", row.get("enabled_flag"));
        assertEquals("program", row.get("file_type"));

        mockMvc.perform(get("/device/upgrade/page").session(session)
                        .param("pageNum", "1").param("pageSize", "10").param("condition", version))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].fileName").value(fileName));

        // Disable and enable take the id in the path and flip enabled_flag between "0" and "1".
        mockMvc.perform(post("/device/upgrade/disable/" + id).session(session)).andExpect(jsonPath("$.success").value(true));
        assertEquals("0", jdbc.queryForObject("SELECT enabled_flag FROM device_upgrade WHERE id = ?", String.class, id));
        mockMvc.perform(post("/device/upgrade/enable/" + id).session(session)).andExpect(jsonPath("$.success").value(true));
        assertEquals("1", jdbc.queryForObject("SELECT enabled_flag FROM device_upgrade WHERE id = ?", String.class, id));

        // Delete removes the stored file and the row. A second delete, or an enable on the same
        // id, then gets the not-exists message instead of succeeding.
        mockMvc.perform(post("/device/upgrade/delete").session(session).param("id", id)).andExpect(jsonPath("$.success").value(true));
        assertFalse(stored.exists());
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(1) FROM device_upgrade WHERE id = ?", Integer.class, id));
        mockMvc.perform(post("/device/upgrade/delete").session(session).param("id", id))
                .andExpect(jsonPath("$.message").value("指定程序升级信息不存在"));
        mockMvc.perform(post("/device/upgrade/enable/" + id).session(session))
                .andExpect(jsonPath("$.message").value("指定程序升级信息不存在"));
    }

    @Test
    void sameFileNameTwiceKeepsBothFiles() throws Exception {
        // Two uploads with the same file name under different versions must end at two distinct
        // paths that both still exist, so the second upload does not overwrite the first.
        String fileName = "same-" + version + ".apk";
        String first = version;
        upload(fileName).andExpect(jsonPath("$.success").value(true));
        // A new version is needed because the second upload is told apart from the first by
        // version.
        version = first + "b";
        upload(fileName).andExpect(jsonPath("$.success").value(true));
        List<String> paths = jdbc.queryForList("SELECT f.file_path FROM device_upgrade u JOIN file_info f ON f.id = u.file_id"
                + " WHERE u.version IN (?, ?)", String.class, first, version);
        assertEquals(2, new HashSet<>(paths).size());
        assertTrue(paths.stream().allMatch(p -> new File(p).isFile()));
    }

    @Test
    void onlyAnApkOrZipFileIsAccepted() throws Exception {
        // A .txt name gets the apk/zip-only message and a missing file gets the empty-file
        // message. Neither leaves a device_upgrade row for this version.
        upload("notes-" + version + ".txt").andExpect(jsonPath("$.message").value("仅支持上传apk、zip文件类型"));
        upload(null).andExpect(jsonPath("$.message").value("文件不能为空"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(1) FROM device_upgrade WHERE version = ?", Integer.class, version));
    }
}
