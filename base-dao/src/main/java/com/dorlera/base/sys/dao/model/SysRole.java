/*
 * Role with display name, role code, remark, enable flag and create and update audit fields.
 */
package com.dorlera.base.sys.dao.model;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 角色
 */
@Data
public class SysRole {

    private String id;
    private String name;
    private String role;
    private String remark;
    private String enabledFlag;
    private LocalDateTime creationDate;
    private String createdBy;
    private LocalDateTime updatedDate;
    private String updatedBy;
}
