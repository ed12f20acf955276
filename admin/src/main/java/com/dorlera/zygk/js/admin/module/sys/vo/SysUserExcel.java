/*
 * Row model for exporting system users with EasyExcel. Each field becomes a column headed by its
 * @ExcelProperty text and sized by @ColumnWidth. All values are written as they were set, and this
 * class does no lookup, so role, level and status labels must be filled in before the row is
 * written.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

public class SysUserExcel {

    /**
     * num is an Integer that this class never fills, so the caller sets the serial number for each
     * row.
     */
    @ColumnWidth(10)
    @ExcelProperty("序号")
    private Integer num;

    @ColumnWidth(30)
    @ExcelProperty("姓名")
    private String realName;

    @ColumnWidth(30)
    @ExcelProperty("登录账号")
    private String userName;

    @ColumnWidth(30)
    @ExcelProperty("联系方式")
    private String mobile;

    @ColumnWidth(20)
    @ExcelProperty("用户来源")
    private String dataSource;

    @ColumnWidth(30)
    @ExcelProperty("角色")
    private String roleName;

    @ColumnWidth(30)
    @ExcelProperty("级别分类")
    private String leaderLevelName;

    /**
     * The organization path gets the widest column, 50, against 10 to 30 for the rest.
     */
    @ColumnWidth(50)
    @ExcelProperty("用户组织")
    private String orgNamePath;

    /**
     * enabledFlag is a String column, so whatever text the caller sets appears verbatim. No
     * mapping from a code to a label happens here.
     */
    @ColumnWidth(20)
    @ExcelProperty("状态")
    private String enabledFlag;

    public Integer getNum() {
        return num;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getLeaderLevelName() {
        return leaderLevelName;
    }

    public String getOrgNamePath() {
        return orgNamePath;
    }

    public String getEnabledFlag() {
        return enabledFlag;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setLeaderLevelName(String leaderLevelName) {
        this.leaderLevelName = leaderLevelName;
    }

    public void setOrgNamePath(String orgNamePath) {
        this.orgNamePath = orgNamePath;
    }

    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }
}
