/*
 * User of an outside company, linked by outCompanyId.
 */
package com.dorlera.base.sys.dao.model;

import lombok.Data;

/**
 * 外部协作单位用户
 */
@Data
public class SysOutUser {

    private String id;
    private String userName;
    private String realName;
    private String outCompanyId;
}
