/*
 * Links a task id to topUserName and topTime, under its own id.
 */
package com.dorlera.zygk.js.task.dao.model;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class PatrolTaskTop {
    private String id;
    private String taskId;
    private String topUserName;
    private LocalDateTime topTime;
}
