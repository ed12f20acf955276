/*
 * Manages the IP whitelist under /sys/ip/white with a paged search, an Excel export, an add and a
 * delete. Search and export take the same three optional filters: creator name, creator login and
 * ip. The search returns one page, while the export asks SysIpWhiteService for every match in a
 * separate row type and streams it into the HTTP response as an .xlsx download. Add and delete
 * pass validated input to the same service.
 */
package com.dorlera.zygk.js.admin.module.sys.controller;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;
import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysIpWhiteExt;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.sys.service.SysIpWhiteService;
import com.dorlera.zygk.js.admin.module.sys.vo.AddIpWhite;
import com.dorlera.zygk.js.admin.module.sys.vo.SysIpWhiteExcel;
import com.dorlera.zygk.js.admin.ui.PageTable;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/sys/ip/white")
public class SysIpWhiteController {

    /**
     * The logger is used only to record the cause of a failed export before that failure becomes a
     * BusinessException.
     */
    private static final Logger log = LoggerFactory.getLogger(SysIpWhiteController.class);

    @Autowired
    private SysIpWhiteService sysIpWhiteService;

    /**
     * 分页查询ip白名单列表
     *
     * @param realName 创建用户名称
     * @param userName 创建用户登录账号
     * @param ip       ip
     * @param pageNum  当前页码
     * @param pageSize 当前页大小
     * @return
     */
    @GetMapping("/page")
    public ResponseResult<PageTable<SysIpWhiteExt>> pageSysIpWhites(String realName,
                                                                     String userName,
                                                                     String ip,
                                                                     @NotNull(message = "当前页不能为空") Integer pageNum,
                                                                     @NotNull(message = "当前页大小不能为空") Integer pageSize) {
        // The @NotNull constraints are enforced through the class-level @Validated, so a missing
        // pageNum or pageSize is rejected before this call. The three filters may be null and pass
        // through unchanged.
        Page<SysIpWhiteExt> show = sysIpWhiteService.pageSysIpWhites(realName, userName, ip, pageNum, pageSize);
        PageTable<SysIpWhiteExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());

        return ResponseResult.successData(pageTable);
    }

    @GetMapping("/export")
    public void export(String realName, String userName, String ip, HttpServletResponse response) {

        // Rows are loaded before any header is set, so an exception from the query leaves the
        // response untouched.
        List<SysIpWhiteExcel> rows = sysIpWhiteService.listSysIpWhites(realName, userName, ip);

        try {
            // Only body cells are centred; the header style is left empty, so header cells keep
            // the library's default look.
            WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
            contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
            WriteCellStyle headWriteCellStyle = new WriteCellStyle();
            HorizontalCellStyleStrategy horizontalCellStyleStrategy =
                    new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);

            // The Chinese file name is percent-encoded as UTF-8 so it fits in the header, and the
            // .xlsx extension is appended after encoding. The header must be set before the output
            // stream is written, because headers can no longer change once the body has started.
            String fileName = URLEncoder.encode("IP白名单", "UTF-8");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName
                    + ExcelTypeEnum.XLSX.getValue());
            EasyExcel.write(response.getOutputStream(), SysIpWhiteExcel.class)
                    .registerWriteHandler(horizontalCellStyleStrategy)
                    .sheet("sheet1").doWrite(rows);
        } catch (IOException e) {
            // An IOException from encoding or from the output stream is logged with its stack
            // trace and rethrown as a BusinessException carrying a short message.
            log.error("导出失败", e);
            throw new BusinessException("导出失败");
        }

    }

    @PostMapping("/add")
    public ResponseResult<?> addIpWhite(@Valid @RequestBody AddIpWhite add) {

        // @Valid with @RequestBody checks the JSON body's constraints before this method runs, so
        // the service only receives an AddIpWhite that passed them.
        sysIpWhiteService.addIpWhite(add);

        return ResponseResult.success();
    }

    @PostMapping("/delete")
    public ResponseResult<?> deleteIpWhite(@NotBlank(message = "删除信息不能为空") String ids) {
        // ids is rejected when it is null, empty or whitespace. It is handed over as a single
        // string, leaving any splitting to the service.
        sysIpWhiteService.deleteIpWhite(ids);
        return ResponseResult.success();
    }
}
