/*
 * Holds recorder totals (all, in use, scrapped) and a usage percentage, each as BigDecimal.
 */
package com.dorlera.zygk.js.admin.module.stat.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class RecorderUsageVo {
    private BigDecimal allCount;
    private BigDecimal usageCount;
    private BigDecimal scrapCount;
    private BigDecimal usagePercent;
}
