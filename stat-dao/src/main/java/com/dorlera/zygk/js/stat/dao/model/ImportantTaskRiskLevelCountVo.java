/*
 * Holds one count per risk level alone, without an organization or a major type; Lombok @Data
 * supplies the accessors and equals.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

/**
 * 重要作业风险等级统计的展示类
 *
 */
@Data
public class ImportantTaskRiskLevelCountVo {

    private String workRiskLevel;       // 作业风险等级ID

    private String workRiskLevelName;   // 作业风险等级名称

    private Long count;                 // 总数
}
