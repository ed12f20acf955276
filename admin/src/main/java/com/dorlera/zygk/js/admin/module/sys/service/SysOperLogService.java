/*
 * Reads operation log rows through the mapper's listSysOperLogs query in two forms: as one
 * PageHelper page filtered by event type, source and date range, or as full lists converted into
 * Excel export rows. The system export fixes event type "1" and keeps the source filter. The
 * business export fixes "2" and passes null for the source. Both exports copy fields one by one
 * and turn the creation time into "yyyy-MM-dd HH:mm:ss" text.
 */
package com.dorlera.zygk.js.admin.module.sys.service;

import cn.hutool.core.date.DateUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.mapper.SysOperlogMapper;
import com.dorlera.base.sys.dao.model.SysOperlogExt;
import com.dorlera.zygk.js.admin.module.sys.vo.BusinessLogExcel;
import com.dorlera.zygk.js.admin.module.sys.vo.SystemLogExcel;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统日志service接口类
 */
@Service
public class SysOperLogService {

    @Autowired
    private SysOperlogMapper sysOperlogMapper;

    public Page<SysOperlogExt> pageSysOperLogs(String evtType, String ipSource, String beginDate, String endDate,
                                               Integer pageNum, Integer pageSize) {
        // PageHelper.startPage binds paging to the current thread, and the query run inside
        // doSelectPage is the one it limits. The mapper call must therefore stay inside the
        // lambda. The returned Page carries both the rows and the total count.
        return PageHelper.startPage(pageNum, pageSize)
                         .doSelectPage(() -> sysOperlogMapper.listSysOperLogs(evtType, ipSource, beginDate, endDate));
    }

    public List<SystemLogExcel> listSystemLogs(String ipSource, String beginDate, String endDate) {
        List<SystemLogExcel> excels = new ArrayList<>();
        // No row limit applies here, so every matching log is loaded into memory at once.
        List<SysOperlogExt> logs = sysOperlogMapper.listSysOperLogs("1",ipSource, beginDate, endDate);
        for (SysOperlogExt log: logs) {
            SystemLogExcel excel = new SystemLogExcel();
            excel.setUserRealName(log.getRealName());
            excel.setUserName(log.getUserName());
            excel.setIpSourceName(log.getIpSourceName());
            excel.setIpAddr(log.getIpAddr());
            // A null creation time leaves the export cell unset instead of reaching the formatter.
            if(log.getCreationDate()!=null)
                excel.setCreationDate(DateUtil.format(log.getCreationDate(), "yyyy-MM-dd HH:mm:ss"));
            excel.setActionName(log.getActionName());
            excel.setExtResultName(log.getEvtResultName());
            excels.add(excel);
        }
        return excels;
    }

    /**
     * 查询业务日志导出需要的数据
     */
    public List<BusinessLogExcel> listBusinessLogs(String beginDate, String endDate) {
        List<BusinessLogExcel> excels = new ArrayList<>();
        // With a null source filter, business logs are narrowed only by the date range.
        List<SysOperlogExt> logs = sysOperlogMapper.listSysOperLogs("2",null,beginDate, endDate);
        for (SysOperlogExt log: logs) {
            BusinessLogExcel excel = new BusinessLogExcel();
            excel.setUserRealName(log.getRealName());
            excel.setUserName(log.getUserName());
            excel.setIpAddr(log.getIpAddr());
            excel.setActionName(log.getActionName());
            if(log.getCreationDate()!=null)
                excel.setCreationDate(DateUtil.format(log.getCreationDate(), "yyyy-MM-dd HH:mm:ss"));
            excels.add(excel);
        }
        return excels;
    }

}
