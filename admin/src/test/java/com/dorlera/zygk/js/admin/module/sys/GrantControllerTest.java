/*
 * Exercises the role-grant endpoints through the request helpers inherited from SysTestSupport:
 * granting resources to a role, reading the granted ids and tree back, checking that earlier
 * grants survive a failed grant call, and paging the users of a role.
 */
package com.dorlera.zygk.js.admin.module.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

class GrantControllerTest extends SysTestSupport {

    @Test
    void grantResourcesAndReadThemBack() throws Exception {
        // The role name and code carry tag, so the lookup by name finds only this role.
        post(admin, "/sys/role/add", "name", "授权角色" + tag, "role", "g" + tag);
        String role = jdbc.queryForObject("SELECT id FROM sys_role WHERE name = ?", String.class, "授权角色" + tag);
        post(admin, "/sys/grant/resources-to-role", "roleId", role, "resourceIds", "res-sys-role,res-api-base");
        // The second grant replaces the first, so only res-sys-user and res-sys-org are read back.
        assertTrue(post(admin, "/sys/grant/resources-to-role", "roleId", role, "resourceIds", "res-sys-user,res-sys-org")
                .getBooleanValue("success"));

        JSONArray ids = get(admin, "/sys/grant/resourceIds", "roleId", role).getJSONArray("data");
        assertEquals(2, ids.size());
        assertTrue(ids.containsAll(List.of("res-sys-user", "res-sys-org")));
        // Without a roleId the id list is empty.
        assertEquals(0, get(admin, "/sys/grant/resourceIds").getJSONArray("data").size());

        // The tree is rooted at res-sys with the two granted resources as its children.
        JSONArray tree = get(admin, "/sys/grant/resources-of-role", "roleId", role).getJSONArray("data");
        assertEquals(1, tree.size());
        JSONObject root = tree.getJSONObject(0);
        assertEquals("res-sys", root.getString("id"));
        assertEquals(2, root.getJSONArray("children").size());
    }

    /**
     * Runs outside the test transaction, so the query sees what the grant endpoint itself
     * committed or rolled back; the rows then persist, which is why finally deletes them.
     */
    @Test
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    void failedGrantKeepsTheOldGrants() throws Exception {
        String role = "role-g" + tag;
        try {
            post(admin, "/sys/grant/resources-to-role", "roleId", role, "resourceIds", "res-sys-role");
            // The list carries a 65-character id; this call is expected to leave no trace, not
            // even res-sys-user.
            post(admin, "/sys/grant/resources-to-role", "roleId", role, "resourceIds", "res-sys-user," + "x".repeat(65));
            assertEquals(List.of("res-sys-role"), jdbc.queryForList("SELECT resource_id FROM sys_role_resource WHERE role_id = ?",
                    String.class, role));
        } finally {
            jdbc.update("DELETE FROM sys_role_resource WHERE role_id = ?", role);
        }
    }

    @Test
    void usersOfRoleArePaged() throws Exception {
        addUser("ga", "org-nanjing");
        addUser("gb", "org-wuxi");
        // Counted before the request so the page total can be compared with the rows that actually
        // hold role-base.
        int before = jdbc.queryForObject("SELECT count(*) FROM sys_auth WHERE role_id = 'role-base'", Integer.class);
        JSONObject page = get(admin, "/sys/grant/users-of-role", "roleId", "role-base", "pageNum", "1", "pageSize", "1")
                .getJSONObject("data");
        assertEquals(before, page.getIntValue("total"));
        assertEquals(1, page.getJSONArray("rows").size());
        // At least two holders exist, so a page size of 1 really does truncate the rows.
        assertTrue(before >= 2);
        assertEquals("角色id不能为空！", get(admin, "/sys/grant/users-of-role").getString("message"));
    }
}
