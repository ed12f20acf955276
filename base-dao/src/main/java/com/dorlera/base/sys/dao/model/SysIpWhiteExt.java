/*
 * Adds the user's real name; equality also compares the inherited fields.
 */
package com.dorlera.base.sys.dao.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * IP白名单（含用户姓名）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysIpWhiteExt extends SysIpWhite {

    private String realName;
}
