/*
 * Date range as strings plus a dateCondition value.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class TaskStatDateDto {
    private String beginDate;
    private String endDate;
    private String dateCondition;
}
