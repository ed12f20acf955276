/*
 * Holds twelve task fields as Strings. Lombok's @Data generates their getters and setters, plus
 * equals, hashCode and toString, when the class is compiled.
 */
package com.dorlera.zygk.js.task.dao.model;

@lombok.Data
public class TaskInfoSimplify {

  private String taskId;
  private String taskName;
  private String fzrRealName;
  private String workGroupName;
  private String startTime;
  private String endTime;
  private String actualStartTime;
  private String actualEndTime;
  private String workPlace;
  private String workProgress;
  private String workContent;
  private String riskLevel;


}
