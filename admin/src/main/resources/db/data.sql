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
-- 行政区域：省、地市、区县（编码与组织的所属地市、区县一致）
INSERT INTO sys_region (code, name, parent_code, level, lng, lat) VALUES
    ('320000', '江苏省', NULL, 1, 118.763232, 32.061707),
    ('320100', '南京市', '320000', 2, 118.796877, 32.060255),
    ('320200', '无锡市', '320000', 2, 120.311910, 31.491169),
    ('320102', '玄武区', '320100', 3, 118.797861, 32.048498),
    ('320104', '秦淮区', '320100', 3, 118.794744, 32.039113),
    ('320105', '建邺区', '320100', 3, 118.731694, 32.003552),
    ('320205', '锡山区', '320200', 3, 120.357297, 31.589719),
    ('320206', '惠山区', '320200', 3, 120.298433, 31.680335)
ON CONFLICT DO NOTHING;

-- 地市组织（根组织下）
INSERT INTO sys_organization (id, name, code, short_name, type, parent_id, parent_ids, org_level, enabled_flag, is_shown, sort, belong_city_code, data_source, creation_date) VALUES
    ('org-nanjing', '南京供电公司', 'NJ', '南京', '2', 'org-root', 'org-root', 2, '1', '1', 1, '320100', 'local', now()),
    ('org-wuxi', '无锡供电公司', 'WX', '无锡', '2', 'org-root', 'org-root', 2, '1', '1', 2, '320200', 'local', now())
ON CONFLICT DO NOTHING;

-- 系统菜单、基础接口与基础角色
INSERT INTO sys_resource (id, name, identifier, url, method, permission, icon, res_type, res_level, show_order, parent_id, parent_ids, enabled_flag, creation_date) VALUES
    ('res-sys', '系统管理', 'system', NULL, NULL, NULL, 'setting', '0', 1, 90, NULL, NULL, '1', now()),
    ('res-sys-user', '用户管理', 'sys-user', NULL, NULL, 'sys:user:view', 'user', '1', 2, 1, 'res-sys', 'res-sys', '1', now()),
    ('res-sys-org', '组织管理', 'sys-org', NULL, NULL, 'sys:org:view', 'tree', '1', 2, 2, 'res-sys', 'res-sys', '1', now()),
    ('res-sys-role', '角色管理', 'sys-role', NULL, NULL, 'sys:role:view', 'peoples', '1', 2, 3, 'res-sys', 'res-sys', '1', now()),
    ('res-sys-resource', '资源管理', 'sys-resource', NULL, NULL, 'sys:resource:view', 'tree-table', '1', 2, 4, 'res-sys', 'res-sys', '1', now()),
    ('res-sys-ipwhite', 'IP白名单', 'sys-ip-white', NULL, NULL, 'sys:ipwhite:view', 'lock', '1', 2, 5, 'res-sys', 'res-sys', '1', now()),
    ('res-sys-log', '系统日志', 'sys-log', NULL, NULL, 'sys:log:view', 'log', '1', 2, 6, 'res-sys', 'res-sys', '1', now()),
    ('res-api-base', '基础接口', 'api-base', NULL, NULL, NULL, NULL, '2', 1, 99, NULL, NULL, '1', now()),
    ('res-api-current', '当前用户', 'api-user-current', '/sys/user/current', 'GET', NULL, NULL, '3', 2, 1, 'res-api-base', 'res-api-base', '1', now()),
    ('res-api-check', '用户检查', 'api-user-check', '/sys/user/checkUser', 'GET', NULL, NULL, '3', 2, 2, 'res-api-base', 'res-api-base', '1', now()),
    ('res-api-password', '修改密码', 'api-user-password', '/sys/user/updatePassWord', 'POST', NULL, NULL, '3', 2, 3, 'res-api-base', 'res-api-base', '1', now()),
    ('res-api-res-tree', '菜单树', 'api-resource-tree', '/sys/resource/tree', 'GET', NULL, NULL, '3', 2, 4, 'res-api-base', 'res-api-base', '1', now()),
    ('res-api-perms', '权限字符串', 'api-resource-perms', '/sys/resource/permissions', 'GET', NULL, NULL, '3', 2, 5, 'res-api-base', 'res-api-base', '1', now()),
    ('res-api-org-tree', '组织树', 'api-org-tree', '/sys/organization/tree', 'GET', NULL, NULL, '3', 2, 6, 'res-api-base', 'res-api-base', '1', now()),
    ('res-api-city', '地市下拉', 'api-org-city', '/sys/organization/select-city', 'GET', NULL, NULL, '3', 2, 7, 'res-api-base', 'res-api-base', '1', now()),
    ('res-api-dic', '数据字典', 'api-dic', '/pub/dic/**', 'ALL', NULL, NULL, '3', 2, 8, 'res-api-base', 'res-api-base', '1', now())
ON CONFLICT DO NOTHING;

INSERT INTO sys_role (id, name, role, remark, enabled_flag, creation_date) VALUES
    ('role-base', '基础角色', 'base', '登录后可用的基础接口', '1', now())
ON CONFLICT DO NOTHING;

INSERT INTO sys_role_resource (id, role_id, resource_id) VALUES
    ('rr-base-current', 'role-base', 'res-api-current'),
    ('rr-base-check', 'role-base', 'res-api-check'),
    ('rr-base-password', 'role-base', 'res-api-password'),
    ('rr-base-res-tree', 'role-base', 'res-api-res-tree'),
    ('rr-base-perms', 'role-base', 'res-api-perms'),
    ('rr-base-org-tree', 'role-base', 'res-api-org-tree'),
    ('rr-base-city', 'role-base', 'res-api-city'),
    ('rr-base-dic', 'role-base', 'res-api-dic')
ON CONFLICT DO NOTHING;

-- 外部协作单位及其用户（由外部同步，程序内无写入）
INSERT INTO sys_out_company (id, name, code) VALUES
    ('oc-1', '江苏电力工程有限公司', 'OC001'),
    ('oc-2', '南京输变电建设有限公司', 'OC002'),
    ('oc-3', '无锡电力安装有限公司', 'OC003')
ON CONFLICT DO NOTHING;

INSERT INTO sys_out_user (id, user_name, real_name, out_company_id) VALUES
    ('ou-1', 'wangqiang', '王强', 'oc-1'),
    ('ou-2', 'lijun', '李军', 'oc-1'),
    ('ou-3', 'zhaomin', '赵敏', 'oc-2'),
    ('ou-4', 'chenlei', '陈磊', 'oc-3')
ON CONFLICT DO NOTHING;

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
    ('dic-1000-2', '1000', '100002', '定位仪', NULL, 2),
    ('dic-1010-1', '1010', '1010001', '一级', NULL, 1),
    ('dic-1010-2', '1010', '1010002', '二级', NULL, 2),
    ('dic-1010-3', '1010', '1010003', '三级', NULL, 3)
ON CONFLICT DO NOTHING;
