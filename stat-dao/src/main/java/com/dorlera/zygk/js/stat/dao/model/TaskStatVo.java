/*
 * One chart point: a String x-axis label paired with a BigDecimal y value.
 */
package com.dorlera.zygk.js.stat.dao.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class TaskStatVo {
    private String xAxis;
    private BigDecimal yAxis;
}
