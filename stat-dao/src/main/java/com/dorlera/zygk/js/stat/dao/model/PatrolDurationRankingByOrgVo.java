/*
 * One ranking row: an organization and its total patrol duration in raw and formatted form.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class PatrolDurationRankingByOrgVo {

    private String orgId;

    private String orgName;

    private Long duration;

    private String durationFormat;
}
