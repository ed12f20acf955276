/*
 * Uses the same fields as the city-level usage row, applied to equipment; Lombok @Data generates
 * the accessors, equals, hashCode and toString.
 */
package com.dorlera.zygk.js.stat.dao.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 智能装备市级组织启用情况
 *
 */
@Data
public class DeviceCityOrgUsageVo {

    private String cityOrgId;           // 市级组织ID

    private String cityOrgName;         // 市级组织名称

    private BigDecimal allCount;        // 设备总数

    private BigDecimal usageCount;      // 启用数

    private BigDecimal usagePercent;    // 启用率

}
