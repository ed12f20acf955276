/*
 * Ranking row for an organization with a Long count.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class PatrolTaskNumRankingByOrgVo {
    private String orgId;
    private String orgName;
    private Long count;
}
