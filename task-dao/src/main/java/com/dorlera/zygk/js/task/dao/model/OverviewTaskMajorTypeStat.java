/*
 * Pairs a majorType code and its display name with a Long count; the count is null, not 0, until
 * setCount is called.
 */
package com.dorlera.zygk.js.task.dao.model;

public class OverviewTaskMajorTypeStat {

    private String majorType;
    private String majorTypeName;
    /**
     * The class has the same shape as OverviewTaskWorkRiskLevelStat, apart from its code and name
     * fields.
     */
    private Long   count;

    public String getMajorType() {
        return majorType;
    }

    public String getMajorTypeName() {
        return majorTypeName;
    }

    public Long getCount() {
        return count;
    }

    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }

    public void setMajorTypeName(String majorTypeName) {
        this.majorTypeName = majorTypeName;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
