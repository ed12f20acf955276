/*
 * Holds one alarm raised against a task: which person or device triggered it, where, in which
 * city, whether it was handled, plus create/update bookkeeping and a soft-delete flag. It is a
 * plain mutable bean. Callers build it with the no-arg constructor, fill it through setters and
 * read it back through the matching getters. No setter validates or converts its input, so nulls,
 * empty strings and codes outside the documented sets are stored as given, and the setters may be
 * called in any order.
 */
package com.dorlera.zygk.js.task.dao.model;

import java.time.LocalDateTime;

/**
 * 作业人员/作业车辆超出课题作业范围  TaskAlarm
 */
public class TaskAlarm {
    /**
     * Nothing here generates this key, so it stays null until setId is called.
     */
    private String           id;                              //主键
    private String           taskId;                          //任务ID
    /**
     * Codes are text, so checks against "0" or "1" need String.equals; a == test compares
     * references and can fail even when the characters match.
     */
    private String           alarmType;                       //报警类型 0-人员超出范围报警,1-车辆超出范围报警
    private String           alarmContent;                    //报警内容
    /**
     * Soft-delete marker stored as text; the bean itself neither hides nor rejects records flagged
     * as deleted.
     */
    private String           delFlag;                         //删除标识（0正常，1删除）
    private String           createUserName;                  //数据来源信息
    private String           createRealName;                  //数据来源信息
    /**
     * LocalDateTime carries no zone or offset, so the moment this marks depends on the zone
     * assumed by whoever set it.
     */
    private LocalDateTime    createTime;                      //创建时间
    private String           updateUserName;                  //数据来源信息
    private String           updateRealName;                  //数据来源信息
    private LocalDateTime    updateTime;                      //数据来源信息
    private String           deviceCode;                      //设备编号
    private String           deviceName;                      //设备名称
    private String           userName;                        //上岗人账号
    private String           userRealName;                    //上岗人姓名
    /**
     * Handling state is independent of delFlag: a handled alarm can still be live, and a deleted
     * one keeps whatever status it last had.
     */
    private String           status;                       //报警状态  0-未处理任务,1-已处理任务
    /**
     * These coordinates are held as text, unlike the Double pair in TaskDeviceDetailVo. Comparing
     * or computing with them needs parsing first, and Double.parseDouble throws on blank or
     * malformed values.
     */
    private String           longitude;                       //经度
    private String           latitude;                        //纬度
    /**
     * Free text; no lookup or format check ties it to a known city code.
     */
    private String           cityCode;                        //地市

    /**
     * No field is initialised, so every reference, including createTime and status, is null until
     * its setter runs.
     */
    public TaskAlarm() {
    }
    /*getter*/

    /**
     * 主键
     *
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * 作业任务id
     *
     * @return
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * 报警类型
     *
     * @return
     */
    public String getAlarmType() {
        return alarmType;
    }

    /**
     * 报警内容
     *
     * @return
     */
    public String getAlarmContent() {
        return alarmContent;
    }

    /**
     * 删除标志
     *
     * @return
     */
    public String getDelFlag() {
        return delFlag;
    }

    /**
     * 创建人id
     *
     * @return
     */
    public String getCreateUserName() {
        return createUserName;
    }

    /**
     * 创建人姓名
     *
     * @return
     */
    public String getCreateRealName() {
        return createRealName;
    }

    /**
     * 创建时间
     *
     * @return
     */
    public LocalDateTime getCreateTime() {
        return createTime;
    }
    /**
     * 更新人id
     *
     * @return
     */
    public String getUpdateUserName() {
        return updateUserName;
    }

    /**
     * 更新人姓名
     *
     * @return
     */
    public String getUpdateRealName() {
        return updateRealName;
    }

    /**
     * 更新时间
     *
     * @return
     */
    public LocalDateTime getUpdateTime() {
        return updateTime;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }


    public String getUserName() {
        return userName;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public String getStatus() {
        return status;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    /*setter*/

    /**
     * 主键
     *
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 作业任务id
     *
     * @param taskId
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 报警类型
     *
     * @param alarmType
     */
    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * 报警内容
     *
     * @param alarmContent
     */
    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }

    /**
     * 删除标志
     *
     * @param delFlag
     */
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * 创建人id
     *
     * @param createUserName
     */
    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * 创建人姓名
     *
     * @param createRealName
     */
    public void setCreateRealName(String createRealName) {
        this.createRealName = createRealName;
    }

    /**
     * 创建时间
     *
     * @param createTime
     */
    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    /**
     * 更新人id
     *
     * @param updateUserName
     */
    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    /**
     * 更新人姓名
     *
     * @param updateRealName
     */
    public void setUpdateRealName(String updateRealName) {
        this.updateRealName = updateRealName;
    }

    /**
     * 更新时间
     *
     * @param updateTime
     */
    public void setUpdateTime(LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    /**
     * Accepts any string; nothing here restricts it to the 0/1 codes noted on the field or touches
     * updateTime when the state changes.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stored as given, with no range or format check.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
