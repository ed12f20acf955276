/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for a system parameter
 * with its creation and update times.
 */
package com.dorlera.base.config.dao.model;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 系统参数
 */
@Data
public class ConfigParam {

    private String id;
    private String name;
    private String value;
    private String remark;
    private LocalDateTime creationDate;
    private LocalDateTime updateDate;
}
