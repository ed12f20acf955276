/*
 * Pairs two Long counts, and either stays null until set.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class TaskVideoBackStatVo {
    /**
     * 验收生数据量
     */
    private Long yjsCount;
    /**
     * 回传数据量
     */
    private Long backCount;
}
