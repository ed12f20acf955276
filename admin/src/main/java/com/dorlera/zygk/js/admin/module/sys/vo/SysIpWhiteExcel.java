/*
 * Row model for exporting whitelist data with EasyExcel. Each row holds a person's name, account
 * and IP address in three columns of equal width 30, headed by the @ExcelProperty text.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

public class SysIpWhiteExcel {

    @ColumnWidth(30)
    @ExcelProperty("姓名")
    private String realName;

    @ColumnWidth(30)
    @ExcelProperty("所属账号")
    private String userName;

    /**
     * ip is written as plain text exactly as it was set.
     */
    @ColumnWidth(30)
    @ExcelProperty("IP地址")
    private String ip;

    public String getRealName() {
        return realName;
    }

    public String getUserName() {
        return userName;
    }

    public String getIp() {
        return ip;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
