/*
 * Operation log entry: user, action, caller address and source, event type and result, error text
 * and time; its id is a Long, unlike most String ids here.
 */
package com.dorlera.base.sys.dao.model;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 系统日志（evtType 1：系统日志 2：业务日志）
 */
@Data
public class SysOperlog {

    private Long id;
    private String userName;
    private String actionName;
    private String point;
    private String ipAddr;
    private String ipSource;
    private String evtType;
    private String evtResult;
    private String exMsg;
    private LocalDateTime creationDate;
}
