/*
 * Carries a total alongside used, unused and invalid-use person counts as Long values.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class TaskExecStatVo {
    private Long allCount;
    private Long usageCount;//使用人数
    private Long noUsageCount;//未使用人数
    private Long invalidUsageCount;//无效使用人数
}
