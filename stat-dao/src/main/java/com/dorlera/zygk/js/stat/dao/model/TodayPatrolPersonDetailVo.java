/*
 * Per-person row: user and org names with patrol count, patrolled task count and total patrol
 * time.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class TodayPatrolPersonDetailVo {
    private String userName;
    private String userRealName;
    private String userCityOrgName;
    private String userOrgName;
    private Long patrolCount;
    private Long patrolTaskCount;
    private Long patrolTimeLong;
}
