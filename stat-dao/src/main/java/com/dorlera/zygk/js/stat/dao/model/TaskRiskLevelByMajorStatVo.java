/*
 * One row of a count grouped by risk level code and its display name.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class TaskRiskLevelByMajorStatVo {
    private String workRiskLevel;
    private String workRiskLevelName;
    private Long count;
}
