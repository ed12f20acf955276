/*
 * Returns one page of external companies matching a condition string. The mapper query runs under
 * PageHelper so that the page number and size limit it.
 */
package com.dorlera.zygk.js.admin.module.sys.service;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.mapper.SysOutCompanyMapper;
import com.dorlera.base.sys.dao.model.SysOutCompany;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统外部协作单位管理service接口类
 */
@Service
public class SysOutCompanyService {

    @Autowired
    private SysOutCompanyMapper sysOutCompanyMapper;

    public Page<SysOutCompany> pageSysOutCompanys(String condition, Integer pageNum, Integer pageSize) {
        // startPage only limits the query that follows it. Running that query inside doSelectPage
        // keeps the two paired.
        return PageHelper.startPage(pageNum, pageSize)
                         .doSelectPage(()->sysOutCompanyMapper.listSysOutCompanys(condition));

    }

}
