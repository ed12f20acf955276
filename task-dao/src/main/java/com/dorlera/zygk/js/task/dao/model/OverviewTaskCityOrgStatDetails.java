/*
 * Holds one city organisation's row of task counts: its id and name, a total, and four named
 * counters dzxCount, zxzCount, yjsCount and yqxCount. It repeats the count fields of
 * OverviewTaskStat and adds the organisation's id and name.
 */
package com.dorlera.zygk.js.task.dao.model;

public class OverviewTaskCityOrgStatDetails {

    private String cityOrgId;
    private String cityOrgName;
    /**
     * total is set on its own and is not computed from the four counters, so nothing here
     * guarantees it equals their sum. All five are Long wrappers and stay null until set.
     */
    private Long   total;
    private Long   dzxCount;
    private Long   zxzCount;
    private Long   yjsCount;
    private Long   yqxCount;

    public String getCityOrgId() {
        return cityOrgId;
    }

    public String getCityOrgName() {
        return cityOrgName;
    }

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

    public void setCityOrgId(String cityOrgId) {
        this.cityOrgId = cityOrgId;
    }

    public void setCityOrgName(String cityOrgName) {
        this.cityOrgName = cityOrgName;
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
