/*
 * Same shape as the major-type row, but keyed by organization id and name.
 */
package com.dorlera.zygk.js.stat.dao.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok supplies accessors and equality over all five fields.
 */
@Data
public class TaskVideoBackRateRankingByOrgVo {
    /**
     * 单位编号
     */
    private String orgId;
    /**
     * 单位名称
     */
    private String orgName;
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
