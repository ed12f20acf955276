/*
 * PatrolLog plus display names for org, IP source, task, responsible person, risk level and major
 * type, and formatted durations.
 */
package com.dorlera.zygk.js.task.dao.model;


import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class PatrolLogExt extends PatrolLog {
    private String userCityOrgName;
    private String ipSourceName;
    private String timeLongFormat;
    private String taskName;
    private String taskCityOrgName;
    private String fzrRealName;
    private String workRiskLevelName;
    private String majorTypeName;
    private String videoTimeLongFormat;
}
