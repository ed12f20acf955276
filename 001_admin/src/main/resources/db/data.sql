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
INSERT INTO file_storage (id, name, type) VALUES
    ('1', '本地存储', 'local'),
    ('2', '对象存储', 'oss')
ON CONFLICT DO NOTHING;

INSERT INTO dic (id, group_code, code, name, parent_code, sort) VALUES
    ('dic-1006-1', '1006', '1006001', '一级风险', NULL, 1),
    ('dic-1006-2', '1006', '1006002', '二级风险', NULL, 2),
    ('dic-1006-3', '1006', '1006003', '三级风险', NULL, 3),
    ('dic-1006-4', '1006', '1006004', '四级风险', NULL, 4),
    ('dic-1006-5', '1006', '1006005', '五级风险', NULL, 5),
    ('dic-1025-1', '1025', '1025001', '输电', NULL, 1),
    ('dic-1025-2', '1025', '1025002', '变电', NULL, 2),
    ('dic-1025-3', '1025', '1025003', '配电', NULL, 3),
    ('dic-1025-4', '1025', '1025004', '基建', NULL, 4),
    ('dic-1025-5', '1025', '1025005', '营销', NULL, 5),
    ('dic-2101-1', '2101', '2101001', '待执行', NULL, 1),
    ('dic-2101-2', '2101', '2101002', '执行中', NULL, 2),
    ('dic-2101-3', '2101', '2101003', '已取消', NULL, 3),
    ('dic-2101-4', '2101', '2101004', '已结束', NULL, 4),
    ('dic-1000-1', '1000', '100001', '执法记录仪', NULL, 1),
    ('dic-1000-2', '1000', '100002', '定位仪', NULL, 2)
ON CONFLICT DO NOTHING;
