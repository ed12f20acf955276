/*
 * Base class for the sys controller tests. Each test gets a fresh admin session and a random
 * eight-character tag to append to the names and codes it creates. It also gets helpers that send
 * MockMvc requests and parse the JSON or xlsx reply. MockMvc runs requests on the test thread
 * inside the test transaction, so the jdbc lookups see rows the endpoints just wrote. Query
 * parameters are passed as alternating name, value strings. addOrg and addUser always post as
 * admin and read the new id back from the table.
 */
package com.dorlera.zygk.js.admin.module.sys;

import cn.hutool.core.util.IdUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.dorlera.zygk.js.admin.LoginHelper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.transaction.annotation.Transactional;

/**
 * 系统管理接口测试的公共部分：管理员会话、请求与新建测试数据（随测试回滚）
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
public abstract class SysTestSupport {

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbc;

    protected MockHttpSession admin;

    /**
     * JUnit makes a new instance for each test method by default, so each test has its own tag,
     * e.g. "3f9a01bc". Because endpoints refuse duplicate names and codes, tagged values keep
     * tests from clashing with seed data.
     */
    protected final String tag = IdUtil.simpleUUID().substring(0, 8);

    @BeforeEach
    void loginAdmin() throws Exception {
        // Runs before every test, so admin always holds a logged-in session.
        admin = LoginHelper.loginAdmin(mockMvc);
    }

    protected JSONObject get(MockHttpSession session, String url, String... params) throws Exception {
        return perform(session, MockMvcRequestBuilders.get(url), params);
    }

    protected JSONObject post(MockHttpSession session, String url, String... params) throws Exception {
        return perform(session, MockMvcRequestBuilders.post(url), params);
    }

    /**
     * Parameters are read in pairs, so an even count is required. The body is decoded as UTF-8 so
     * the Chinese messages compare correctly. HTTP status is not checked; callers read success and
     * message from the JSON.
     */
    protected JSONObject perform(MockHttpSession session, MockHttpServletRequestBuilder request, String... params) throws Exception {
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return JSON.parseObject(mockMvc.perform(request.session(session)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * 导出结果按行读取（首行为表头）
     */
    protected List<Map<Integer, String>> readXlsx(MockHttpSession session, String url, String... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url).session(session);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        byte[] bytes = mockMvc.perform(request).andReturn().getResponse().getContentAsByteArray();
        // headRowNumber(0) makes EasyExcel return the header as row 0. Each row maps a column
        // index to its cell text.
        return EasyExcel.read(new ByteArrayInputStream(bytes)).sheet().headRowNumber(0).doReadSync();
    }

    protected JSONObject login(String userName, String password) throws Exception {
        // Uses a throwaway session, for callers that only need the login attempt and its reply,
        // e.g. to create log entries.
        return login(new MockHttpSession(), userName, password);
    }

    protected JSONObject login(MockHttpSession session, String userName, String password) throws Exception {
        return JSON.parseObject(LoginHelper.login(mockMvc, session, userName, password)
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * 新建组织，返回其id
     */
    protected String addOrg(String name, String parentId, String type) throws Exception {
        // The name doubles as the code, which is unique, so the id can be read back by code. A
        // refused add throws at once with the server message instead of failing later on an empty
        // lookup.
        JSONObject r = post(admin, "/sys/organization/add", "name", name + tag, "code", name + tag,
                "parentId", parentId, "type", type, "enabledFlag", "1");
        if (!r.getBooleanValue("success")) {
            throw new IllegalStateException(r.getString("message"));
        }
        return jdbc.queryForObject("SELECT id FROM sys_organization WHERE code = ?", String.class, name + tag);
    }

    /**
     * 新建用户（基础角色），返回 {id, 用户名, 初始密码}
     */
    protected String[] addUser(String prefix, String orgId) throws Exception {
        String userName = prefix + tag;
        // The reply's data field holds the generated initial password. Success is not checked
        // here; a refused add shows up as an exception for an empty result at the id lookup.
        JSONObject r = post(admin, "/sys/user/add", "userName", userName, "realName", "测试" + prefix,
                "userType", "0", "orgId", orgId, "roleIds", "role-base", "enabledFlag", "1", "mobile", "13812345678");
        String id = jdbc.queryForObject("SELECT id FROM sys_user WHERE user_name = ?", String.class, userName);
        return new String[]{id, userName, r.getString("data")};
    }

    protected MockHttpSession loginAs(String userName, String password) throws Exception {
        MockHttpSession session = new MockHttpSession();
        // The session is kept, so later requests run as this user; a failed login throws with the
        // server message.
        JSONObject r = login(session, userName, password);
        if (!r.getBooleanValue("success")) {
            throw new IllegalStateException(r.getString("message"));
        }
        return session;
    }
}
