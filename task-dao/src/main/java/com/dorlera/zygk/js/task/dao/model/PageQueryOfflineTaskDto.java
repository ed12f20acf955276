/*
 * Adds a keyWord filter and a taskStartTime filter to what PageQueryDto holds. taskStartTime is a
 * String, so no date format is checked when it is set.
 */
package com.dorlera.zygk.js.task.dao.model;

import com.dorlera.common.dao.model.PageQueryDto;

public class PageQueryOfflineTaskDto extends PageQueryDto {

    private String keyWord;
    private String taskStartTime;


    public String getKeyWord() {
        return keyWord;
    }

    public String getTaskStartTime() {
        return taskStartTime;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setTaskStartTime(String taskStartTime) {
        this.taskStartTime = taskStartTime;
    }
}
