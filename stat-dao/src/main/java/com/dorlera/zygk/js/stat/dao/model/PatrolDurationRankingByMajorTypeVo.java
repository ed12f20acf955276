/*
 * One ranking row: a major type, its name and its total patrol duration in raw and formatted form.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

@Data
public class PatrolDurationRankingByMajorTypeVo {

    private String majorType;

    private String majorTypeName;

    private Long duration;

    private String durationFormat;
}
