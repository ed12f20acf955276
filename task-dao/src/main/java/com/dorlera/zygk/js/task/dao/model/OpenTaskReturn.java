/*
 * Pairs a taskId with a taskExecDetId; @Data adds equals, hashCode and toString over both, and
 * Lombok skips the accessors already written out here.
 */
package com.dorlera.zygk.js.task.dao.model;

import lombok.Data;

@Data
public class OpenTaskReturn {

    private String taskId;
    private String taskExecDetId;


    public String getTaskId() {
        return taskId;
    }

    public String getTaskExecDetId() {
        return taskExecDetId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskExecDetId(String taskExecDetId) {
        this.taskExecDetId = taskExecDetId;
    }
}
