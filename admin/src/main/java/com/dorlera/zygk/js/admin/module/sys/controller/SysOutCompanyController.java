/*
 * Offers one paged search of outside companies under /sys/out/company. It filters by a single
 * free-text condition and answers with a PageTable of rows plus a total count.
 */
package com.dorlera.zygk.js.admin.module.sys.controller;

import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysOutCompany;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.sys.service.SysOutCompanyService;
import com.dorlera.zygk.js.admin.ui.PageTable;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 外部企业
 */
@Validated
@RestController
@RequestMapping("/sys/out/company")
public class SysOutCompanyController {

    @Autowired
    private SysOutCompanyService sysOutCompanyService;

    @GetMapping("/page")
    public ResponseResult<PageTable<SysOutCompany>> pageSysOutCompanys(String condition,
                                                                        @NotNull(message = "当前页不能为空") Integer pageNum,
                                                                        @NotNull(message = "当前页大小不能为空") Integer pageSize) {

        // pageNum and pageSize must be present, which the class-level @Validated checks. condition
        // may be null and is passed on unchanged, leaving its matching rules to the service.
        Page<SysOutCompany> page = sysOutCompanyService.pageSysOutCompanys(condition, pageNum, pageSize);
        PageTable<SysOutCompany> pageTable = new PageTable<>();
        // The rows hold only the current page, while the total counts every match.
        pageTable.setRows(page.getResult());
        pageTable.setTotal(page.getTotal());

        return ResponseResult.successData(pageTable);
    }
}
