/*
 * Serves the listing and export of external-company users under /sys/out/user. Both paged
 * endpoints pass the filters and page numbers to SysOutUserService and wrap the returned
 * PageHelper Page in a PageTable holding that page's rows and the total count. The export endpoint
 * fetches the unpaged list with the same three filters, maps it to spreadsheet rows and streams an
 * .xlsx file straight into the servlet response. The injected service is the only state and is
 * shared by all three endpoints.
 */
package com.dorlera.zygk.js.admin.module.sys.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;
import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysOutUserExt;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.sys.service.SysOutUserService;
import com.dorlera.zygk.js.admin.module.sys.vo.SysOutUserExcel;
import com.dorlera.zygk.js.admin.ui.PageTable;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.validation.constraints.NotNull;

import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/sys/out/user")
public class SysOutUserController {
    private static final Logger log = LoggerFactory.getLogger(SysOutUserController.class);

    @Autowired
    private SysOutUserService sysOutUserService;

    @GetMapping("/page")
    public ResponseResult<PageTable<SysOutUserExt>> pageSysOutUsers(String outCompanyName,
                                                                    String realName,
                                                                    String userName,
                                                                    @NotNull(message = "当前页不能为空")
                                                                    Integer pageNum,
                                                                    @NotNull(message = "当前页大小不能为空")
                                                                    Integer pageSize){
        // The three filters are optional query parameters and arrive as null when absent; only the
        // page numbers are required.
        Page<SysOutUserExt> page = sysOutUserService.pageSysOutUsers(outCompanyName,realName, userName,pageNum,pageSize);
        PageTable<SysOutUserExt> pageTable = new PageTable<>();
        // getResult holds only the rows of the requested page, while getTotal is the count of all
        // matching rows, which the client needs to draw its pager.
        pageTable.setRows(page.getResult());
        pageTable.setTotal(page.getTotal());
        return ResponseResult.successData(pageTable);
    }


    /**
     * 将用户列表导出
     */
    @GetMapping("/export")
    public void export(String outCompanyName,
                       String realName,
                       String userName,
                       HttpServletResponse response){
        // Uses the unpaged list so the file holds every user matching the filters, not just one
        // page.
        List<SysOutUserExt> list = sysOutUserService.listSysOutUsers(outCompanyName,realName,userName);
        List<SysOutUserExcel> rows = new ArrayList<>();
        // A null or empty list leaves rows empty, and the sheet is still written, just with no
        // data rows.
        if(CollectionUtil.isNotEmpty(list)){
            for (int i = 0; i < list.size(); i++) {
                SysOutUserExcel excel = new SysOutUserExcel();
                // Num is a 1-based running number, not a stored id: the third user in the list
                // gets 3.
                excel.setNum(i+1);
                excel.setRealName(list.get(i).getRealName());
                excel.setUserName(list.get(i).getUserName());
                excel.setOutCompanyName(list.get(i).getOutCompanyName());
                rows.add(excel);
            }
        }
        try {
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            // Only data cells are given a setting (centred); the header style object sets nothing.
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            //将样式填入策略
            HorizontalCellStyleStrategy horizontalCellStyleStrategy =
                    new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);
            // The file name is URL-encoded as UTF-8 so the Chinese name can travel in an ASCII
            // header; the .xlsx suffix is appended after encoding.
            String fileName = URLEncoder.encode("外委用户信息", "UTF-8");
            // The header is set before anything is written to the output stream, because headers
            // can no longer change once the body has started to be sent.
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ExcelTypeEnum.XLSX.getValue());
            // The column layout comes from the SysOutUserExcel class, and all rows go into one
            // sheet named sheet1.
            EasyExcel.write(response.getOutputStream(), SysOutUserExcel.class)
                    .registerWriteHandler(horizontalCellStyleStrategy)
                    .sheet("sheet1").doWrite(rows);
        } catch (IOException e) {
            // An IOException from encoding, opening the output stream or writing is logged with
            // its stack trace. It is then rethrown as a BusinessException carrying the
            // export-failed message.
            log.error("导出失败",e);
            throw new BusinessException("导出失败");
        }
    }

    @GetMapping("/page/{outCompanyId}")
    public ResponseResult<PageTable<SysOutUserExt>> pageSysOutUserById(@PathVariable("outCompanyId") String outCompanyId,
                                                                       String realName,
                                                                       String userName,
                                                                       @NotNull(message = "当前页不能为空")
                                                                       Integer pageNum,
                                                                       @NotNull(message = "当前页大小不能为空")
                                                                       Integer pageSize){
        // Same flow as the company-wide page, but outCompanyId comes from the URL path and narrows
        // the query to one company.
        Page<SysOutUserExt> page = sysOutUserService.pageSysOutUserById(outCompanyId,realName, userName,pageNum,pageSize);
        PageTable<SysOutUserExt> pageTable = new PageTable<>();
        pageTable.setRows(page.getResult());
        pageTable.setTotal(page.getTotal());
        return ResponseResult.successData(pageTable);
    }

}
