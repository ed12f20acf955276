/*
 * Mutable Lombok bean tying one user name and real name to a task id, with a string delFlag.
 */
package com.dorlera.zygk.js.task.dao.model;


import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class TaskExecUsers {
    private String id;
    private String taskId;
    private String userName;
    private String userRealName;
    private String delFlag;
}
