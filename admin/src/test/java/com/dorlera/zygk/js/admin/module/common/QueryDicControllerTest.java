/*
 * Checks that dictionary lookups come back in sort order. Group 1006 must list five entries, from
 * 1006001 through 1006005. Two children inserted under a fresh parent code must come back by their
 * sort column, not by insertion order.
 */
package com.dorlera.zygk.js.admin.module.common;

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
class QueryDicControllerTest {

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void groupAndParentInSortOrder() throws Exception {
        MockHttpSession session = LoginHelper.loginAdmin(mockMvc);
        // Group 1006 relies on dictionary rows already in the database, five entries ending at
        // code 1006005.
        mockMvc.perform(get("/pub/dic/group").session(session).param("groupCode", "1006"))
                .andExpect(jsonPath("$.data", hasSize(5)))
                .andExpect(jsonPath("$.data[0].code").value("1006001"))
                .andExpect(jsonPath("$.data[4].code").value("1006005"));

        String parent = "T" + System.nanoTime();
        // The 'b' child is inserted first with sort 2 and the 'a' child second with sort 1. The
        // response must still list the sort-1 name first, which shows that the order comes from
        // the sort column.
        jdbcTemplate.update("INSERT INTO dic (id, group_code, code, name, parent_code, sort) VALUES (?, 'T', ?, '乙', ?, 2), (?, 'T', ?, '甲', ?, 1)",
                parent + "b", parent + "b", parent, parent + "a", parent + "a", parent);
        mockMvc.perform(get("/pub/dic/parent").session(session).param("parentCode", parent))
                .andExpect(jsonPath("$.data", hasSize(2)))
                .andExpect(jsonPath("$.data[0].name").value("甲"))
                .andExpect(jsonPath("$.data[1].name").value("乙"));
    }
}
