/*
 * Holds one overall enabled-versus-not tally with no organization key; Lombok @Data supplies the
 * accessors, equals, hashCode and toString.
 */
package com.dorlera.zygk.js.stat.dao.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 全局启用情况
 *
 */
@Data
public class AioWholeUsageVo {

    private BigDecimal allCount;            // 总数

    private BigDecimal usageCount;          // 启用数

    /**
     * Set separately from allCount and usageCount, and nothing here keeps the three consistent.
     */
    private BigDecimal notUsageCount;       // 未启用数

    private BigDecimal usagePercent;        // 启用比例

    private BigDecimal notUsagePercent;     // 未启用比例
}
