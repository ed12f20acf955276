/*
 * Row model for an EasyExcel export of a per-person patrol ranking; each field becomes a column
 * headed by its @ExcelProperty text, with its width from @ColumnWidth.
 */
package com.dorlera.zygk.js.admin.module.stat.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import lombok.Data;

@Data
public class PatrolRankingByPersonExcel {
    @ColumnWidth(10)
    @ExcelProperty("排名")
    private Integer num;
    @ColumnWidth(30)
    @ExcelProperty("用户")
    private String userRealName;
    @ColumnWidth(30)
    @ExcelProperty("账号")
    private String userName;
    @ColumnWidth(40)
    @ExcelProperty("所属单位")
    private String userCityOrgName;
    @ColumnWidth(40)
    @ExcelProperty("所属组织")
    private String userOrgName;
    /**
     * Duration and count are Strings, so they reach the sheet as text, not numbers.
     */
    @ColumnWidth(30)
    @ExcelProperty("巡查时长")
    private String patrolTimeLong;
    @ColumnWidth(30)
    @ExcelProperty("巡查次数")
    private String patrolCount;
}
