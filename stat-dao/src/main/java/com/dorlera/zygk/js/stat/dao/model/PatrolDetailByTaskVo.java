/*
 * One person's row within a task: user and org names, client IP, source, begin and end times, and
 * the duration both raw and formatted.
 */
package com.dorlera.zygk.js.stat.dao.model;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class PatrolDetailByTaskVo {
    private String userName;
    private String userRealName;
    private String userCityOrgName;
    private String userOrgName;
    private String clientIp;
    private String source;
    private LocalDateTime beginTime;
    private LocalDateTime endTime;
    private Long timeLong;
    private String timeLongFormat;
}
