-- 根组织与系统管理员（密码 Admin@123，以 sm4.key 加密）
INSERT INTO sys_organization (id, name, code, short_name, type, parent_id, parent_ids, org_level, enabled_flag, is_shown, sort, data_source, creation_date)
VALUES ('org-root', '省公司', 'ROOT', '省公司', '1', NULL, NULL, 1, '1', '1', 1, 'local', now())
ON CONFLICT DO NOTHING;

INSERT INTO sys_user (id, user_name, real_name, password, type, enabled_flag, status, data_source, password_update_time, creation_date)
VALUES ('u-admin', 'admin', '系统管理员', 'bd598ed81d089046fddf08f173f23c00', '1', '1', '0', 'local', now(), now())
ON CONFLICT DO NOTHING;

INSERT INTO sys_user_org_map (id, user_id, org_id)
VALUES ('m-admin', 'u-admin', 'org-root')
ON CONFLICT DO NOTHING;

-- 登录相关参数
INSERT INTO config_param (id, name, value, remark, creation_date) VALUES
    ('cp-login-failed-times', 'account.login.failed.times', '3', '连续登录失败锁定次数', now()),
    ('cp-login-lock-duration', 'account.login.failed.lock.duration', '20', '登录失败锁定时长（分钟）', now()),
    ('cp-sessions-maximum', 'security.sessions.maximum', '1000', '系统最大会话数', now())
ON CONFLICT DO NOTHING;

-- [sys]

-- [device]

-- [task]

-- [fence]

-- [stat]

-- [common] 数据字典
