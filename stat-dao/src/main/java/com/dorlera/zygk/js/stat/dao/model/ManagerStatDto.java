/*
 * Paging numbers and a date range as strings, extended by several patrol statistics queries.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class ManagerStatDto {
    private Integer pageNum;
    private Integer pageSize;
    private String beginDate;
    private String endDate;
}
