/*
 * Grant of a role to a user with creation audit fields; type tells what kind of grant the row is.
 */
package com.dorlera.base.sys.dao.model;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 用户角色授权
 */
@Data
public class SysAuth {

    private String id;
    private String userId;
    private String roleId;
    /**
     * user：用户授权
     */
    private String type;
    private LocalDateTime creationDate;
    private String createdBy;
}
