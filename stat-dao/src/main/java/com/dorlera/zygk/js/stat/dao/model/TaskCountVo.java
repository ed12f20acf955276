/*
 * Holds a total task count and four further Long counts, with Lombok-generated accessors.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class TaskCountVo {
    private Long allCount;
    private Long dzxCount;
    private Long zxzCount;
    private Long yjsCount;
    private Long yqxCount;
}
