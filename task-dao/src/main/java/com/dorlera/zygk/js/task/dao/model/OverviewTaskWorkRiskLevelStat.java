/*
 * Pairs a workRiskLevel code and its display name with a Long count. It is built like
 * OverviewTaskMajorTypeStat but keyed by risk level instead of major type.
 */
package com.dorlera.zygk.js.task.dao.model;

public class OverviewTaskWorkRiskLevelStat {

    private String workRiskLevel;
    private String workRiskLevelName;
    /**
     * count is a wrapper, so an unset value reads back as null rather than 0.
     */
    private Long   count;


    public String getWorkRiskLevel() {
        return workRiskLevel;
    }

    public String getWorkRiskLevelName() {
        return workRiskLevelName;
    }

    public Long getCount() {
        return count;
    }

    public void setWorkRiskLevel(String workRiskLevel) {
        this.workRiskLevel = workRiskLevel;
    }

    public void setWorkRiskLevelName(String workRiskLevelName) {
        this.workRiskLevelName = workRiskLevelName;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
