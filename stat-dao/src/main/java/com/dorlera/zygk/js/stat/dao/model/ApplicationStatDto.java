/*
 * Query filter by org, date range as strings, and major type.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class ApplicationStatDto {
    private String orgId;
    private String beginDate;
    private String endDate;
    private String majorType;
}
