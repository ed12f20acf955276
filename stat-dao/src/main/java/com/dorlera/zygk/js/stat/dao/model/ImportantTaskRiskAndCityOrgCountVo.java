/*
 * Holds one count for each pairing of risk level and city-level organization; Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

/**
 * 统计每个市级组织的重要作业风险等级分布
 *
 */
@Data
public class ImportantTaskRiskAndCityOrgCountVo {

    private String workRiskLevel;               // 作业风险等级ID

    private String workRiskLevelName;           // 作业风险等级名称

    private String cityOrgId;                   // 市级组织ID

    private String cityOrgName;                 // 市级组织名称

    /**
     * A boxed Long, so it stays null until it is set.
     */
    private Long count;                         // 总数
}
