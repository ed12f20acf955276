/*
 * Filter for per-person rankings, adding source, org and user condition to ManagerStatDto;
 * equality includes inherited fields.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class PatrolRankingByPersonDto extends ManagerStatDto {

    private String source;
    private String orgId;
    private String userCondition;
}
