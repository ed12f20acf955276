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
CREATE TABLE IF NOT EXISTS sys_ip_white (
    id        VARCHAR(64) PRIMARY KEY,
    user_name VARCHAR(64) NOT NULL,
    ip        VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS sys_out_company (
    id   VARCHAR(64) PRIMARY KEY,
    name VARCHAR(200),
    code VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS sys_out_user (
    id             VARCHAR(64) PRIMARY KEY,
    user_name      VARCHAR(64),
    real_name      VARCHAR(100),
    out_company_id VARCHAR(64)
);

-- [device] 设备、告警、授权
CREATE TABLE IF NOT EXISTS device_info (
    id                      VARCHAR(64) PRIMARY KEY,
    device_code             VARCHAR(100) NOT NULL UNIQUE,
    device_name             VARCHAR(200),
    major_type              VARCHAR(64),
    device_type             VARCHAR(64),
    device_manufactor       VARCHAR(200),
    device_network_provider VARCHAR(64),
    city_org_id             VARCHAR(64),
    org_id                  VARCHAR(64),
    register_time           TIMESTAMP,
    last_login_time         TIMESTAMP,
    device_status           VARCHAR(2),
    enabled_flag            VARCHAR(2),
    creator_user_name       VARCHAR(64),
    creator_real_name       VARCHAR(100),
    create_time             TIMESTAMP,
    update_user_name        VARCHAR(64),
    update_real_name        VARCHAR(100),
    update_time             TIMESTAMP,
    device_model            VARCHAR(200),
    device_version          VARCHAR(100),
    device_admin            VARCHAR(100),
    device_admin_tel        VARCHAR(32),
    device_online           VARCHAR(2),
    offline_time            TIMESTAMP
);

CREATE TABLE IF NOT EXISTS device_replace (
    id                   VARCHAR(64) PRIMARY KEY,
    bind_device_id       VARCHAR(64),
    apply_user_name      VARCHAR(64),
    apply_real_name      VARCHAR(100),
    apply_time           TIMESTAMP,
    replace_device_code  VARCHAR(100),
    replace_device_name  VARCHAR(200),
    reason               VARCHAR(500),
    audit_city_user_name VARCHAR(64),
    audit_city_real_name VARCHAR(100),
    is_audit             VARCHAR(2),
    del_flag             VARCHAR(2),
    old_device_code      VARCHAR(100),
    old_device_name      VARCHAR(200)
);

CREATE TABLE IF NOT EXISTS device_scrap (
    id                   VARCHAR(64) PRIMARY KEY,
    bind_device_id       VARCHAR(64),
    apply_user_name      VARCHAR(64),
    apply_real_name      VARCHAR(100),
    apply_time           TIMESTAMP,
    reason               VARCHAR(500),
    audit_city_user_name VARCHAR(64),
    audit_city_real_name VARCHAR(100),
    audit_prov_user_name VARCHAR(64),
    audit_prov_real_name VARCHAR(100),
    is_audit             VARCHAR(2),
    del_flag             VARCHAR(2)
);

CREATE TABLE IF NOT EXISTS device_audit (
    id               VARCHAR(64) PRIMARY KEY,
    record_id        VARCHAR(64),
    record_type      VARCHAR(2),
    audit_user_name  VARCHAR(64),
    audit_real_name  VARCHAR(100),
    audit_opinion    VARCHAR(500),
    create_user_name VARCHAR(64),
    create_real_name VARCHAR(100),
    create_time      TIMESTAMP,
    status           VARCHAR(4),
    del_flag         VARCHAR(2)
);
CREATE INDEX IF NOT EXISTS idx_device_audit_record ON device_audit (record_id, record_type);

CREATE TABLE IF NOT EXISTS device_upgrade (
    id           VARCHAR(64) PRIMARY KEY,
    version      VARCHAR(100),
    upgrade_type VARCHAR(2),
    device_type  VARCHAR(64),
    upload_dt    TIMESTAMP,
    remark       VARCHAR(1000),
    file_id      VARCHAR(64),
    enabled_flag VARCHAR(2)
);

CREATE TABLE IF NOT EXISTS device_upgrade_log (
    id              BIGSERIAL PRIMARY KEY,
    ip_addr         VARCHAR(64),
    upgrade_result  VARCHAR(2),
    upgrade_time    TIMESTAMP,
    program_version VARCHAR(100),
    program_name    VARCHAR(200),
    create_time     TIMESTAMP,
    device_code     VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS device_alarm (
    id                     BIGSERIAL PRIMARY KEY,
    alarm_type             VARCHAR(64),
    alarm_content          VARCHAR(1000),
    task_id                VARCHAR(64),
    device_code            VARCHAR(100),
    device_name            VARCHAR(200),
    trigger_user_name      VARCHAR(64),
    trigger_user_real_name VARCHAR(100),
    longitude              DOUBLE PRECISION,
    latitude               DOUBLE PRECISION,
    status                 VARCHAR(2) DEFAULT '0',
    confirm_user_name      VARCHAR(64),
    confirm_time           TIMESTAMP,
    created_at             TIMESTAMP DEFAULT now()
);
CREATE INDEX IF NOT EXISTS idx_device_alarm_created_at ON device_alarm (created_at);

CREATE TABLE IF NOT EXISTS device_online_log (
    id           BIGSERIAL PRIMARY KEY,
    device_code  VARCHAR(100),
    online_time  TIMESTAMP,
    offline_time TIMESTAMP
);

CREATE TABLE IF NOT EXISTS device_gis_location (
    device_code VARCHAR(100) PRIMARY KEY,
    longitude   DOUBLE PRECISION,
    latitude    DOUBLE PRECISION,
    updated_at  TIMESTAMP
);

CREATE TABLE IF NOT EXISTS oauth_client (
    client_id         VARCHAR(256) PRIMARY KEY,
    client_secret     VARCHAR(256),
    creation_date     TIMESTAMP,
    enabled_flag      VARCHAR(2),
    grant_target_type VARCHAR(2),
    grant_target      VARCHAR(256)
);

CREATE TABLE IF NOT EXISTS oauth_client_details (
    client_id               VARCHAR(256) PRIMARY KEY,
    resource_ids            VARCHAR(256),
    client_secret           VARCHAR(256),
    scope                   VARCHAR(256),
    authorized_grant_types  VARCHAR(256),
    web_server_redirect_uri VARCHAR(256),
    authorities             VARCHAR(256),
    access_token_validity   INTEGER,
    refresh_token_validity  INTEGER,
    additional_information  VARCHAR(4096),
    autoapprove             VARCHAR(256)
);

-- [task] 任务、巡视、回放、AI分析
CREATE TABLE IF NOT EXISTS task_info (
    id                     VARCHAR(64) PRIMARY KEY,
    task_id                VARCHAR(64),
    task_type              VARCHAR(200),
    task_name              VARCHAR(500),
    substation_name        VARCHAR(200),
    voltage_level          VARCHAR(200),
    voltage_level_sort     INT,
    work_type              VARCHAR(200),
    begin_time             TIMESTAMP,
    end_time               TIMESTAMP,
    work_content           VARCHAR(2000),
    work_place             VARCHAR(200),
    fzr_user_name          VARCHAR(200),
    fzr_real_name          VARCHAR(200),
    fzr_phone              VARCHAR(200),
    work_risk_level        VARCHAR(200),
    grid_risk_level        VARCHAR(200),
    longitude              VARCHAR(200),
    latitude               VARCHAR(200),
    province_code          VARCHAR(200),
    city_code              VARCHAR(200),
    county_code            VARCHAR(200),
    work_progress          VARCHAR(200),
    enabled_flag           VARCHAR(200),
    creator_user_name      VARCHAR(200),
    creator_real_name      VARCHAR(200),
    create_time            TIMESTAMP,
    update_user_name       VARCHAR(200),
    update_real_name       VARCHAR(200),
    update_time            TIMESTAMP,
    parent_id              VARCHAR(64),
    working_group_id       VARCHAR(64),
    major_type             VARCHAR(200),
    update_major_type_time TIMESTAMP,
    actual_begin_time      TIMESTAMP,
    actual_end_time        TIMESTAMP,
    work_task_code         VARCHAR(200),
    task_week_code         VARCHAR(200),
    source                 VARCHAR(200),
    audit_status           INT,
    city_org_id            VARCHAR(64),
    org_id                 VARCHAR(64),
    jlr_user_name          VARCHAR(200),
    jlr_real_name          VARCHAR(200),
    jlr_phone              VARCHAR(200),
    jl_org_id              VARCHAR(64),
    sg_org_id              VARCHAR(64),
    audit_user_name        VARCHAR(200),
    audit_real_name        VARCHAR(200),
    fb_org_id              VARCHAR(64),
    work_no                VARCHAR(200),
    risk_alert_level       VARCHAR(200),
    station_name           VARCHAR(200),
    is_important           VARCHAR(200)
);

CREATE TABLE IF NOT EXISTS task_exec_det (
    id                  VARCHAR(64) PRIMARY KEY,
    exec_device_code    VARCHAR(200),
    exec_user_name      VARCHAR(200),
    exec_user_real_name VARCHAR(200),
    task_id             VARCHAR(64),
    del_flag            VARCHAR(200),
    work_progress       VARCHAR(200),
    is_responsible      BOOLEAN,
    is_offline          BOOLEAN,
    exec_begin_at       TIMESTAMP,
    exec_end_at         TIMESTAMP,
    udpate_at           TIMESTAMP
);

CREATE TABLE IF NOT EXISTS task_exec_users (
    id             VARCHAR(64) PRIMARY KEY,
    task_id        VARCHAR(64),
    user_name      VARCHAR(200),
    user_real_name VARCHAR(200),
    del_flag       VARCHAR(200)
);

CREATE TABLE IF NOT EXISTS task_exec_user_files (
    id                  VARCHAR(64) PRIMARY KEY,
    file_id             VARCHAR(64),
    exec_device_code    VARCHAR(200),
    exec_user_name      VARCHAR(200),
    exec_user_real_name VARCHAR(200),
    del_flag            VARCHAR(200),
    time_long           BIGINT,
    video_begin_at      TIMESTAMP,
    video_end_at        TIMESTAMP,
    task_id             VARCHAR(64),
    is_marked           BOOLEAN,
    upload_type         VARCHAR(32),
    poster_file_id      VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS task_file_marked (
    id             VARCHAR(64) PRIMARY KEY,
    source_file_id VARCHAR(64),
    file_id        VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS patrol_log (
    id                     VARCHAR(64) PRIMARY KEY,
    user_name              VARCHAR(200),
    user_real_name         VARCHAR(200),
    user_city_org_id       VARCHAR(64),
    user_org_id            VARCHAR(64),
    begin_time             TIMESTAMP,
    end_time               TIMESTAMP,
    time_long              BIGINT,
    patrol_type            VARCHAR(200),
    source                 VARCHAR(200),
    client_ip              VARCHAR(200),
    file_id                VARCHAR(64),
    video_time_long        BIGINT,
    task_id                VARCHAR(64),
    task_exec_user_name    VARCHAR(200),
    task_exec_device_code  VARCHAR(200),
    task_major_type        VARCHAR(200),
    task_begin_time        TIMESTAMP,
    task_end_time          TIMESTAMP,
    task_actual_begin_time TIMESTAMP,
    task_actual_end_time   TIMESTAMP,
    ip_source              VARCHAR(200),
    create_time            TIMESTAMP
);

CREATE TABLE IF NOT EXISTS patrol_task_top (
    id            VARCHAR(64) PRIMARY KEY,
    task_id       VARCHAR(64),
    top_user_name VARCHAR(200),
    top_time      TIMESTAMP
);

CREATE TABLE IF NOT EXISTS patrol_video_top (
    id               VARCHAR(64) PRIMARY KEY,
    task_id          VARCHAR(64),
    top_user_name    VARCHAR(200),
    exec_device_code VARCHAR(200),
    exec_user_name   VARCHAR(200),
    top_time         TIMESTAMP
);

CREATE TABLE IF NOT EXISTS ai_analysis_task (
    id                 VARCHAR(64) PRIMARY KEY,
    analysis_task_name VARCHAR(200),
    type               VARCHAR(200),
    ai_major           VARCHAR(500),
    ai_cls             VARCHAR(1000),
    org_id             VARCHAR(64),
    create_user_name   VARCHAR(200),
    create_time        TIMESTAMP,
    delete_flag        VARCHAR(200),
    analysis_status    VARCHAR(200)
);

CREATE TABLE IF NOT EXISTS ai_analysis_task_det (
    id         VARCHAR(64) PRIMARY KEY,
    task_id    VARCHAR(64),
    ai_task_id VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS ai_analysis_frame (
    id              VARCHAR(64) PRIMARY KEY,
    ai_task_id      VARCHAR(64),
    task_id         VARCHAR(64),
    video_file_id   VARCHAR(64),
    frame_timestamp BIGINT,
    frame_file_id   VARCHAR(64),
    create_time     TIMESTAMP
);

CREATE TABLE IF NOT EXISTS ai_analysis_result (
    id                VARCHAR(64) PRIMARY KEY,
    ai_task_id        VARCHAR(64),
    task_id           VARCHAR(64),
    frame_file_id     VARCHAR(64),
    result_cls        VARCHAR(200),
    result_x          VARCHAR(200),
    result_y          VARCHAR(200),
    result_w          VARCHAR(200),
    result_h          VARCHAR(200),
    create_time       TIMESTAMP,
    confirm_status    VARCHAR(200),
    result_status     VARCHAR(200),
    confirm_user_name VARCHAR(200),
    confirm_time      TIMESTAMP
);

CREATE INDEX IF NOT EXISTS idx_task_exec_det_task ON task_exec_det (task_id);
CREATE INDEX IF NOT EXISTS idx_task_exec_user_files_task ON task_exec_user_files (task_id);
CREATE INDEX IF NOT EXISTS idx_task_exec_user_files_file ON task_exec_user_files (file_id);
CREATE INDEX IF NOT EXISTS idx_patrol_log_task ON patrol_log (task_id);
CREATE INDEX IF NOT EXISTS idx_ai_analysis_result_task ON ai_analysis_result (ai_task_id, task_id);
CREATE INDEX IF NOT EXISTS idx_ai_analysis_frame_task ON ai_analysis_frame (ai_task_id, task_id);

-- [fence] 电子围栏
CREATE TABLE IF NOT EXISTS fence_info (
    id           VARCHAR(64) PRIMARY KEY,
    name         VARCHAR(200),
    area         TEXT,
    fence_mode   VARCHAR(32),
    fence_remark VARCHAR(1000),
    shape_type   VARCHAR(32),
    enabled_flag VARCHAR(2) DEFAULT '1',
    created_at   TIMESTAMP,
    created_by   VARCHAR(64),
    update_at    TIMESTAMP,
    update_by    VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS fence_schedule (
    id         VARCHAR(64) PRIMARY KEY,
    fence_id   VARCHAR(64),
    begin_at   TIMESTAMP,
    end_at     TIMESTAMP,
    created_at TIMESTAMP
);

CREATE TABLE IF NOT EXISTS fence_device_rule (
    id          VARCHAR(64) PRIMARY KEY,
    fence_id    VARCHAR(64),
    device_code VARCHAR(64),
    task_id     VARCHAR(64),
    rule_type   VARCHAR(2),
    created_at  TIMESTAMP
);

CREATE TABLE IF NOT EXISTS fence_alarm (
    id       BIGSERIAL PRIMARY KEY,
    fence_id VARCHAR(64),
    alarm_id BIGINT
);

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
