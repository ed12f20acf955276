/*
 * Carries the log id returned by startPatrolLog and the finish time, which must use the yyyy-MM-dd
 * HH:mm:ss pattern; both fields are marked NotBlank.
 */
package com.dorlera.zygk.js.admin.module.patrol.vo;

import javax.validation.constraints.NotBlank;

public class FinishPatrolLogDto {

    @NotBlank(message = "巡查日志ID不能为空")
    private String id;

    @NotBlank(message = "结束时间不能为空")
    private String finishTime;

    public String getId() {
        return id;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }
}
