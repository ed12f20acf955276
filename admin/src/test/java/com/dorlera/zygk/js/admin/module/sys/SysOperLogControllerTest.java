/*
 * Checks that user actions reach the operation log. It checks system events (evtType "1") such as
 * logins and password resets, and business events (evtType "2"), which record each admin request's
 * path, result and exception message. The first test creates a user, logs in once with a wrong
 * password and once with the right one, and has admin reset the password. It then filters the
 * day's log to that user and checks order, result labels and IP source. The second test reads
 * today's system and business xlsx exports.
 */
package com.dorlera.zygk.js.admin.module.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SysOperLogControllerTest extends SysTestSupport {

    /**
     * Fetches up to 500 rows for one event type on a single day and keeps only those for userName
     * on the client side. The server's order is kept, and the assertions below depend on it.
     */
    private JSONArray page(String evtType, String day, String userName) throws Exception {
        return get(admin, "/sys/operlog/page", "evtType", evtType, "beginDate", day, "endDate", day, "pageNum", "1",
                "pageSize", "500").getJSONObject("data").getJSONArray("rows").stream().map(JSONObject.class::cast)
                .filter(r -> userName.equals(r.getString("userName"))).collect(JSONArray::new, JSONArray::add, JSONArray::addAll);
    }

    @Test
    void systemAndBusinessLogsOfTheDay() throws Exception {
        // u holds {id, userName, initial password} as returned by addUser.
        String[] u = addUser("lg", "org-nanjing");
        login(u[1], "Wrong@123");
        login(u[1], u[2]);
        post(admin, "/sys/user/reset/" + u[0]);
        String today = LocalDate.now().toString();

        JSONArray system = page("1", today, u[1]);
        // Three events for this user, newest first: index 0 is the reset, index 1 the good login
        // and index 2 the wrong-password login.
        assertEquals(3, system.size());
        assertEquals("resetPassWord", system.getJSONObject(0).getString("point"));
        assertEquals("成功", system.getJSONObject(1).getString("evtResultName"));
        assertEquals("失败", system.getJSONObject(2).getString("evtResultName"));
        // addUser sets the real name to "测试" plus the prefix.
        assertEquals("测试lg", system.getJSONObject(2).getString("realName"));
        // MockMvc requests carry a local address, which the log labels as internal network.
        assertEquals("内网", system.getJSONObject(2).getString("ipSourceName"));
        // A range of yesterday only excludes everything done in this test.
        assertEquals(0, page("1", LocalDate.now().minusDays(1).toString(), u[1]).size());

        // A failing admin request, which the business log check below must find with its error
        // message.
        assertEquals("用户不存在！", post(admin, "/sys/user/enable/none" + tag).getString("message"));

        JSONArray business = page("2", today, "admin");
        assertTrue(business.stream().map(JSONObject.class::cast)
                .anyMatch(r -> ("/sys/user/reset/" + u[0]).equals(r.getString("actionName"))));
        // A failed business event has evtResult "0" and exMsg set to the message returned to the
        // caller.
        assertTrue(business.stream().map(JSONObject.class::cast).anyMatch(r -> ("/sys/user/enable/none" + tag)
                .equals(r.getString("actionName")) && "0".equals(r.getString("evtResult")) && "用户不存在！".equals(r.getString("exMsg"))));
        // Omitting evtType fails validation instead of returning all types.
        assertEquals("事件类型不能为空", get(admin, "/sys/operlog/page", "pageNum", "1", "pageSize", "1").getString("message"));
    }

    @Test
    void exportsWriteLogRows() throws Exception {
        String today = LocalDate.now().toString();
        List<Map<Integer, String>> rows = readXlsx(admin, "/sys/operlog/system/export", "beginDate", today, "endDate", today);
        // More than one row means at least one log row besides the header.
        assertTrue(rows.size() > 1);
        assertTrue(rows.stream().anyMatch(r -> r.containsValue("用户登录") && r.containsValue("内网")));
        rows = readXlsx(admin, "/sys/operlog/business/export", "beginDate", today, "endDate", today);
        // The system export request made two lines earlier is itself logged as a business event,
        // so it appears in the business export.
        assertTrue(rows.stream().anyMatch(r -> r.containsValue("/sys/operlog/system/export")));
    }
}
