/*
 * TaskInfoExt plus a top time and the list of the task's executions.
 */
package com.dorlera.zygk.js.task.dao.model;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class PatrolCenterTask extends TaskInfoExt {
    private LocalDateTime topTime;
    private List<PatrolTaskExec> patrolTaskExecExtList;
}
