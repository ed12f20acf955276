/*
 * Holds one count for each pairing of risk level and major type; Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

/**
 * 各专业类型的重要作业风险等级统计
 *
 */
@Data
public class ImportantTaskRiskAndMajorCountVo {

    private String workRiskLevel;           // 作业风险等级ID

    private String workRiskLevelName;       // 作业风险等级名称

    private String majorType;               // 专业类型ID

    private String majorTypeName;           // 专业类型名称

    private Long count;                     // 总数

}
