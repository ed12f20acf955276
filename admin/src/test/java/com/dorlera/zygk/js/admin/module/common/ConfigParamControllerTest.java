/*
 * Runs the whole life of a config parameter in one ordered test: add, refusal of a duplicate name,
 * a list search by part of the name, detail, an edit refused for a taken name, an edit keeping its
 * own name, then delete and an empty search. Each later step uses the id read from the list
 * response, so the steps cannot be reordered. The rows are rolled back afterwards.
 */
package com.dorlera.zygk.js.admin.module.common;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson2.JSON;
import com.dorlera.zygk.js.admin.LoginHelper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class ConfigParamControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void addListDetailEditDelete() throws Exception {
        MockHttpSession session = LoginHelper.loginAdmin(mockMvc);
        // A nanoTime suffix keeps the name unique for each run.
        String name = "test.param." + System.nanoTime();
        mockMvc.perform(post("/config/param/add").session(session).param("name", name).param("value", "v1").param("remark", "r1"))
                .andExpect(jsonPath("$.success").value(true));
        // The second add reuses the name and must be refused even though its value differs.
        mockMvc.perform(post("/config/param/add").session(session).param("name", name).param("value", "v2"))
                .andExpect(jsonPath("$.message").value("配置名称不能重复！"));

        // substring(5) drops the leading "test.", so the search matches a fragment of the name
        // rather than the whole name.
        String list = mockMvc.perform(get("/config/param/").session(session)
                        .param("configName", name.substring(5)).param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows", hasSize(1)))
                .andReturn().getResponse().getContentAsString();
        // The new parameter's id is taken from the single row in the list response.
        String id = JSON.parseObject(list).getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("id");

        mockMvc.perform(get("/config/param/" + id).session(session))
                .andExpect(jsonPath("$.data.name").value(name))
                .andExpect(jsonPath("$.data.value").value("v1"))
                .andExpect(jsonPath("$.data.remark").value("r1"));

        // 改成已存在的名称被拒绝，改成自己的名称可以
        mockMvc.perform(post("/config/param/edit").session(session).param("id", id)
                        .param("name", "account.login.failed.times").param("value", "v2"))
                .andExpect(jsonPath("$.message").value("配置名称不能重复！"));
        // Keeping its own name while changing the value succeeds, and the detail read afterwards
        // shows v2.
        mockMvc.perform(post("/config/param/edit").session(session).param("id", id).param("name", name).param("value", "v2"))
                .andExpect(jsonPath("$.success").value(true));
        mockMvc.perform(get("/config/param/" + id).session(session))
                .andExpect(jsonPath("$.data.value").value("v2"));

        // Deletion takes the ids to remove as a parameter.
        mockMvc.perform(post("/config/param/delete").session(session).param("ids", id))
                .andExpect(jsonPath("$.success").value(true));
        // A search on the exact name then finds nothing.
        mockMvc.perform(get("/config/param/").session(session).param("configName", name).param("pageNum", "1").param("pageSize", "10"))
                .andExpect(jsonPath("$.data.total").value(0));
    }
}
