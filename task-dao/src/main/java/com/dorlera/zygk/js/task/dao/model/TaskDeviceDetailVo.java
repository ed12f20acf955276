/*
 * Flattens a task's details and one device's code, name and position into a single object.
 * Lombok's @Data generates its getters, setters, equals, hashCode and toString.
 */
package com.dorlera.zygk.js.task.dao.model;

import lombok.Data;

@Data
public class TaskDeviceDetailVo{

    private String taskId;
    private String taskName;
    private String workContent;
    private String fzrUserName;
    private String fzrRealName;
    private String fzrPhone;
    private String workingGroupId;
    private String workingGroupName;
    private String workRiskLevel;
    private String workRiskLevelName;
    private String majorType;
    private String majorTypeName;
    private String workProgress;
    private String workProgressName;
    private String deviceCode;
    private String deviceName;
    /**
     * Boxed Doubles, so missing coordinates stay null rather than defaulting to zero.
     */
    private Double longitude;
    private Double latitude;

}
