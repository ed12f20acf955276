/*
 * Covers the resource tree. Admin and a user granted one resource through a new role each list it
 * by type. Add and edit keep the stored parent_ids path and res_level, and delete, disable and
 * enable each have refusal rules. Deleting a resource also removes its role grants. Like the
 * organization tests, each step pairs an endpoint call with a direct table read.
 */
package com.dorlera.zygk.js.admin.module.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class SysResourceControllerTest extends SysTestSupport {

    /**
     * Posts an enabled resource with a tag-suffixed name and permission and ignores the reply. It
     * then looks the id up by name, so a refused add shows up as a queryForObject exception for an
     * empty result.
     */
    private String addResource(String name, String parentId, String type) throws Exception {
        post(admin, "/sys/resource/add", "name", name + tag, "type", type, "parentId", parentId, "enabledFlag", "1",
                "permission", "p:" + name + tag);
        return jdbc.queryForObject("SELECT id FROM sys_resource WHERE name = ?", String.class, name + tag);
    }

    /**
     * Unlike organizations, a top resource's path does not begin with a shared root: a child of
     * res-sys stores "res-sys" alone.
     */
    private Map<String, Object> res(String id) {
        return jdbc.queryForMap("SELECT parent_ids, res_level, enabled_flag FROM sys_resource WHERE id = ?", id);
    }

    @Test
    void treesAndPermissionsByUser() throws Exception {
        JSONArray all = get(admin, "/sys/resource/tree", "type", "all").getJSONArray("data");
        assertTrue(all.stream().map(JSONObject.class::cast).anyMatch(r -> "res-api-base".equals(r.getString("id"))));
        JSONArray menus = get(admin, "/sys/resource/tree", "type", "menu").getJSONArray("data");
        assertTrue(menus.stream().map(JSONObject.class::cast).noneMatch(r -> "res-api-base".equals(r.getString("id"))));
        // Admin's permission list is the single wildcard "*:*".
        assertEquals(List.of("*:*"), get(admin, "/sys/resource/permissions").getJSONArray("data"));

        post(admin, "/sys/role/add", "name", "菜单角色" + tag, "role", "m" + tag);
        String role = jdbc.queryForObject("SELECT id FROM sys_role WHERE name = ?", String.class, "菜单角色" + tag);
        // The new role is granted exactly one resource, res-sys-user.
        post(admin, "/sys/grant/resources-to-role", "roleId", role, "resourceIds", "res-sys-user");
        String[] u = addUser("rm", "org-nanjing");
        // Editing sets the user's full role list, so role-base is repeated next to the new role.
        post(admin, "/sys/user/edit", "id", u[0], "userName", u[1], "realName", "x", "userType", "0", "enabledFlag", "1",
                "roleIds", "role-base," + role);
        MockHttpSession user = loginAs(u[1], u[2]);

        // The user's menu tree holds res-sys with res-sys-user as its only child, so a granted
        // resource brings its ancestor into the tree.
        JSONArray tree = get(user, "/sys/resource/tree", "type", "menu").getJSONArray("data");
        assertEquals(1, tree.size());
        assertEquals("res-sys", tree.getJSONObject(0).getString("id"));
        JSONArray children = tree.getJSONObject(0).getJSONArray("children");
        assertEquals(1, children.size());
        assertEquals("res-sys-user", children.getJSONObject(0).getString("id"));
        assertEquals(List.of("sys:user:view"), get(user, "/sys/resource/permissions").getJSONArray("data"));
        // This user may not list type "all", so the reply fails instead of returning a reduced
        // tree.
        assertEquals(false, get(user, "/sys/resource/tree", "type", "all").getBooleanValue("success"));
    }

    @Test
    void addEditDeleteResource() throws Exception {
        String dir = addResource("目录", "res-sys", "1");
        String button = addResource("按钮", dir, "2");
        assertEquals("res-sys," + dir, res(button).get("parent_ids"));
        // Levels count from res-sys at 1: dir is 2 and button is 3.
        assertEquals(3, res(button).get("res_level"));
        assertEquals("父资源不存在！", post(admin, "/sys/resource/add", "name", "x", "type", "2", "parentId", "nothing")
                .getString("message"));

        // An empty parentId moves dir to the top. Its level becomes 1, and the button's path and
        // level are rewritten to dir alone and 2.
        assertTrue(post(admin, "/sys/resource/edit", "id", dir, "name", "目录改" + tag, "type", "0", "enabledFlag", "1",
                "parentId", "").getBooleanValue("success"));
        assertEquals(1, res(dir).get("res_level"));
        assertEquals(2, res(button).get("res_level"));
        assertEquals(dir, res(button).get("parent_ids"));

        // A grant row is made for a role id that no part of this test creates, so the count below
        // has something to remove.
        post(admin, "/sys/grant/resources-to-role", "roleId", "role-x" + tag, "resourceIds", button);
        // dir still has button as a child.
        assertEquals("该资源拥有子资源，不允许直接删除！", post(admin, "/sys/resource/delete", "resourceId", dir).getString("message"));
        assertTrue(post(admin, "/sys/resource/delete", "resourceId", button).getBooleanValue("success"));
        // Deleting a resource removes its rows in sys_role_resource.
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM sys_role_resource WHERE resource_id = ?", Integer.class, button));
        // With button gone, dir has no children and can be deleted.
        assertTrue(post(admin, "/sys/resource/delete", "resourceId", dir).getBooleanValue("success"));
    }

    @Test
    void disableCascadesAndEnableNeedsEnabledParent() throws Exception {
        String dir = addResource("禁用目录", "res-sys", "1");
        String child = addResource("禁用子项", dir, "2");
        String grandChild = addResource("禁用孙项", child, "3");
        assertTrue(post(admin, "/sys/resource/disable/" + dir).getBooleanValue("success"));
        // The grandchild two levels down is disabled too.
        assertEquals("0", res(grandChild).get("enabled_flag"));
        assertEquals("1", res("res-sys").get("enabled_flag"));

        assertEquals("父资源被禁用，不能启用该资源。", post(admin, "/sys/resource/enable/" + child).getString("message"));
        // The add is refused because its parent, dir, is disabled.
        assertEquals("父资源状态被禁用，不允许新增子资源", post(admin, "/sys/resource/add", "name", "x", "type", "2",
                "parentId", dir).getString("message"));
        assertTrue(post(admin, "/sys/resource/enable/" + dir).getBooleanValue("success"));
        assertTrue(post(admin, "/sys/resource/enable/" + child).getBooleanValue("success"));
        assertEquals("1", res(child).get("enabled_flag"));
        // Re-enabling child leaves grandChild disabled.
        assertEquals("0", res(grandChild).get("enabled_flag"));
    }
}
