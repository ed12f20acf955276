/*
 * Ranking row for a task with its city org, type, risk level and total duration, both raw and
 * formatted.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class PatrolDurationRankingByTaskVo {
    private String taskId;
    private String taskName;
    private String cityOrgName;
    private String majorTypeName;
    private String workRiskLevelName;
    private Long duration;
    private String durationFormat;
}
