/*
 * One ranking row per major type, holding total count, usage count and usage percent as BigDecimal
 * values.
 */
package com.dorlera.zygk.js.stat.dao.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class TaskUsageRateRankingByMajorTypeVo {
    private String majorType;
    private String majorTypeName;
    private BigDecimal allCount;
    private BigDecimal usageCount;
    private BigDecimal usagePercent;
}
