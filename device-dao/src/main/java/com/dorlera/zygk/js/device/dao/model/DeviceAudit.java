/*
 * Audit entry for a scrap or replacement request. It is linked by recordId, and recordType tells
 * which kind it is. It also holds the auditor, opinion, creator, time and status.
 */
package com.dorlera.zygk.js.device.dao.model;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 设备更换/报废审核记录
 */
@Data
public class DeviceAudit {

    private String id;
    /** 更换或报废申请ID */
    private String recordId;
    /** 记录类型（1-报废，2-更换） */
    private String recordType;
    private String auditUserName;
    private String auditRealName;
    private String auditOpinion;
    private String createUserName;
    private String createRealName;
    private LocalDateTime createTime;
    /** 状态（0-待审核，1-通过，-1-不通过） */
    private String status;
    private String delFlag;
}
