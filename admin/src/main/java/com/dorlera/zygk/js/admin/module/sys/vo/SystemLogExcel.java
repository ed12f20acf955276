/*
 * Row model for exporting system log entries with EasyExcel, with seven columns all of width 20
 * and headers taken from @ExcelProperty. Compared with the business log row, it adds client and
 * result columns and declares the time before the action.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

public class SystemLogExcel {

    @ColumnWidth(20)
    @ExcelProperty("姓名")
    private String userRealName;

    @ColumnWidth(20)
    @ExcelProperty("账号")
    private String userName;

    /**
     * ipSourceName and extResultName are display text set by the caller; this class does not
     * derive them from any code value.
     */
    @ColumnWidth(20)
    @ExcelProperty("客户端")
    private String ipSourceName;

    @ColumnWidth(20)
    @ExcelProperty("IP地址")
    private String ipAddr;

    /**
     * creationDate is plain text, so any date format must be applied before the value is set.
     */
    @ColumnWidth(20)
    @ExcelProperty("时间")
    private String creationDate;

    @ColumnWidth(20)
    @ExcelProperty("操作")
    private String actionName;

    @ColumnWidth(20)
    @ExcelProperty("结果")
    private String extResultName;

    public String getUserRealName() {
        return userRealName;
    }

    public String getUserName() {
        return userName;
    }

    public String getIpSourceName() {
        return ipSourceName;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getActionName() {
        return actionName;
    }

    public String getExtResultName() {
        return extResultName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIpSourceName(String ipSourceName) {
        this.ipSourceName = ipSourceName;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setExtResultName(String extResultName) {
        this.extResultName = extResultName;
    }
}
