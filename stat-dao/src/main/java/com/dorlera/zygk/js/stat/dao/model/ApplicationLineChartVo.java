/*
 * One date point of a chart: a count, an overall count and a percentage, all as BigDecimal.
 */
package com.dorlera.zygk.js.stat.dao.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ApplicationLineChartVo {
    private String statDate;
    private BigDecimal allCount;
    private BigDecimal count;
    private BigDecimal percent;
}
