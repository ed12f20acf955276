/*
 * Row of a task execution: the task, a progress code and its name, the device, the executing user
 * and a lng/lat position.
 */
package com.dorlera.zygk.js.task.dao.model;


import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class OverviewImportantTaskExecDet {
    private String taskId;
    private String taskName;
    private String workProgress;
    private String workProgressName;
    private String deviceCode;
    private String deviceName;
    private String execUserName;
    private String execUserRealName;
    private Double lng;
    private Double lat;
}
