/*
 * Tests the device info endpoints for add, edit, page and export. The save helper posts the full
 * device form with fixed org, major type, maker, model and admin contact, so each call varies only
 * id, code, name and type. Before each test, setUp logs in as admin and makes a device code unique
 * to this run. Device ids are read back from the database by code, because the later edit calls
 * need them.
 */
package com.dorlera.zygk.js.admin.module.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.excel.EasyExcel;
import com.dorlera.zygk.js.admin.LoginHelper;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class DeviceInfoControllerTest {

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private JdbcTemplate jdbc;

    private MockHttpSession session;
    private String code;

    @BeforeEach
    void setUp() throws Exception {
        session = LoginHelper.loginAdmin(mockMvc);
        code = "DI" + System.nanoTime();
    }

    /**
     * An id is sent only when one is given, which is how edit calls differ from add calls; a null
     * id sends no id parameter.
     */
    private ResultActions save(String url, String id, String deviceCode, String deviceName, String deviceType) throws Exception {
        MockHttpServletRequestBuilder request = post(url).session(session);
        if (id != null) {
            request.param("id", id);
        }
        return mockMvc.perform(request.param("cityOrgId", "org-root").param("orgId", "org-root")
                .param("deviceCode", deviceCode).param("deviceName", deviceName)
                .param("majorType", "102501").param("deviceType", deviceType)
                .param("deviceManufactor", "厂家").param("deviceModel", "M1")
                .param("deviceAdmin", "张三").param("deviceAdminTel", "13800000000"));
    }

    /**
     * Finds the generated id by device code; queryForObject throws if no row or more than one row
     * matches.
     */
    private String idOf(String deviceCode) {
        return jdbc.queryForObject("SELECT id FROM device_info WHERE device_code = ?", String.class, deviceCode);
    }

    @Test
    void addThenEditKeepsCodeAndType() throws Exception {
        save("/device/info/add", null, code, "设备" + code, "100001").andExpect(jsonPath("$.success").value(true));
        String id = idOf(code);
        // The edit sends a different device type, but the stored row keeps the type it was added
        // with.
        save("/device/info/edit", id, code, "改名" + code, "100002").andExpect(jsonPath("$.success").value(true));

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM device_info WHERE id = ?", id);
        assertEquals("改名" + code, row.get("device_name"));
        assertEquals("100001", row.get("device_type"));
        // Status, enabled and online flags keep their starting values, and the updater is recorded
        // as the session's login name.
        assertEquals("0", row.get("device_status"));
        assertEquals("1", row.get("enabled_flag"));
        assertEquals("0", row.get("device_online"));
        assertEquals("admin", row.get("update_user_name"));
    }

    @Test
    void usedCodeOrNameIsRefused() throws Exception {
        save("/device/info/add", null, code, "设备" + code, "100001");
        // Reusing the code with a new name is refused with the code message; reusing the name with
        // a new code is refused with the name message.
        save("/device/info/add", null, code, "其他" + code, "100001")
                .andExpect(jsonPath("$.message").value("设备编码【" + code + "】已存在！"));
        save("/device/info/add", null, code + "B", "设备" + code, "100001")
                .andExpect(jsonPath("$.message").value("设备名称【设备" + code + "】已存在！"));

        // A third device C is the one edited next, so that each edit collides with the first
        // device.
        save("/device/info/add", null, code + "C", "设备C" + code, "100001");
        String otherId = idOf(code + "C");
        // Editing C to take the first device's code, or its name, is refused with the same
        // messages as on add.
        save("/device/info/edit", otherId, code, "设备C" + code, "100001")
                .andExpect(jsonPath("$.message").value("设备编码【" + code + "】已存在！"));
        save("/device/info/edit", otherId, code + "C", "设备" + code, "100001")
                .andExpect(jsonPath("$.message").value("设备名称【设备" + code + "】已存在！"));
        // Editing with an id that matches no row is refused with a not-found message.
        save("/device/info/edit", "none-" + code, code + "D", "设备D" + code, "100001")
                .andExpect(jsonPath("$.message").value("设备信息不存在！"));
    }

    @Test
    void pageAndExportListTheOrgDevices() throws Exception {
        save("/device/info/add", null, code, "设备" + code, "100001");
        save("/device/info/add", null, code + "B", "设备B" + code, "100001");

        // The condition matches both codes, since code and code + "B" both contain code, so the
        // total is 2 while pageSize 1 returns one row; the org name is resolved from 'org-root'.
        mockMvc.perform(get("/device/info/page").session(session)
                        .param("pageNum", "1").param("pageSize", "1").param("deviceCondition", code))
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows.length()").value(1))
                .andExpect(jsonPath("$.data.rows[0].orgName").value("省公司"));

        // The export honours the condition, which here matches only device B. Its response header
        // must name an .xlsx file.
        byte[] xlsx = mockMvc.perform(get("/device/info/export").session(session)
                        .param("pageNum", "1").param("pageSize", "1").param("deviceCondition", code + "B"))
                .andExpect(header().string("Content-Disposition", Matchers.containsString(".xlsx")))
                .andReturn().getResponse().getContentAsByteArray();
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync();
        assertEquals(1, rows.size());
        // The data row has the device code in column 4.
        assertEquals(code + "B", rows.get(0).get(4));
    }
}
