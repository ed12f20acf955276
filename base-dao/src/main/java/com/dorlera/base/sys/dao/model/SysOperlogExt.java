/*
 * Adds display names for the user, IP source and result; equality includes inherited fields.
 */
package com.dorlera.base.sys.dao.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统日志（含用户姓名、来源及结果名称）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysOperlogExt extends SysOperlog {

    private String realName;
    private String ipSourceName;
    private String evtResultName;
}
