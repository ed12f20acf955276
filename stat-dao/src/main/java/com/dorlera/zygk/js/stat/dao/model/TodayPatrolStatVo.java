/*
 * Bundles five Long patrol figures: counts of patrols, people, tasks and marked issues, plus
 * summed duration; unset ones stay null, not zero.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class TodayPatrolStatVo {
    /**
     * 巡查数
     */
    private Long patrolCount;
    /**
     * 巡查人数
     */
    private Long patrolPersonCount;
    /**
     * 巡查任务数
     */
    private Long patrolTaskCount;
    /**
     * 总时长
     */
    private Long patrolTimeLongSum;
    /**
     * 标记问题数
     */
    private Long markedCount;
}
