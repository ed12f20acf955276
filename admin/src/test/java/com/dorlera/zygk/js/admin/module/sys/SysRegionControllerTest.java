/*
 * Walks the region endpoints from the province list down to counties. The code 320000 appears in
 * the province list and 320100 is the first region under it. The spinner endpoints list a code's
 * child regions. The plain listing by parentCode also reports hasChildren for each region.
 */
package com.dorlera.zygk.js.admin.module.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import org.junit.jupiter.api.Test;

class SysRegionControllerTest extends SysTestSupport {

    @Test
    void spinnersWalkProvinceCityCounty() throws Exception {
        JSONArray provinces = get(admin, "/sys/region/province-spinner").getJSONArray("data");
        assertTrue(provinces.stream().map(JSONObject.class::cast).anyMatch(r -> "320000".equals(r.getString("code"))));
        JSONArray cities = get(admin, "/sys/region/city-spinner/320000").getJSONArray("data");
        // Every region under 320000 is at level 2.
        assertTrue(cities.stream().map(JSONObject.class::cast).allMatch(r -> r.getIntValue("level") == 2));
        JSONArray counties = get(admin, "/sys/region/county-spinner/320100").getJSONArray("data");
        // The test expects exactly three regions under 320100, ordered with 玄武区 first.
        assertEquals(3, counties.size());
        assertEquals("玄武区", counties.getJSONObject(0).getString("name"));
        // County rows carry coordinates; the longitude is read as a double.
        assertTrue(counties.getJSONObject(0).getDouble("lng") > 118);
    }

    @Test
    void regionsUnderParentTellIfTheyHaveChildren() throws Exception {
        JSONObject nanjing = get(admin, "/sys/region/", "parentCode", "320000").getJSONArray("data").getJSONObject(0);
        assertEquals("320100", nanjing.getString("code"));
        assertTrue(nanjing.getBooleanValue("hasChildren"));
        JSONObject county = get(admin, "/sys/region/", "parentCode", "320100").getJSONArray("data").getJSONObject(0);
        // A region at the bottom level reports no children.
        assertEquals(false, county.getBooleanValue("hasChildren"));
    }
}
