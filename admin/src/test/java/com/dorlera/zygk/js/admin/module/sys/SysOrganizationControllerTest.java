/*
 * Exercises the organization endpoints against seeded organizations the tests assume (org-root,
 * org-nanjing, org-wuxi) and new ones made with addOrg. It covers tree building from a chosen
 * root, filtering by name and enabled flag, and the parent_ids path and org_level that add and
 * edit keep in the table. It also covers the rules that refuse an add, edit, delete, disable or
 * enable, and the city list chosen from the caller's own organization. org() reads the table
 * directly, so the checks verify what the endpoints stored, not only what they returned.
 */
package com.dorlera.zygk.js.admin.module.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class SysOrganizationControllerTest extends SysTestSupport {

    /**
     * Returns the columns the hierarchy rules keep: parent_ids is the comma path of ancestor ids
     * from the root, org_level is the depth with the root at 1, and enabled_flag is "1" or "0".
     */
    private Map<String, Object> org(String id) {
        return jdbc.queryForMap("SELECT parent_ids, org_level, enabled_flag FROM sys_organization WHERE id = ?", id);
    }

    @Test
    void treesAreRootedAtTheAskedOrganization() throws Exception {
        String unit = addOrg("树单位", "org-nanjing", "3");
        // The user gives orgOfUsers below a match in a child of org-nanjing.
        addUser("ot", unit);

        // The unscoped tree has the root first; org-nanjing is looked up among its children by id.
        JSONObject root = get(admin, "/sys/organization/tree").getJSONArray("data").getJSONObject(0);
        assertEquals("org-root", root.getString("id"));
        JSONObject nanjing = root.getJSONArray("children").stream().map(JSONObject.class::cast)
                .filter(o -> "org-nanjing".equals(o.getString("id"))).findFirst().orElseThrow();
        assertEquals("南京市", nanjing.getString("belongCityName"));
        assertTrue(nanjing.getJSONArray("children").stream().map(JSONObject.class::cast)
                .anyMatch(o -> unit.equals(o.getString("id")) && "org-nanjing".equals(o.getString("parentId"))));

        // A name filter still returns the path from the root: the root comes first and keeps
        // exactly one child, the branch that leads to the match.
        JSONArray named = get(admin, "/sys/organization/all/tree", "orgName", "树单位" + tag).getJSONArray("data");
        assertEquals("org-root", named.getJSONObject(0).getString("id"));
        assertEquals(1, named.getJSONObject(0).getJSONArray("children").size());

        String offNanjing = addOrg("停用南京", "org-nanjing", "3");
        String offWuxi = addOrg("停用无锡", "org-wuxi", "3");
        // The flags are set in the table directly, which bypasses the disable endpoint and its
        // checks on children and users.
        jdbc.update("UPDATE sys_organization SET enabled_flag = '0' WHERE id IN (?, ?)", offNanjing, offWuxi);
        // With enable=0 the tree contains disabled units under both cities; the ids are checked by
        // searching the serialized JSON.
        String disabled = get(admin, "/sys/organization/all/tree", "enable", "0").getJSONArray("data").toString();
        assertTrue(disabled.contains(offNanjing) && disabled.contains(offWuxi));

        JSONArray cities = get(admin, "/sys/organization/all/city/tree", "enable", "1").getJSONArray("data");
        assertTrue(cities.stream().map(JSONObject.class::cast).allMatch(o -> "2".equals(o.getString("type"))));
        JSONObject sub = get(admin, "/sys/organization/tree/org-nanjing").getJSONArray("data").getJSONObject(0);
        assertEquals("org-nanjing", sub.getString("id"));

        // org-nanjing's user list includes the user placed in its child unit, so descendants'
        // users are included.
        JSONArray users = get(admin, "/sys/organization/orgOfUsers", "orgId", "org-nanjing").getJSONArray("data");
        assertTrue(users.stream().map(JSONObject.class::cast).anyMatch(u -> ("ot" + tag).equals(u.getString("userName"))));
    }

    @Test
    void addEditDeleteOrganization() throws Exception {
        String a = addOrg("组织A", "org-nanjing", "3");
        String b = addOrg("组织B", a, "3");
        // The path is root, nanjing, A, so B sits at level 4.
        assertEquals("org-root,org-nanjing," + a, org(b).get("parent_ids"));
        assertEquals(4, org(b).get("org_level"));

        // Each row gives name, code, parentId, type and the expected refusal. A's code equals its
        // tag-suffixed name, so the second row's code clashes with A. org-root as parent with type
        // "1" would make a second top-level organization. The last row names a missing parent.
        String[][] refused = {
                {"组织A" + tag, "X" + tag, "org-nanjing", "3", "组织名称不能重复，该组织名称已存在！"},
                {"Y" + tag, "组织A" + tag, "org-nanjing", "3", "组织代码不能重复，该组织代码已存在！"},
                {"Y" + tag, "Y" + tag, "org-root", "1", "只允许存在一个一级组织！"},
                {"Y" + tag, "Y" + tag, "nothing", "3", "父组织不存在！"}};
        for (String[] c : refused) {
            assertEquals(c[4], post(admin, "/sys/organization/add", "name", c[0], "code", c[1], "parentId", c[2],
                    "type", c[3]).getString("message"));
        }
        String leaf = addOrg("末级", a, "4");
        // leaf is at level 4 under A, and a child below it is refused as exceeding the maximum
        // level.
        assertEquals("超过组织最大层级，不允许新增子组织。", post(admin, "/sys/organization/add", "name", "Z" + tag,
                "code", "Z" + tag, "parentId", leaf, "type", "4").getString("message"));

        // The code is A's own code, so it does not count as a duplicate. Moving A under the root
        // sets A to level 2 and rewrites B's path and level below.
        assertTrue(post(admin, "/sys/organization/edit", "id", a, "name", "组织A改" + tag, "code", "组织A" + tag,
                "parentId", "org-root", "type", "2", "enabledFlag", "1").getBooleanValue("success"));
        assertEquals(2, org(a).get("org_level"));
        assertEquals("org-root," + a, org(b).get("parent_ids"));
        assertEquals(3, org(b).get("org_level"));
        // A cannot be its own parent, or a child of its child B. The check after these two edits
        // confirms neither changed the parent.
        assertEquals("当前组织和上级组织冲突！", post(admin, "/sys/organization/edit", "id", a, "name", "组织A" + tag,
                "code", "组织A" + tag, "parentId", a, "type", "2").getString("message"));
        assertEquals("当前组织和上级组织冲突！", post(admin, "/sys/organization/edit", "id", a, "name", "组织A" + tag,
                "code", "组织A" + tag, "parentId", b, "type", "2").getString("message"));
        assertEquals("org-root", jdbc.queryForObject("SELECT parent_id FROM sys_organization WHERE id = ?", String.class, a));

        // A still has the children B and leaf.
        assertEquals("该组织拥有子组织，不允许直接删除！", post(admin, "/sys/organization/delete", "orgId", a).getString("message"));
        addUser("od", b);
        assertEquals("该组织拥有用户,不允许直接删除", post(admin, "/sys/organization/delete", "orgId", b).getString("message"));
        // leaf has no children and no users, so it is removed.
        assertTrue(post(admin, "/sys/organization/delete", "orgId", leaf).getBooleanValue("success"));
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM sys_organization WHERE id = ?", Integer.class, leaf));
    }

    @Test
    void disableAndEnableFollowParentAndChildren() throws Exception {
        String parent = addOrg("父组织", "org-nanjing", "3");
        String child = addOrg("子组织", parent, "3");
        String grandChild = addOrg("孙组织", child, "3");

        assertEquals("当前组织下存在可用子组织,不能禁用!", post(admin, "/sys/organization/disable/" + parent).getString("message"));
        String[] u = addUser("oe", grandChild);
        // grandChild has no children but has an enabled user.
        assertEquals("当前组织及子组织下存在可用用户,不能禁用!", post(admin, "/sys/organization/disable/" + grandChild).getString("message"));
        // Editing with enabledFlag "0" applies the same child check as the disable endpoint.
        assertEquals("当前组织下存在可用子组织,不能禁用!", post(admin, "/sys/organization/edit", "id", parent, "name", "父组织" + tag,
                "code", "父组织" + tag, "parentId", "org-nanjing", "type", "3", "enabledFlag", "0").getString("message"));
        // Disabling the only user clears the last blocker.
        post(admin, "/sys/user/disable/" + u[0]);

        // The order matters: each disable succeeds only once the level below is already disabled.
        assertTrue(post(admin, "/sys/organization/disable/" + grandChild).getBooleanValue("success"));
        assertTrue(post(admin, "/sys/organization/disable/" + child).getBooleanValue("success"));
        assertTrue(post(admin, "/sys/organization/disable/" + parent).getBooleanValue("success"));
        assertEquals("0", org(parent).get("enabled_flag"));

        assertEquals("父级组织处于禁用状态,当前组织无法恢复启用!", post(admin, "/sys/organization/enable/" + child).getString("message"));
        assertEquals("父组织状态被禁用，不允许新增子组织", post(admin, "/sys/organization/add", "name", "N" + tag, "code", "N" + tag,
                "parentId", parent, "type", "3").getString("message"));
        assertTrue(post(admin, "/sys/organization/enable/" + parent).getBooleanValue("success"));
        // Enabling the parent does not re-enable the child; the child must be enabled separately.
        assertEquals("0", org(child).get("enabled_flag"));
        assertTrue(post(admin, "/sys/organization/enable/" + child).getBooleanValue("success"));
        assertEquals("1", org(child).get("enabled_flag"));
    }

    @Test
    void selectCityByUserOrganization() throws Exception {
        // Admin sees all cities, and the list is the same size as select-all-city.
        JSONArray all = get(admin, "/sys/organization/select-city").getJSONArray("data");
        assertTrue(all.stream().map(JSONObject.class::cast).anyMatch(o -> "org-wuxi".equals(o.getString("id"))));
        assertEquals(all.size(), get(admin, "/sys/organization/select-all-city").getJSONArray("data").size());

        String unit = addOrg("地市下级", "org-nanjing", "3");
        String[] u = addUser("oc", unit);
        MockHttpSession user = loginAs(u[1], u[2]);
        // A user in a unit under org-nanjing gets only the city above that unit.
        JSONArray own = get(user, "/sys/organization/select-city").getJSONArray("data");
        assertEquals(1, own.size());
        assertEquals("org-nanjing", own.getJSONObject(0).getString("id"));
    }
}
