/*
 * Serves a single paged read under /device/upgrade/log. It forwards a free-text condition, a begin
 * and end date, and an upgrade result filter, together with page number and size, to
 * DeviceUpgradeLogService. The result is wrapped as a PageTable. Only pageNum and pageSize are
 * constrained. The filters may be left out and are then forwarded as null, and the dates are
 * passed on as raw strings without parsing here.
 */
package com.dorlera.zygk.js.admin.module.device.controller;

import com.github.pagehelper.Page;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.device.service.DeviceUpgradeLogService;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.device.dao.model.DeviceUpgradeLog;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 程序更新日志
 */
@Validated
@RestController
@RequestMapping("/device/upgrade/log")
public class DeviceUpgradeLogController {

    @Autowired
    private DeviceUpgradeLogService deviceUpgradeLogService;

    /**
     * 分页条件查询设备程序更新日志
     * @param condition
     * @param beginDate
     * @param endDate
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GetMapping("/page")
    public ResponseResult<PageTable<DeviceUpgradeLog>> pageProgramUpgradeLogs(String condition, String beginDate, String endDate,
                                                                        String upgradeResult, @NotNull(message = "当前页不能为空") Integer pageNum,
                                                                        @NotNull(message = "当前大小不能为空") Integer pageSize) {
        // Arguments are passed by position, and beginDate, endDate and upgradeResult are all
        // Strings, so reordering them still compiles but swaps the filters silently.
        Page<DeviceUpgradeLog> show = deviceUpgradeLogService.pageProgramUpgradeLogs(condition, beginDate, endDate, upgradeResult, pageNum, pageSize);
        PageTable<DeviceUpgradeLog> pageTable = new PageTable<>();
        // The total counts all matching log rows, while getResult holds only the requested page;
        // with 5 matches, pageSize 2 and pageNum 3, that gives a total of 5 and 1 row.
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

}
