/*
 * Same shape as the major-type ranking row, keyed by organisation id and name instead.
 */
package com.dorlera.zygk.js.stat.dao.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class TaskUsageRateRankingByOrgVo {
    private String orgId;
    private String orgName;
    private BigDecimal allCount;
    private BigDecimal usageCount;
    private BigDecimal usagePercent;
}
