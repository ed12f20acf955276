/*
 * System user record with contact data, type, lock status and lock expiry, and password change
 * time; Serializable, and it embeds a SysOrganization that is Serializable too, so the whole
 * object can be serialized.
 */
package com.dorlera.base.sys.dao.model;

import com.alibaba.fastjson2.annotation.JSONField;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 系统用户
 */
@Data
public class SysUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userName;
    private String realName;
    /**
     * SM4加密后的密码
     */
    @JSONField(serialize = false)
    private String password;
    private String email;
    private String mobile;
    /**
     * 1：管理员
     */
    private String type;
    private String enabledFlag;
    /**
     * 0：正常 1：锁定
     */
    private String status;
    private String leaderLevel;
    private String dataSource;
    private String createdBy;
    private String updatedBy;
    private LocalDateTime lockExpireTime;
    private LocalDateTime passwordUpdateTime;
    private LocalDateTime creationDate;
    private LocalDateTime updateDate;

    /**
     * 所属组织
     */
    private SysOrganization organization;
}
