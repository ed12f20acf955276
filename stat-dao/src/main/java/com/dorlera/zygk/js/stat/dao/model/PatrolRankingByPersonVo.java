/*
 * One per-person ranking row: user, city and direct organization, patrol count and patrol
 * duration.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class PatrolRankingByPersonVo {

    private String userName;

    private String userRealName;

    private String userCityOrgId;

    private String userCityOrgName;

    private String userOrgId;

    private String userOrgName;

    private Long patrolTimeLong;

    private Long patrolCount;

    private String patrolTimeLongFormat;

}
