/*
 * One sheet row for each row that patrolTaskDetailsExportExcel reads, with all seven fields filled
 * from PatrolTaskLogDetailsExt. For EasyExcel, @ExcelProperty supplies each column header and
 * @ColumnWidth(30) sets the width. Because no index or order is given, columns follow the order in
 * which the fields are declared, not the order in which the service calls the setters.
 */
package com.dorlera.zygk.js.admin.module.task.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import java.time.LocalDateTime;

public class PatrolTaskDetailsExcel {

    /**
     * 用户名真实姓名
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "姓名")
    private String userRealName;

    /**
     * 用户名账号
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "账号")
    private String userName;

    /**
     * 市级单位名称
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "用户所属市级单位")
    private String userCityOrgName;

    /**
     * IP地址
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "IP地址")
    private String clientIp;

    /**
     * 开始时间
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "开始时间")
    private LocalDateTime beginTime;

    /**
     * 结束时间
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "结束时间")
    private LocalDateTime endTime;

    /**
     * 查看时长
     */
    @ColumnWidth(30)
    @ExcelProperty(value = "查看时长")
    private String timeLongFormat;

    public String getUserRealName() {
        return userRealName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCityOrgName() {
        return userCityOrgName;
    }

    public String getClientIp() {
        return clientIp;
    }

    /**
     * Kept as LocalDateTime, so the cell's appearance depends on EasyExcel's conversion for that
     * type, not on any format set here.
     */
    public LocalDateTime getBeginTime() {
        return beginTime;
    }

    public LocalDateTime getEndTime() {
        return endTime;
    }

    /**
     * Holds the duration as text already formatted on the query row, so the sheet shows it as
     * written rather than as a number.
     */
    public String getTimeLongFormat() {
        return timeLongFormat;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserCityOrgName(String userCityOrgName) {
        this.userCityOrgName = userCityOrgName;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setBeginTime(LocalDateTime beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(LocalDateTime endTime) {
        this.endTime = endTime;
    }

    public void setTimeLongFormat(String timeLongFormat) {
        this.timeLongFormat = timeLongFormat;
    }
}
