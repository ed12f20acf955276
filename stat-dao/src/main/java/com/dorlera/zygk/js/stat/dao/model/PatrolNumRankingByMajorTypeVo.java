/*
 * One ranking row: a major type, its name and its patrol count.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class PatrolNumRankingByMajorTypeVo {

    private String majorType;

    private String majorTypeName;

    private Long count;
}
