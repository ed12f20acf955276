/*
 * Task-to-fence pairing with the fence's name and mode; value equality covers all four fields.
 */
package com.dorlera.zygk.js.fence.dao.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class TaskFenceInfo {
    private String taskId;
    private String fenceId;
    private String fenceName;
    private String fenceMode;
}
