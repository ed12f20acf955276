-- 系统管理
CREATE TABLE IF NOT EXISTS sys_organization (
    id                 VARCHAR(64) PRIMARY KEY,
    name               VARCHAR(200) NOT NULL UNIQUE,
    code               VARCHAR(100) NOT NULL UNIQUE,
    short_name         VARCHAR(200),
    type               VARCHAR(2),
    parent_id          VARCHAR(64),
    parent_ids         VARCHAR(2000),
    org_level          INT,
    enabled_flag       VARCHAR(2) DEFAULT '1',
    is_shown           VARCHAR(2),
    sort               INT,
    belong_city_code   VARCHAR(32),
    belong_county_code VARCHAR(32),
    data_source        VARCHAR(32),
    creation_date      TIMESTAMP,
    created_by         VARCHAR(64),
    updated_date       TIMESTAMP,
    updated_by         VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS sys_user (
    id                   VARCHAR(64) PRIMARY KEY,
    user_name            VARCHAR(64) NOT NULL UNIQUE,
    real_name            VARCHAR(100),
    password             VARCHAR(200),
    email                VARCHAR(200),
    mobile               VARCHAR(32),
    type                 VARCHAR(2) DEFAULT '0',
    enabled_flag         VARCHAR(2) DEFAULT '1',
    status               VARCHAR(2) DEFAULT '0',
    leader_level         VARCHAR(32),
    data_source          VARCHAR(32),
    created_by           VARCHAR(64),
    updated_by           VARCHAR(64),
    lock_expire_time     TIMESTAMP,
    password_update_time TIMESTAMP,
    creation_date        TIMESTAMP,
    update_date          TIMESTAMP
);

CREATE TABLE IF NOT EXISTS sys_user_org_map (
    id      VARCHAR(64) PRIMARY KEY,
    user_id VARCHAR(64) NOT NULL UNIQUE,
    org_id  VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS sys_role (
    id            VARCHAR(64) PRIMARY KEY,
    name          VARCHAR(100) NOT NULL,
    role          VARCHAR(100),
    remark        VARCHAR(500),
    enabled_flag  VARCHAR(2) DEFAULT '1',
    creation_date TIMESTAMP,
    created_by    VARCHAR(64),
    updated_date  TIMESTAMP,
    updated_by    VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS sys_auth (
    id            VARCHAR(64) PRIMARY KEY,
    user_id       VARCHAR(64) NOT NULL,
    role_id       VARCHAR(64) NOT NULL,
    type          VARCHAR(16),
    creation_date TIMESTAMP,
    created_by    VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS sys_resource (
    id            VARCHAR(64) PRIMARY KEY,
    name          VARCHAR(100),
    identifier    VARCHAR(100),
    url           VARCHAR(500),
    method        VARCHAR(16),
    permission    VARCHAR(200),
    icon          VARCHAR(200),
    res_type      VARCHAR(2),
    res_level     INT,
    show_order    INT,
    parent_id     VARCHAR(64),
    parent_ids    VARCHAR(2000),
    enabled_flag  VARCHAR(2) DEFAULT '1',
    creation_date TIMESTAMP,
    created_by    VARCHAR(64),
    updated_date  TIMESTAMP,
    updated_by    VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS sys_role_resource (
    id          VARCHAR(64) PRIMARY KEY,
    role_id     VARCHAR(64) NOT NULL,
    resource_id VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS sys_login_fail (
    id              BIGINT PRIMARY KEY,
    user_name       VARCHAR(64),
    fail_times      INT,
    last_login_time TIMESTAMP,
    remark          VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS sys_operlog (
    id            BIGINT PRIMARY KEY,
    user_name     VARCHAR(64),
    action_name   VARCHAR(500),
    point         VARCHAR(500),
    ip_addr       VARCHAR(64),
    ip_source     VARCHAR(16),
    evt_type      VARCHAR(2),
    evt_result    VARCHAR(2),
    ex_msg        TEXT,
    creation_date TIMESTAMP
);
CREATE INDEX IF NOT EXISTS idx_sys_operlog_type_date ON sys_operlog (evt_type, creation_date);

CREATE TABLE IF NOT EXISTS sys_region (
    code        VARCHAR(32) PRIMARY KEY,
    name        VARCHAR(100),
    parent_code VARCHAR(32),
    level       INT,
    lng         NUMERIC(12, 6),
    lat         NUMERIC(12, 6)
);

-- 系统参数
CREATE TABLE IF NOT EXISTS config_param (
    id            VARCHAR(64) PRIMARY KEY,
    name          VARCHAR(200) NOT NULL UNIQUE,
    value         VARCHAR(2000),
    remark        VARCHAR(500),
    creation_date TIMESTAMP,
    update_date   TIMESTAMP
);

-- 数据字典
CREATE TABLE IF NOT EXISTS dic (
    id          VARCHAR(64) PRIMARY KEY,
    group_code  VARCHAR(32) NOT NULL,
    code        VARCHAR(64) NOT NULL,
    name        VARCHAR(200),
    parent_code VARCHAR(64),
    sort        INT
);

-- 文件
CREATE TABLE IF NOT EXISTS file_info (
    id            VARCHAR(64) PRIMARY KEY,
    file_name     VARCHAR(500),
    file_size     BIGINT,
    file_type     VARCHAR(32),
    file_path     VARCHAR(1000),
    enabled_flag  VARCHAR(2),
    source_id     VARCHAR(64),
    source_type   VARCHAR(32),
    module        VARCHAR(64),
    upload_result VARCHAR(2),
    storage_id    VARCHAR(64),
    created_by    VARCHAR(64),
    created_at    TIMESTAMP
);

-- [sys] 系统管理（区域、IP白名单、外部单位）

-- [device] 设备、告警、授权

-- [task] 任务、巡视、回放、AI分析

-- [fence] 电子围栏

-- [stat] 统计

-- [common] 参数、文件存储
CREATE TABLE IF NOT EXISTS file_storage (
    id   VARCHAR(64) PRIMARY KEY,
    name VARCHAR(100),
    type VARCHAR(16)
);

CREATE TABLE IF NOT EXISTS file_oss (
    file_id     VARCHAR(64) PRIMARY KEY,
    oss_file_id VARCHAR(128) NOT NULL
);
