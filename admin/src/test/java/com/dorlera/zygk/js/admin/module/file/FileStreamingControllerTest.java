/*
 * Integration tests for the file streaming endpoints, run through MockMvc against the full Spring
 * context with an admin session. setUp writes a 1000-byte clip and a sibling subtitle file into a
 * per-test temp directory and registers the clip in file_info under a fresh id. The tests then
 * reach that row through four paths: storage info, sibling-file download, ranged preview and
 * object-storage download. Each path is checked on success and on a missing row or file, where
 * most endpoints answer with a JSON message and the sibling download answers with a 404.
 */
package com.dorlera.zygk.js.admin.module.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dorlera.zygk.js.admin.LoginHelper;
import com.dorlera.zygk.js.admin.config.RobocopClientConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.web.firewall.RequestRejectedException;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.FileSystemUtils;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class FileStreamingControllerTest {

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private RobocopClientConfig robocopClientConfig;

    /**
     * JUnit creates a new directory for each test and deletes it afterwards, so the file_path
     * stored in setUp only points at a real file during that test.
     */
    @TempDir
    Path dir;

    private MockHttpSession session;
    private String fileId;
    /**
     * Its length matches the file_size of 1000 inserted in setUp and the total reported in
     * Content-Range.
     */
    private final byte[] video = new byte[1000];

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        Arrays.fill(video, (byte) 7);
        // Every other byte is 7, so part[0] can only be 1 if the server skipped exactly 100 bytes
        // for the range request.
        video[100] = 1;
        Path sub = Files.createDirectories(dir.resolve("sub"));
        Files.write(sub.resolve("clip.mp4"), video);
        // The subtitle is written into the same directory as the clip, because the local endpoint
        // only serves names found next to the stored file.
        Files.writeString(sub.resolve("clip.srt"), "beside");
        // The nanoTime suffix keeps the id from clashing with rows already in file_info.
        fileId = "test-file-" + System.nanoTime();
        jdbcTemplate.update("INSERT INTO file_info (id, file_name, file_size, file_type, file_path, enabled_flag, storage_id) VALUES (?, 'clip.mp4', 1000, 'video', ?, '1', '2')",
                fileId, sub.resolve("clip.mp4").toString());
    }

    @Test
    void storageInfo() throws Exception {
        // Linking the file to an object id in file_oss is what makes the storage info report
        // storageType "oss" and return that id.
        jdbcTemplate.update("INSERT INTO file_oss (file_id, oss_file_id) VALUES (?, 'oss-1')", fileId);
        mockMvc.perform(get("/file/streaming/getStorageInfo").session(session).param("fileId", fileId))
                .andExpect(jsonPath("$.data.fileName").value("clip.mp4"))
                .andExpect(jsonPath("$.data.storageType").value("oss"))
                .andExpect(jsonPath("$.data.ossFileId").value("oss-1"));
        // An unknown id produces an error message in the JSON body; only the message is asserted.
        mockMvc.perform(get("/file/streaming/getStorageInfo").session(session).param("fileId", "none"))
                .andExpect(jsonPath("$.message").value("文件存储信息不存在"));
    }

    @Test
    void localServesOnlyFilesBesideTheStoredFile() throws Exception {
        mockMvc.perform(get("/file/streaming/local/{id}/{name}", fileId, "clip.srt").session(session))
                .andExpect(status().isOk())
                .andExpect(header().string("Content-Disposition", "attachment; filename=clip.srt"))
                .andExpect(content().string("beside"));
        // A name that does not exist beside the clip gets a 404 rather than a JSON error.
        mockMvc.perform(get("/file/streaming/local/{id}/{name}", fileId, "missing.srt").session(session))
                .andExpect(status().isNotFound());
        // 跳出所在目录的文件名到不了控制器
        assertThrows(RequestRejectedException.class, () -> mockMvc.perform(
                get("/file/streaming/local/{id}/{name}", fileId, "..").session(session)));
    }

    @Test
    void mediaPreviewAnswersRange() throws Exception {
        // HTTP ranges include both ends, so bytes=100-199 covers 199 - 100 + 1 = 100 bytes, and
        // the Content-Range header reports the full size of 1000.
        byte[] part = mockMvc.perform(get("/file/streaming/media/preview/{id}", fileId).session(session).header("Range", "bytes=100-199"))
                .andExpect(status().isPartialContent())
                .andExpect(header().string("Content-Range", "bytes 100-199/1000"))
                .andReturn().getResponse().getContentAsByteArray();
        assertEquals(100, part.length);
        assertEquals(1, part[0]);
        // Without a Range header the whole file is returned with status 200.
        mockMvc.perform(get("/file/streaming/media/preview/{id}", fileId).session(session))
                .andExpect(status().isOk())
                .andExpect(content().bytes(video));
        // Deleting the file while its row remains checks the message returned when the stored path
        // no longer exists on disk.
        Files.delete(dir.resolve("sub/clip.mp4"));
        mockMvc.perform(get("/file/streaming/media/preview/{id}", fileId).session(session))
                .andExpect(jsonPath("$.message").value("文件不存在！"));
    }

    @Test
    void ossStreamsTheStoredObject() throws Exception {
        String objectId = "test-object-" + System.nanoTime();
        // The configured base URL is used here as a local directory in which each object id is a
        // folder holding the object's file.
        Path objectDir = Files.createDirectories(Paths.get(robocopClientConfig.getBaseUrl(), objectId));
        try {
            Files.writeString(objectDir.resolve("说明.txt"), "对象内容");
            jdbcTemplate.update("INSERT INTO file_oss (file_id, oss_file_id) VALUES (?, ?)", fileId, objectId);
            // The download name comes from the file inside the object folder, not from the "x" in
            // the path. It is sent UTF-8 percent-encoded in Content-Disposition.
            mockMvc.perform(get("/file/streaming/oss/{id}/{name}", fileId, "x").session(session))
                    .andExpect(status().isOk())
                    .andExpect(header().string("Content-Disposition", "attachment; filename=%E8%AF%B4%E6%98%8E.txt"))
                    .andExpect(content().bytes("对象内容".getBytes(StandardCharsets.UTF_8)));
        } finally {
            // The object folder lies outside @TempDir and is not undone by the rollback, so it is
            // removed explicitly even if an assertion fails.
            FileSystemUtils.deleteRecursively(objectDir);
        }
        // A file id with no file_oss row reports a missing file.
        mockMvc.perform(get("/file/streaming/oss/{id}/{name}", "none", "x").session(session))
                .andExpect(jsonPath("$.message").value("File does not exist"));
    }
}
