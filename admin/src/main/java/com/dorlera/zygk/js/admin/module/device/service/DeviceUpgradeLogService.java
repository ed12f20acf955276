package com.dorlera.zygk.js.admin.module.device.service;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.zygk.js.device.dao.mapper.DeviceUpgradeLogMapper;
import com.dorlera.zygk.js.device.dao.model.DeviceUpgradeLog;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Read-only, paged access to program upgrade logs.
 */
@Service
public class DeviceUpgradeLogService {
    @Autowired
    private DeviceUpgradeLogMapper deviceUpgradeLogMapper;

    /**
     * 分页查询设备程序升级日志信息
     *
     * @param condition     关键字
     * @param beginDate     升级开始日期
     * @param endDate       升级结束日期
     * @param upgradeResult 升级结果
     * @param pageNum       页码
     * @param pageSize      分页大小
     * @return 分页数据
     */
    public Page<DeviceUpgradeLog> pageProgramUpgradeLogs(String condition, String beginDate, String endDate, String upgradeResult, Integer pageNum, Integer pageSize) {
        // Only the listProgramUpgradeLogs call inside doSelectPage is paged. The dates are passed
        // on as strings without being parsed.
        return PageHelper.startPage(pageNum, pageSize)
                .doSelectPage(() -> deviceUpgradeLogMapper.listProgramUpgradeLogs(condition, beginDate, endDate, upgradeResult));
    }
}
