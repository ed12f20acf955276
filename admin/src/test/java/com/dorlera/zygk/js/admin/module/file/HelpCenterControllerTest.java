/*
 * Checks the help-center file list with three enabled file_info rows that share a unique name
 * prefix. Two rows belong to the help module, one video and one document, and a third video
 * belongs to another module. One request passes function=video and the other omits function; each
 * must return exactly one of the help rows.
 */
package com.dorlera.zygk.js.admin.module.file;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.dorlera.zygk.js.admin.LoginHelper;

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
class HelpCenterControllerTest {

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void videosOrDocumentsByName() throws Exception {
        MockHttpSession session = LoginHelper.loginAdmin(mockMvc);
        // The nanoTime suffix makes the fileName filter match only rows inserted by this test.
        String tag = "帮助" + System.nanoTime();
        // The video in module 'task' shares the tag and type with the help video; it is there to
        // show that rows outside the help module are left out.
        jdbcTemplate.update("INSERT INTO file_info (id, file_name, file_type, module, enabled_flag) VALUES "
                        + "(?, ?, 'video', 'help', '1'), (?, ?, 'document', 'help', '1'), (?, ?, 'video', 'task', '1')",
                tag + "1", tag + "操作.mp4", tag + "2", tag + "手册.pdf", tag + "3", tag + "其他.mp4");
        // With function=video only the help video comes back, not the task-module video.
        mockMvc.perform(get("/helpCenter/fileInfoList").session(session).param("function", "video").param("fileName", tag))
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].fileName").value(tag + "操作.mp4"));
        // When function is omitted, the list returns the help document and not the help video.
        mockMvc.perform(get("/helpCenter/fileInfoList").session(session).param("fileName", tag))
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].fileName").value(tag + "手册.pdf"));
    }
}
