/*
 * Inserts rows straight through JdbcTemplate so controller tests can start from orgs, plans,
 * executions, files and patrol logs. Each method generates its own id with id(), fills the columns
 * the tests do not vary with fixed values, and returns the id for later calls. Calls chain: org
 * feeds task, and task feeds file and patrolLog.
 */
package com.dorlera.zygk.js.admin.module.task;

import java.time.LocalDateTime;
import java.util.UUID;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Rows that the wider system writes (organizations, plans, executions, files, patrol logs), inserted
 * inside the calling test's transaction.
 */
public final class TaskTestRows {

    private TaskTestRows() {
    }

    /**
     * A random UUID with hyphens removed, 32 hex characters, used as every primary key here.
     */
    public static String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A county org under the seeded root. */
    public static String org(JdbcTemplate jdbc) {
        // Name and code are both i5- plus the id, so tests can predict the org's name.
        String id = id();
        jdbc.update("INSERT INTO sys_organization (id, name, code, type, parent_id, parent_ids) VALUES (?, ?, ?, '3', 'org-root', 'org-root')",
                id, "i5-" + id, "i5-" + id);
        return id;
    }

    public static String task(JdbcTemplate jdbc, String orgId, String name, String workProgress) {
        String id = id();
        // The plan starts one hour ago, truncated to whole seconds, and ends eight hours after
        // that, so the current time falls inside its window.
        LocalDateTime begin = LocalDateTime.now().withNano(0).minusHours(1);
        jdbc.update("INSERT INTO task_info (id, task_id, task_name, org_id, city_org_id, enabled_flag, work_progress, is_important, "
                        + "begin_time, end_time, fzr_real_name, fzr_phone, major_type) VALUES (?, ?, ?, ?, ?, '1', ?, '0', ?, ?, '张三', '13812345678', '1025001')",
                id, id, name, orgId, orgId, workProgress, begin, begin.plusHours(8));
        return id;
    }

    public static void exec(JdbcTemplate jdbc, String taskId, String deviceCode, String userName) {
        // The execution row is not deleted and starts at the current time.
        jdbc.update("INSERT INTO task_exec_det (id, exec_device_code, exec_user_name, exec_user_real_name, task_id, del_flag, work_progress, exec_begin_at) "
                + "VALUES (?, ?, ?, '执行人', ?, '0', '2101002', now())", id(), deviceCode, userName, taskId);
    }

    /** A file_info row and, when taskId is given, its task_exec_user_files row. */
    public static String file(JdbcTemplate jdbc, String taskId, String fileType, String path, Long timeLong) {
        // file_size is always 100 and the name is the id plus .dat. The path is stored as given,
        // and nothing is written to disk.
        String fileId = id();
        jdbc.update("INSERT INTO file_info (id, file_name, file_size, file_type, file_path, enabled_flag, created_at) VALUES (?, ?, 100, ?, ?, '1', now())",
                fileId, fileId + ".dat", fileType, path);
        if (taskId != null) {
            // Every execution-file row starts unmarked with the fixed device and executor.
            // timeLong may be null, as for images.
            jdbc.update("INSERT INTO task_exec_user_files (id, file_id, exec_device_code, exec_user_name, exec_user_real_name, del_flag, time_long, "
                    + "task_id, is_marked, video_begin_at) VALUES (?, ?, 'DEV-I5', 'exec-i5', '执行人', '0', ?, ?, FALSE, now())", id(), fileId, timeLong, taskId);
        }
        return fileId;
    }

    /**
     * timeLong is in seconds, as the 1200-second log shown as 00:20:00 confirms. fileId may be
     * null.
     */
    public static String patrolLog(JdbcTemplate jdbc, String taskId, String fileId, String userName, long timeLong) {
        String id = id();
        jdbc.update("INSERT INTO patrol_log (id, user_name, user_real_name, user_city_org_id, begin_time, end_time, time_long, patrol_type, source, "
                        + "client_ip, file_id, task_id, task_exec_user_name, task_exec_device_code, ip_source, create_time) "
                        + "VALUES (?, ?, '巡查人', 'org-root', now(), now(), ?, '1', 'HSZX', '10.0.0.1', ?, ?, 'exec-i5', 'DEV-I5', '1', now())",
                id, userName, timeLong, fileId, taskId);
        return id;
    }
}
