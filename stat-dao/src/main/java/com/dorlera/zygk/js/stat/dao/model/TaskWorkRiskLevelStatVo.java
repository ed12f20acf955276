/*
 * Holds one count per work risk level, with the level code and its display name.
 */
package com.dorlera.zygk.js.stat.dao.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class TaskWorkRiskLevelStatVo {
    /**
     * 工种风险等级
     */
    private String workRiskLevel;
    /**
     * 工种风险等级
     */
    private String workRiskLevelName;
    /**
     * 数量
     */
    private BigDecimal count;
}
