/*
 * Plain task id and name pair with getters and setters.
 */
package com.dorlera.zygk.js.fence.dao.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FenceBindTask {
    private String taskId;
    private String taskName;
}
