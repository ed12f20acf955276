/*
 * Serves the operation log under /sys/operlog through a paged search and two Excel downloads, one
 * for system logs and one for business logs. The search filters by event type, source ip and a
 * date range. The two downloads are overloads that share the name systemExport but map to
 * different paths; the business one takes only a date range. Each download fetches every matching
 * row from SysOperLogService as an Excel row type, then streams a single sheet named sheet1 into
 * the response.
 */
package com.dorlera.zygk.js.admin.module.sys.controller;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;
import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysOperlogExt;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.sys.service.SysOperLogService;
import com.dorlera.zygk.js.admin.module.sys.vo.BusinessLogExcel;
import com.dorlera.zygk.js.admin.module.sys.vo.SystemLogExcel;
import com.dorlera.zygk.js.admin.ui.PageTable;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统用户操作日志
 */
@Validated
@RequestMapping("/sys/operlog")
@RestController
public class SysOperLogController {

    /**
     * The logger records the cause of a failed export before that failure is rethrown as a
     * BusinessException.
     */
    private static final Logger log = LoggerFactory.getLogger(SysOperLogController.class);

    @Autowired
    private SysOperLogService sysOperLogService;

    /**
     * 分页查询用户操作日志列表
     *
     * @param evtType  事件类型
     * @param ipSource ip地址
     * @param beginDate 开始日期
     * @param endDate  结束日期
     * @param pageNum  当前页
     * @param pageSize 当前页大小
     * @return
     */
    @GetMapping("/page")
    public ResponseResult<PageTable<SysOperlogExt>> pageSysOperLogs(@NotBlank(message = "事件类型不能为空") String evtType,
                                                                     String ipSource,
                                                                     String beginDate,
                                                                     String endDate,
                                                                     @NotNull(message = "当前页不能为空") Integer pageNum,
                                                                     @NotNull(message = "当前大小不能为空") Integer pageSize) {
        // evtType must be non-blank and the page numbers non-null, which the class-level
        // @Validated enforces. ipSource and both dates are optional strings passed through
        // unparsed, so their format is up to the service.
        Page<SysOperlogExt> show = sysOperLogService.pageSysOperLogs(evtType, ipSource, beginDate, endDate, pageNum,
                pageSize);

        // getTotal counts every matching row, while getResult holds only the current page. This
        // lets the client derive the page count: a total of 45 with pageSize 20 gives 3 pages.
        PageTable<SysOperlogExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());

        return ResponseResult.successData(pageTable);

    }

    @GetMapping("/system/export")
    public void systemExport(String ipSource, String beginDate, String endDate, HttpServletResponse response) {

        // Unlike the paged search, no evtType is passed here; the service method chosen decides
        // which entries count as system logs.
        List<SystemLogExcel> rows = sysOperLogService.listSystemLogs(ipSource, beginDate, endDate);

        try {
            // Body cells are centred, while the header style is left empty.
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            HorizontalCellStyleStrategy horizontalCellStyleStrategy =
                    new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);

            // Percent-encoding keeps the non-ASCII name valid inside the header. The extension is
            // added after encoding, and the header is set before anything is written to the
            // stream.
            String fileName = URLEncoder.encode("系统日志", "UTF-8");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName
                    + ExcelTypeEnum.XLSX.getValue());
            EasyExcel.write(response.getOutputStream(), SystemLogExcel.class)
                    .registerWriteHandler(horizontalCellStyleStrategy)
                    .sheet("sheet1").doWrite(rows);
        } catch (IOException e) {
            // An IOException from encoding or streaming is logged and turned into a
            // BusinessException with a short message.
            log.error("导出失败", e);
            throw new BusinessException("导出失败");
        }

    }

    /**
     * This overloads systemExport with a shorter parameter list; Spring tells the two apart by
     * path, not by method name. Business logs are filtered by the date range alone.
     */
    @GetMapping("/business/export")
    public void systemExport(String beginDate, String endDate, HttpServletResponse response) {

        List<BusinessLogExcel> rows = sysOperLogService.listBusinessLogs(beginDate, endDate);

        try {
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            HorizontalCellStyleStrategy horizontalCellStyleStrategy =
                    new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);

            // The file name follows the same scheme as the system export, with its own title.
            String fileName = URLEncoder.encode("业务日志", "UTF-8");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName
                    + ExcelTypeEnum.XLSX.getValue());
            EasyExcel.write(response.getOutputStream(), BusinessLogExcel.class)
                    .registerWriteHandler(horizontalCellStyleStrategy)
                    .sheet("sheet1").doWrite(rows);
        } catch (IOException e) {
            // Failure handling matches the system export.
            log.error("导出失败", e);
            throw new BusinessException("导出失败");
        }

    }

}
