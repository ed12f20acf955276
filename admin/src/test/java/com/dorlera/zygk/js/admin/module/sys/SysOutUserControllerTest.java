/*
 * Checks outside-user paging by company name fragment, and by company id in the path plus real
 * name. It also checks the xlsx export filtered by user name, using seed rows the tests expect.
 */
package com.dorlera.zygk.js.admin.module.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson2.JSONObject;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SysOutUserControllerTest extends SysTestSupport {

    @Test
    void pageByCompanyNameOrId() throws Exception {
        JSONObject page = get(admin, "/sys/out/user/page", "outCompanyName", "江苏电力工程", "pageNum", "1", "pageSize", "1")
                .getJSONObject("data");
        // The total counts every match even though pageSize is 1.
        assertEquals(2, page.getIntValue("total"));
        assertEquals("江苏电力工程有限公司", page.getJSONArray("rows").getJSONObject(0).getString("outCompanyName"));

        page = get(admin, "/sys/out/user/page/oc-1", "realName", "王强", "pageNum", "1", "pageSize", "10").getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        assertEquals("wangqiang", page.getJSONArray("rows").getJSONObject(0).getString("userName"));
    }

    @Test
    void exportWritesOutUserRows() throws Exception {
        List<Map<Integer, String>> rows = readXlsx(admin, "/sys/out/user/export", "userName", "zhaomin");
        // A header and one matching row. Data rows are index 1 and later, and columns 2 and 3 hold
        // user name and company name.
        assertEquals(2, rows.size());
        assertEquals("zhaomin", rows.get(1).get(2));
        assertEquals("南京输变电建设有限公司", rows.get(1).get(3));
    }
}
