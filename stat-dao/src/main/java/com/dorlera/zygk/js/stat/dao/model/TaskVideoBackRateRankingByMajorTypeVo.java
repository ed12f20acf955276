/*
 * Carries one major type's video total, returned count and return rate as a plain data row.
 */
package com.dorlera.zygk.js.stat.dao.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString.
 */
@Data
public class TaskVideoBackRateRankingByMajorTypeVo {
    /**
     * 专业类
     */
    private String majorType;
    /**
     * 专业类
     */
    private String majorTypeName;
    /**
     * 视频总数
     */
    private BigDecimal allCount;
    /**
     * 视频回传数
     */
    private BigDecimal backCount;
    /**
     * 视频回传率
     * 	回传数/总数
     */
    private BigDecimal backPercent;
}
