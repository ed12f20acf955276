package com.dorlera.zygk.js.stat.dao.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * <p> Description : 执法单位-巡查覆盖率排行 条目 </>
 *
 */
@Data
public class PatrolTaskCoverRankingByOrgVo {

    /**执法单位ID*/
    private String orgId;

    /**执法单位名称*/
    private String orgName;

    /**任务总数*/
    private Long taskCount;

    /**巡查任务数*/
    private Long patrolTaskCount;

    /**巡查覆盖率*/
    private BigDecimal patrolCoverPercent;
}
