/*
 * Drives the IP whitelist endpoints through one full cycle: a JSON add for two user names on a
 * tag-based IP, a refused duplicate add, paging with filters, an xlsx export, and a bulk delete by
 * ids read straight from sys_ip_white.
 */
package com.dorlera.zygk.js.admin.module.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class SysIpWhiteControllerTest extends SysTestSupport {

    /**
     * Sends ip and userNames as a JSON body instead of form parameters, so it passes the finished
     * builder to perform with no params. The varargs become a JSON array; for example, add(ip,
     * "admin", "wx") posts userNames ["admin","wx"].
     */
    private JSONObject add(String ip, String... userNames) throws Exception {
        return perform(admin, MockMvcRequestBuilders.post("/sys/ip/white/add").contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(Map.of("ip", ip, "userNames", List.of(userNames)))));
    }

    @Test
    void addPageExportDelete() throws Exception {
        // The first three tag characters form the last part, e.g. tag "3f9a01bc" gives "10.9.3f9".
        // The value only needs to isolate this test's rows, so it need not be a valid dotted quad.
        String ip = "10.9." + tag.substring(0, 3);
        assertTrue(add(ip, "admin", "w" + tag).getBooleanValue("success"));
        // The duplicate message ends in CRLF, so the comparison includes the trailing \r\n.
        assertEquals("用户【admin】和Ip【" + ip + "】已在白名单中，不可重复添加！\r\n", add(ip, "admin").getString("message"));

        JSONObject page = get(admin, "/sys/ip/white/page", "ip", ip, "pageNum", "1", "pageSize", "10").getJSONObject("data");
        // One row for each user name added above.
        assertEquals(2, page.getIntValue("total"));
        // Adding realName narrows the result to admin's row; the test assumes that is admin's real
        // name.
        JSONObject row = get(admin, "/sys/ip/white/page", "ip", ip, "realName", "系统管理员", "pageNum", "1", "pageSize", "10")
                .getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        assertEquals("admin", row.getString("userName"));

        List<Map<Integer, String>> rows = readXlsx(admin, "/sys/ip/white/export", "ip", ip);
        // readXlsx keeps the header, so 3 means a header plus the two whitelist rows.
        assertEquals(3, rows.size());

        // string_agg joins the ids into one comma list, e.g. "a1,b2", which is the form the delete
        // endpoint's ids parameter takes.
        String ids = jdbc.queryForObject("SELECT string_agg(id, ',') FROM sys_ip_white WHERE ip = ?", String.class, ip);
        assertTrue(post(admin, "/sys/ip/white/delete", "ids", ids).getBooleanValue("success"));
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM sys_ip_white WHERE ip = ?", Integer.class, ip));
    }
}
