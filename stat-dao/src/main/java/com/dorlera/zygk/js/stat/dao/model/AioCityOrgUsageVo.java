/*
 * Holds one city-level organization's total and enabled counts with their ratio; Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.dorlera.zygk.js.stat.dao.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 市级组织的使用情况
 *
 */
@Data
public class AioCityOrgUsageVo {

    private String cityOrgId;               // 市级组织ID

    private String cityOrgName;             // 市级组织名称

    private BigDecimal allCount;            // 总数

    private BigDecimal usageCount;          // 启用数

    private BigDecimal usagePercent;        // 启用比例
}
