/*
 * Tests role CRUD, the rule that a role held by a user can't be disabled, and the grouping of
 * enabled roles by the first letter of their pinyin. Every role here uses "r" plus the tag as its
 * role key, so a condition of "r" plus the tag selects only this test's roles. Deleting a role is
 * checked against sys_role, sys_auth and sys_role_resource together.
 */
package com.dorlera.zygk.js.admin.module.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import org.junit.jupiter.api.Test;

class SysRoleControllerTest extends SysTestSupport {

    /**
     * A null flag leaves out the enabledFlag parameter so the server default applies. The new id
     * is read back by the tag-suffixed name.
     */
    private String addRole(String name, String enabledFlag) throws Exception {
        if (enabledFlag == null) {
            post(admin, "/sys/role/add", "name", name + tag, "role", "r" + tag);
        } else {
            post(admin, "/sys/role/add", "name", name + tag, "role", "r" + tag, "enabledFlag", enabledFlag);
        }
        return jdbc.queryForObject("SELECT id FROM sys_role WHERE name = ?", String.class, name + tag);
    }

    @Test
    void listAddEditDeleteRole() throws Exception {
        String id = addRole("角色", null);
        // An empty enabledFlag is rejected, unlike a missing one, which gets the default checked
        // next.
        assertEquals("状态参数有误", post(admin, "/sys/role/add", "name", "空" + tag, "role", "x", "enabledFlag", "")
                .getString("message"));
        assertEquals("1", jdbc.queryForObject("SELECT enabled_flag FROM sys_role WHERE id = ?", String.class, id));
        // The name clashes with the role added above even though the role key differs.
        assertEquals("角色名称重复", post(admin, "/sys/role/add", "name", "角色" + tag, "role", "x").getString("message"));

        // The condition matches the role key, so only the one role is found.
        JSONObject page = get(admin, "/sys/role/", "pageNum", "1", "pageSize", "5", "condition", "r" + tag).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        assertTrue(post(admin, "/sys/role/edit", "id", id, "name", "角色改" + tag, "role", "r" + tag, "remark", "备注",
                "enabledFlag", "1").getBooleanValue("success"));
        assertEquals("角色改" + tag, get(admin, "/sys/role/" + id).getJSONObject("data").getString("name"));
        assertEquals("未查询到角色信息！", get(admin, "/sys/role/nothing").getString("message"));

        String[] u = addUser("rd", "org-nanjing");
        // Assigns role-base plus the new role, which is why roles-of-user returns two entries.
        post(admin, "/sys/user/edit", "id", u[0], "userName", u[1], "realName", "x", "userType", "0", "enabledFlag", "1",
                "roleIds", "role-base," + id);
        post(admin, "/sys/grant/resources-to-role", "roleId", id, "resourceIds", "res-sys-user");
        assertEquals(2, get(admin, "/sys/role/roles-of-user", "userName", u[1]).getJSONArray("data").size());

        assertTrue(post(admin, "/sys/role/delete", "roleId", id).getBooleanValue("success"));
        // The three counts are summed, so 0 proves the role, its user assignments and its resource
        // grants are all gone.
        assertEquals(0, jdbc.queryForObject("SELECT (SELECT count(*) FROM sys_role WHERE id = ?) + (SELECT count(*) FROM sys_auth"
                + " WHERE role_id = ?) + (SELECT count(*) FROM sys_role_resource WHERE role_id = ?)", Integer.class, id, id, id));
    }

    @Test
    void roleInUseCannotBeDisabled() throws Exception {
        String id = addRole("在用", "1");
        String[] u = addUser("ru", "org-nanjing");
        // The role list is only the new role, so the role is in use.
        post(admin, "/sys/user/edit", "id", u[0], "userName", u[1], "realName", "x", "userType", "0", "enabledFlag", "1",
                "roleIds", id);
        assertEquals("当前角色已有用户使用,请检查！", post(admin, "/sys/role/disable/" + id).getString("message"));
        // Editing enabledFlag to "0" is blocked by the same check as the disable endpoint.
        assertEquals("当前角色已有用户使用,请检查！", post(admin, "/sys/role/edit", "id", id, "name", "在用" + tag,
                "role", "r" + tag, "enabledFlag", "0").getString("message"));

        String free = addRole("空闲", "1");
        // A role no user holds can be disabled and enabled again.
        assertTrue(post(admin, "/sys/role/disable/" + free).getBooleanValue("success"));
        assertEquals("0", jdbc.queryForObject("SELECT enabled_flag FROM sys_role WHERE id = ?", String.class, free));
        assertTrue(post(admin, "/sys/role/enable/" + free).getBooleanValue("success"));
        assertEquals("1", jdbc.queryForObject("SELECT enabled_flag FROM sys_role WHERE id = ?", String.class, free));
    }

    @Test
    void groupByPinyinInitialSkipsDisabledRoles() throws Exception {
        addRole("安全员", "1");
        addRole("班长", "1");
        addRole("巴士", "1");
        addRole("Admin", "1");
        // 不用 would start with B; because it is disabled, the B group holds two roles instead of
        // three.
        addRole("不用", "0");
        JSONArray groups = get(admin, "/sys/role/group", "condition", "r" + tag).getJSONArray("data");
        // 安全员 and the Latin "Admin" fall under A, and 班长 and 巴士 under B. Groups come in letter
        // order.
        assertEquals(2, groups.size());
        assertEquals("首字母A", groups.getJSONObject(0).getString("groupName"));
        assertEquals(2, groups.getJSONObject(0).getJSONArray("list").size());
        assertEquals("首字母B", groups.getJSONObject(1).getString("groupName"));
        assertEquals(2, groups.getJSONObject(1).getJSONArray("list").size());
    }
}
