/*
 * Filter for per-task rankings, adding org, major type, risk level and a condition to
 * ManagerStatDto.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class PatrolRankingByTaskDto extends ManagerStatDto {
    private String orgId;
    private String majorType;
    private String workRiskLevel;
    private String condition;
}
