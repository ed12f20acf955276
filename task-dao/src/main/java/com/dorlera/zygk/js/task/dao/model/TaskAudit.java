/*
 * Holds one approval decision recorded against a task: who gave it, their opinion, pass or fail,
 * and when, plus create/update bookkeeping and a soft-delete flag. It is a plain mutable bean
 * built with the no-arg constructor and filled through setters, with one getter per field. No
 * setter validates input, so null, empty or out-of-range codes are stored unchanged, and the
 * setters may be called in any order.
 */
package com.dorlera.zygk.js.task.dao.model;

import java.time.LocalDateTime;

/**
 * 课题审核意见视图 TaskAudit
 */
public class TaskAudit {
    private String           id;                              //业务id
    /**
     * Links the opinion to its task by id alone; nothing here checks that the task exists, and any
     * number of TaskAudit objects may carry the same taskId.
     */
    private String           taskId;                          //任务id
    /**
     * Login name and real name are stored independently, and nothing keeps the two consistent.
     */
    private String           auditUserName;                   //审批人登录名称
    private String           auditRealName;                   //审批人真实姓名
    private String           auditOpinion;                    //审批意见
    /**
     * Text codes, so a pass test should read "1".equals(auditStatus); written that way it also
     * returns false for a null status instead of throwing.
     */
    private String           auditStatus;                     //审批状态   0-不通过,1-通过
    /**
     * Separate from createTime: the decision time is only what its setter was given, and neither
     * field is filled from the other.
     */
    private LocalDateTime    auditTime;                       //审批时间
    private String           createUserName;                  //数据来源信息
    private String           createRealName;                  //数据来源信息
    private LocalDateTime    createTime;                      //数据来源信息
    private String           updateUserName;                  //数据来源信息
    private String           updateRealName;                  //数据来源信息
    private LocalDateTime    updateTime;                      //数据来源信息
    /**
     * Uses the same text-coded style as auditStatus; the bean neither hides nor rejects records
     * flagged as deleted.
     */
    private String           delFlag;                         //删除标志 0-正常,1-删除

    /**
     * Every field, both timestamps included, starts as null until its setter is called.
     */
    public TaskAudit() {
    }
/*getter*/

    /**
     * 业务id
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * 任务id
     * @return
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * 审批人登录名称
     * @return
     */
    public String getAuditUserName() {
        return auditUserName;
    }

    /**
     * 审批人真实姓名
     * @return
     */
    public String getAuditRealName() {
        return auditRealName;
    }

    /**
     * 审批意见
     * @return
     */
    public String getAuditOpinion() {
        return auditOpinion;
    }

    /**
     * 审批状态
     * @return
     */
    public String getAuditStatus() {
        return auditStatus;
    }

    /**
     * 审批时间
     * @return
     */
    public LocalDateTime getAuditTime() {
        return auditTime;
    }

    /**
     * 数据来源信息
     * @return
     */
    public String getCreateUserName() {
        return createUserName;
    }

    /**
     * 数据来源信息
     * @return
     */
    public String getCreateRealName() {
        return createRealName;
    }

    /**
     * 数据来源信息
     * @return
     */
    public LocalDateTime getCreateTime() {
        return createTime;
    }

    /**
     * 数据来源信息
     * @return
     */
    public String getUpdateUserName() {
        return updateUserName;
    }

    /**
     * 数据来源信息
     * @return
     */
    public String getUpdateRealName() {
        return updateRealName;
    }

    /**
     * 数据来源信息
     * @return
     */
    public LocalDateTime getUpdateTime() {
        return updateTime;
    }

    /**
     * 删除标志
     * @return
     */
    public String getDelFlag() {
        return delFlag;
    }


/*setter*/

    /**
     * 业务id
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 任务id
     * @param taskId
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 审批人登录名称
     * @param auditUserName
     */
    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    /**
     * 审批人真实姓名
     * @param auditRealName
     */
    public void setAuditRealName(String auditRealName) {
        this.auditRealName = auditRealName;
    }

    /**
     * 审批意见
     * @param auditOpinion
     */
    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    /**
     * 审批状态
     * @param auditStatus
     */
    public void setAuditStatus(String auditStatus) {
        // Stores the value unchanged and leaves auditTime alone, so a caller who wants both
        // recorded has to set each one.
        this.auditStatus = auditStatus;
    }

    /**
     * 审批时间
     * @param auditTime
     */
    public void setAuditTime(LocalDateTime auditTime) {
        // LocalDateTime has no zone, so this time only makes sense against the zone assumed by
        // whoever set it.
        this.auditTime = auditTime;
    }

    /**
     * 数据来源信息
     * @param createUserName
     */
    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * 数据来源信息
     * @param createRealName
     */
    public void setCreateRealName(String createRealName) {
        this.createRealName = createRealName;
    }

    /**
     * 数据来源信息
     * @param createTime
     */
    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    /**
     * 数据来源信息
     * @param updateUserName
     */
    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    /**
     * 数据来源信息
     * @param updateRealName
     */
    public void setUpdateRealName(String updateRealName) {
        this.updateRealName = updateRealName;
    }

    /**
     * 数据来源信息
     * @param updateTime
     */
    public void setUpdateTime(LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 删除标志
     * @param delFlag
     */
    public void setDelFlag(String delFlag) {
        // There is no validation; any string, null included, replaces the previous flag.
        this.delFlag = delFlag;
    }
}
