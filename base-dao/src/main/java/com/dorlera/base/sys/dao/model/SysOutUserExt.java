/*
 * Adds the company name; equality includes inherited fields.
 */
package com.dorlera.base.sys.dao.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 外部协作单位用户（含单位名称）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysOutUserExt extends SysOutUser {

    private String outCompanyName;
}
