/*
 * Outside partner company with id, name and code.
 */
package com.dorlera.base.sys.dao.model;

import lombok.Data;

/**
 * 外部协作单位
 */
@Data
public class SysOutCompany {

    private String id;
    private String name;
    private String code;
}
