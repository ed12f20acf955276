/*
 * One task row in a person's patrol detail: task and org names, client IP, source, begin and end
 * times, and the duration as raw timeLong plus a formatted text.
 */
package com.dorlera.zygk.js.stat.dao.model;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class PatrolDetailByPersonVo {
    private String taskId;
    private String taskName;
    private String taskCityOrgName;
    private String majorTypeName;
    private String workRiskLevelName;
    private String clientIp;
    private String source;
    private LocalDateTime beginTime;
    private LocalDateTime endTime;
    private Long timeLong;
    private String timeLongFormat;
}
