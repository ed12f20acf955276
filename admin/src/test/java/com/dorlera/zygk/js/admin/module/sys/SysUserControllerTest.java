/*
 * Drives the user-management endpoints through the SysTestSupport helpers and checks both the JSON
 * answers and the rows left in the database. Each test creates its own org and user, which the
 * helpers return as an array read as id, user name and password. Account state set through the
 * admin session is then read back by logging in as that user. failedAddLeavesNoUser runs outside a
 * test-managed transaction, so it deletes its own rows.
 */
package com.dorlera.zygk.js.admin.module.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dorlera.common.util.PasswordUtils;
import com.dorlera.zygk.js.admin.LoginHelper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

class SysUserControllerTest extends SysTestSupport {

    @Test
    void addEditDeleteUser() throws Exception {
        String org = addOrg("用户组织", "org-nanjing", "3");
        // u[0] is the id, u[1] the user name and u[2] the generated password, as the later calls
        // use them. The generated password must pass the same strength rule that updatePassWord
        // enforces.
        String[] u = addUser("ua", org);
        assertTrue(PasswordUtils.isStrongPassword(u[2]));
        // A second add with an existing user name must be refused with the duplicate-account
        // message.
        assertEquals("账号重复!", post(admin, "/sys/user/add", "userName", u[1], "realName", "x", "userType", "0",
                "orgId", org, "roleIds", "role-base", "enabledFlag", "1").getString("message"));

        // The edit sends no roleIds, yet the detail below still lists role-base. Changing name and
        // org therefore leaves the role mapping in place.
        assertTrue(post(admin, "/sys/user/edit", "id", u[0], "userName", u[1], "realName", "改名", "userType", "0",
                "enabledFlag", "1", "orgId", "org-wuxi").getBooleanValue("success"));
        JSONObject detail = get(admin, "/sys/user/" + u[0]).getJSONObject("data");
        assertEquals("改名", detail.getJSONObject("user").getString("realName"));
        assertEquals("org-wuxi", detail.getJSONObject("org").getString("id"));
        assertEquals("role-base", detail.getJSONArray("role").getJSONObject(0).getString("id"));
        // The detail view must not carry the password field at all, not even an empty one.
        assertFalse(detail.getJSONObject("user").containsKey("password"));

        assertTrue(post(admin, "/sys/user/delete", "userId", u[0]).getBooleanValue("success"));
        // The FULL JOIN counts rows left in either the org map or the auth table for this user, so
        // zero proves delete removed both mappings.
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM sys_user_org_map m FULL JOIN sys_auth a ON a.user_id = m.user_id"
                + " WHERE m.user_id = ? OR a.user_id = ?", Integer.class, u[0], u[0]));
        // The seeded u-admin account is protected from deletion.
        assertEquals("不能删除admin用户！", post(admin, "/sys/user/delete", "userId", "u-admin").getString("message"));
    }

    @Test
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    void failedAddLeavesNoUser() throws Exception {
        String userName = "ur" + tag;
        try {
            // The second role id is 65 characters long. The test relies on it to make the add fail
            // after the user row would already have been written.
            post(admin, "/sys/user/add", "userName", userName, "realName", "回滚", "userType", "0", "orgId", "org-nanjing",
                    "roleIds", "role-base," + "x".repeat(65), "enabledFlag", "1");
            // Zero rows for the name means the failed add rolled back the user insert too.
            assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM sys_user WHERE user_name = ?", Integer.class, userName));
        } finally {
            // The mapping rows are deleted first because their subqueries find the user by name.
            // Deleting sys_user first would leave them unmatched.
            jdbc.update("DELETE FROM sys_auth WHERE user_id IN (SELECT id FROM sys_user WHERE user_name = ?)", userName);
            jdbc.update("DELETE FROM sys_user_org_map WHERE user_id IN (SELECT id FROM sys_user WHERE user_name = ?)", userName);
            jdbc.update("DELETE FROM sys_user WHERE user_name = ?", userName);
        }
    }

    @Test
    void pageAndUserListCoverTheOrgSubtree() throws Exception {
        String org = addOrg("分页组织", "org-nanjing", "3");
        String[] u = addUser("up", org);
        // The user sits in a child org of org-nanjing, so filtering by org-nanjing must still find
        // exactly one row.
        JSONObject page = get(admin, "/sys/user/page", "orgId", "org-nanjing", "userName", u[1], "pageNum", "1", "pageSize", "10")
                .getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        JSONObject row = page.getJSONArray("rows").getJSONObject(0);
        // orgNamePath joins the names from the root down with "--", ending in the new org's name
        // plus the test tag.
        assertEquals("省公司--南京供电公司--分页组织" + tag, row.getString("orgNamePath"));
        // The page view masks the middle four digits of the mobile number. userList below returns
        // it unmasked.
        assertEquals("138****5678", row.getString("mobile"));
        assertEquals("基础角色", row.getString("roleName"));

        // org-wuxi is not an ancestor of the new org, so the same name filter there gives zero
        // rows.
        assertEquals(0, get(admin, "/sys/user/page", "orgId", "org-wuxi", "userName", u[1], "pageNum", "1", "pageSize", "10")
                .getJSONObject("data").getIntValue("total"));
        JSONArray list = get(admin, "/sys/user/userList", "userName", u[1]).getJSONArray("data");
        assertEquals("13812345678", list.getJSONObject(0).getString("mobile"));
    }

    @Test
    void exportsWriteUserRows() throws Exception {
        String[] u = addUser("ue", "org-nanjing");
        // leader_level is set directly, and the export is expected to render it as the label
        // checked in column 6.
        jdbc.update("UPDATE sys_user SET leader_level = '1010002' WHERE id = ?", u[0]);
        List<Map<Integer, String>> rows = readXlsx(admin, "/sys/user/batchExport", "userName", u[1]);
        // Two rows: the header row (序号 in column 0) and the one matching user. Column 2 holds the
        // user name.
        assertEquals(2, rows.size());
        assertEquals("序号", rows.get(0).get(0));
        assertEquals(u[1], rows.get(1).get(2));
        assertEquals("二级", rows.get(1).get(6));

        // The ids are comma-separated. Two users give header plus two rows, three in all.
        rows = readXlsx(admin, "/sys/user/export", "userIds", u[0] + ",u-admin");
        assertEquals(3, rows.size());
        // With no userIds the endpoint answers JSON with the prompt message instead of a workbook.
        assertEquals("请选择要导出的用户！", get(admin, "/sys/user/export").getString("message"));
    }

    @Test
    void enableDisableLockUnlock() throws Exception {
        String org = addOrg("状态组织", "org-nanjing", "3");
        String[] u = addUser("us", org);
        // Each state change is checked through a real login attempt, which must report the
        // matching message.
        post(admin, "/sys/user/disable/" + u[0]);
        assertEquals("账户被禁用，请联系管理员!", login(u[1], u[2]).getString("message"));
        post(admin, "/sys/user/enable/" + u[0]);
        assertTrue(login(u[1], u[2]).getBooleanValue("success"));

        post(admin, "/sys/user/lock/" + u[0]);
        assertEquals("账户被锁定，请联系管理员!", login(u[1], u[2]).getString("message"));
        post(admin, "/sys/user/unlock/" + u[0]);
        assertTrue(login(u[1], u[2]).getBooleanValue("success"));

        // The org is disabled directly in the table. Enabling a user whose org is disabled is then
        // refused.
        jdbc.update("UPDATE sys_organization SET enabled_flag = '0' WHERE id = ?", org);
        assertEquals("该用户所属组织处于禁用状态，不可启用！", post(admin, "/sys/user/enable/" + u[0]).getString("message"));

        // A plain user session lacks the grant for lock, so locking u-admin answers resultCode
        // 403.
        MockHttpSession user = loginAs(u[1], u[2]);
        assertEquals("403", post(user, "/sys/user/lock/u-admin").getString("resultCode"));
    }

    @Test
    void lockAfterFailedLoginsAndUnlockByAdminOrTime() throws Exception {
        String[] u = addUser("ul", "org-nanjing");
        // Three wrong passwords in a row each get the same wrong-password message, and together
        // they lock the account.
        for (int i = 0; i < 3; i++) {
            assertEquals("用户名或者密码输入错误，请重新输入!", login(u[1], "Wrong@123").getString("message"));
        }
        // status '1' is the locked state that login then reports.
        assertEquals("1", jdbc.queryForObject("SELECT status FROM sys_user WHERE id = ?", String.class, u[0]));
        assertEquals("账户被锁定，请联系管理员!", login(u[1], u[2]).getString("message"));
        post(admin, "/sys/user/unlock/" + u[0]);
        assertTrue(login(u[1], u[2]).getBooleanValue("success"));
        // A successful login after the admin unlock leaves the failure counter at zero.
        assertEquals(0, jdbc.queryForObject("SELECT fail_times FROM sys_login_fail WHERE user_name = ?", Integer.class, u[1]));

        for (int i = 0; i < 3; i++) {
            login(u[1], "Wrong@123");
        }
        assertEquals("账户被锁定，请联系管理员!", login(u[1], u[2]).getString("message"));
        // Moving lock_expire_time one minute into the past lets the next correct login pass
        // without an admin unlock, and status returns to '0'.
        jdbc.update("UPDATE sys_user SET lock_expire_time = now() - INTERVAL '1 minute' WHERE id = ?", u[0]);
        assertTrue(login(u[1], u[2]).getBooleanValue("success"));
        assertEquals("0", jdbc.queryForObject("SELECT status FROM sys_user WHERE id = ?", String.class, u[0]));
    }

    @Test
    void resetGivesWorkingPasswordAndAuditRow() throws Exception {
        String[] u = addUser("ur", "org-nanjing");
        // reset answers the new password in data. The old one (u[2]) must stop working.
        String password = post(admin, "/sys/user/reset/" + u[0]).getString("data");
        assertTrue(PasswordUtils.isStrongPassword(password));
        assertFalse(login(u[1], u[2]).getBooleanValue("success"));
        assertTrue(login(u[1], password).getBooleanValue("success"));
        // Exactly one resetPassWord audit row with evt_type '1' is written for the user.
        assertEquals(1, jdbc.queryForObject("SELECT count(*) FROM sys_operlog WHERE user_name = ? AND point = 'resetPassWord'"
                + " AND evt_type = '1'", Integer.class, u[1]));
    }

    @Test
    void updatePassWordChecksStrengthOldPasswordAndUserName() throws Exception {
        String[] u = addUser("uw", "org-nanjing");
        MockHttpSession user = loginAs(u[1], u[2]);
        // Each pair is a new password and the message it must draw. abcdefgh has one character
        // class; Ab1@ has four classes but only four characters. The third reuses the old
        // password, and the fourth contains the user name.
        String[][] refused = {
                {"abcdefgh", "密码至少包含数字、小写字母、大写字母和特殊字符中的三种且长度必须不小于8位！"},
                {"Ab1@", "密码至少包含数字、小写字母、大写字母和特殊字符中的三种且长度必须不小于8位！"},
                {u[2], "新密码与原密码相同！"},
                {"X1" + u[1], "密码中不可包含用户名！"}};
        for (String[] c : refused) {
            // c[0] is passed as the assertion message so a failure names the rejected password.
            assertEquals(c[1], updatePassWord(user, c[0], u[2]).getString("message"), c[0]);
        }
        // Newpass123 has upper, lower and digit, so it passes the strength check and reaches the
        // old-password check, which fails.
        assertEquals("原密码错误！", updatePassWord(user, "Newpass123", "Other@123").getString("message"));
        // newpass_123 mixes lowercase, digits and a special character (three classes, 11
        // characters), so it is accepted.
        assertTrue(updatePassWord(user, "newpass_123", u[2]).getBooleanValue("success"));
        assertTrue(login(u[1], "newpass_123").getBooleanValue("success"));
        assertEquals(1, jdbc.queryForObject("SELECT count(*) FROM sys_operlog WHERE user_name = ? AND point = 'updatePassWord'",
                Integer.class, u[1]));
    }

    /**
     * Both passwords are sent through LoginHelper.encrypt, the same encoding the login form uses.
     */
    private JSONObject updatePassWord(MockHttpSession session, String newPassWord, String oldPassWord) throws Exception {
        return post(session, "/sys/user/updatePassWord", "newPassWord", LoginHelper.encrypt(newPassWord),
                "oldPassWord", LoginHelper.encrypt(oldPassWord));
    }

    @Test
    void currentAndCheckUser() throws Exception {
        // The seeded admin belongs to org-root.
        JSONObject current = get(admin, "/sys/user/current").getJSONObject("data");
        assertEquals("admin", current.getJSONObject("user").getString("userName"));
        assertEquals("org-root", current.getJSONObject("org").getString("id"));

        String[] u = addUser("uc", "org-nanjing");
        MockHttpSession user = loginAs(u[1], u[2]);
        // checkUser answers "1" on the first login of a new user and "0" on the next one.
        assertEquals("1", get(user, "/sys/user/checkUser").getString("data"));
        user = loginAs(u[1], u[2]);
        assertEquals("0", get(user, "/sys/user/checkUser").getString("data"));
        // Backdating password_update_time by 91 days makes the next login's checkUser answer "2".
        jdbc.update("UPDATE sys_user SET password_update_time = now() - INTERVAL '91 days' WHERE id = ?", u[0]);
        user = loginAs(u[1], u[2]);
        assertEquals("2", get(user, "/sys/user/checkUser").getString("data"));
    }
}
