/*
 * Lombok @Data holder for one enforcement unit's recorder totals, split into used and unused
 * counts.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

/**
 * <p> Description : 执法记录仪使用情况 执法单位 </>
 *
 */
@Data
public class RecorderOrgUsageVo {

    private String orgId;

    private String orgName;

    private Long allRecorderCount;

    private Long usageRecorderCount;

    private Long notUsageRecorderCount;
}
