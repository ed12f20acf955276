/*
 * Permission resource row: identifier, url, method and permission describe it, parentId and
 * resLevel place it in the tree, and audit fields close the record.
 */
package com.dorlera.base.sys.dao.model;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 系统资源（菜单、按钮、接口）
 */
@Data
public class SysResource {

    private String id;
    private String name;
    private String identifier;
    private String url;
    private String method;
    private String permission;
    private String icon;
    private String resType;
    private Integer resLevel;
    private Integer showOrder;
    private String parentId;
    private String enabledFlag;
    private LocalDateTime creationDate;
    private String createdBy;
    private LocalDateTime updatedDate;
    private String updatedBy;

    /**
     * Parent's name carried beside parentId; Lombok includes it in equals and toString like every
     * other field.
     */
    private String parentName;
}
