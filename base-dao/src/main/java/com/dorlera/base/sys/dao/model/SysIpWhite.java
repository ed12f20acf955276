/*
 * Whitelisted IP bound to one user name.
 */
package com.dorlera.base.sys.dao.model;

import lombok.Data;

/**
 * IP白名单
 */
@Data
public class SysIpWhite {

    private String id;
    private String userName;
    private String ip;
}
