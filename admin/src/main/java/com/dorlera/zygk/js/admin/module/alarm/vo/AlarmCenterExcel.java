/*
 * Defines one row of an EasyExcel alarm export. Each private String field is one column, with its
 * header text from @ExcelProperty and its width from @ColumnWidth; the getters let the writer read
 * the values and the setters let callers fill them.
 */
package com.dorlera.zygk.js.admin.module.alarm.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

public class AlarmCenterExcel {
    @ColumnWidth(30)
    @ExcelProperty(value = "告警内容")
    private String alarmContent;
    @ColumnWidth(30)
    @ExcelProperty(value = "作业内容")
    private String workContent;
    @ColumnWidth(30)
    @ExcelProperty(value = "作业地点")
    private String workPlace;
    @ColumnWidth(30)
    @ExcelProperty(value = "工作人员")
    private String userRealName;

    @ColumnWidth(30)
    @ExcelProperty(value = "设备名称")
    private String deviceName;
    @ColumnWidth(30)
    @ExcelProperty(value = "告警类别")
    private String alarmTypeName;
    @ColumnWidth(30)
    @ExcelProperty(value = "告警状态")
    private String statusName;


    public String getAlarmContent() {
        return alarmContent;
    }

    public String getWorkContent() {
        return workContent;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public String getStatusName() {
        return statusName;
    }

    /**
     * The setters store values unchanged, so any text shown in the sheet must already be in
     * display form when it is set.
     */
    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
