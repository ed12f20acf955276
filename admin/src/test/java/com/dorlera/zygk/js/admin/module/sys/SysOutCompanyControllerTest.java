/*
 * Checks that the outside-company page matches one condition against code or name, so an exact
 * code and a name fragment each find a single seeded company.
 */
package com.dorlera.zygk.js.admin.module.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson2.JSONObject;

import org.junit.jupiter.api.Test;

class SysOutCompanyControllerTest extends SysTestSupport {

    @Test
    void pageByNameOrCode() throws Exception {
        JSONObject page = get(admin, "/sys/out/company/page", "condition", "OC002", "pageNum", "1", "pageSize", "10")
                .getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        assertEquals("南京输变电建设有限公司", page.getJSONArray("rows").getJSONObject(0).getString("name"));
        // A partial name also matches.
        assertEquals(1, get(admin, "/sys/out/company/page", "condition", "无锡电力", "pageNum", "1", "pageSize", "10")
                .getJSONObject("data").getIntValue("total"));
    }
}
