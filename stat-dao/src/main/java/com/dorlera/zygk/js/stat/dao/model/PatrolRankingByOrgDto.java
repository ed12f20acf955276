/*
 * Filter for organization rankings, adding org and major type to ManagerStatDto; equality includes
 * inherited fields.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class PatrolRankingByOrgDto extends ManagerStatDto {
    private String orgId;
    private String majorType;
}
