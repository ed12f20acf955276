/*
 * Holds a total and four counters, dzxCount, zxzCount, yjsCount and yqxCount, as Long wrappers
 * with plain accessors. OverviewTaskCityOrgStatDetails carries the same counters plus an
 * organisation id and name.
 */
package com.dorlera.zygk.js.task.dao.model;

public class OverviewTaskStat {

    /**
     * Nothing here computes total from the counters or checks it against them, and an unset value
     * stays null.
     */
    private Long total;
    private Long dzxCount;
    private Long zxzCount;
    private Long yjsCount;
    private Long yqxCount;


    public Long getTotal() {
        return total;
    }

    public Long getDzxCount() {
        return dzxCount;
    }

    public Long getZxzCount() {
        return zxzCount;
    }

    public Long getYjsCount() {
        return yjsCount;
    }

    public Long getYqxCount() {
        return yqxCount;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setDzxCount(Long dzxCount) {
        this.dzxCount = dzxCount;
    }

    public void setZxzCount(Long zxzCount) {
        this.zxzCount = zxzCount;
    }

    public void setYjsCount(Long yjsCount) {
        this.yjsCount = yjsCount;
    }

    public void setYqxCount(Long yqxCount) {
        this.yqxCount = yqxCount;
    }
}
