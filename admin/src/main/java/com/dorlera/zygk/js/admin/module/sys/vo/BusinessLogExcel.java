/*
 * Row model for exporting business log entries to a spreadsheet with EasyExcel. Each field becomes
 * one column, whose header comes from @ExcelProperty and whose width comes from @ColumnWidth.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

public class BusinessLogExcel {

    @ColumnWidth(20)
    @ExcelProperty("姓名")
    private String userRealName;

    @ColumnWidth(20)
    @ExcelProperty("账号")
    private String userName;

    @ColumnWidth(20)
    @ExcelProperty("IP地址")
    private String ipAddr;

    /**
     * The action column is twice the width of the others, 40 against 20.
     */
    @ColumnWidth(40)
    @ExcelProperty("操作")
    private String actionName;

    /**
     * creationDate is a String, so the cell shows whatever text was set; this class applies no
     * date formatting.
     */
    @ColumnWidth(20)
    @ExcelProperty("时间")
    private String creationDate;

    public String getUserRealName() {
        return userRealName;
    }

    public String getUserName() {
        return userName;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public String getActionName() {
        return actionName;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }
}
