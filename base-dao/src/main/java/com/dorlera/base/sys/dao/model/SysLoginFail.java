/*
 * Failure counter for one user name with the time of the last attempt; failTimes is boxed and may
 * be null.
 */
package com.dorlera.base.sys.dao.model;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 登录失败记录
 */
@Data
public class SysLoginFail {

    private Long id;
    private String userName;
    private Integer failTimes;
    private LocalDateTime lastLoginTime;
    private String remark;
}
