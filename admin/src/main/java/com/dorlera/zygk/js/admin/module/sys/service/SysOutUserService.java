/*
 * Queries external users by company, real name and user name, either paged through PageHelper or
 * as a full list. A second paged query filters by company id instead of company name.
 */
package com.dorlera.zygk.js.admin.module.sys.service;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.mapper.SysOutUserMapper;
import com.dorlera.base.sys.dao.model.SysOutUserExt;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统外部协作单位用户管理service接口类
 */
@Service
public class SysOutUserService {

    @Autowired
    private SysOutUserMapper sysOutUserMapper;

    public Page<SysOutUserExt> pageSysOutUsers(String outCompanyName, String realName, String userName, Integer pageNum, Integer pageSize) {
        // The paged and unpaged methods run the same mapper query, so their filtering matches and
        // only the row limit differs.
        return PageHelper.startPage(pageNum, pageSize)
                         .doSelectPage(()->sysOutUserMapper.listSysOutUsers(outCompanyName,realName,userName));

    }

    public List<SysOutUserExt> listSysOutUsers(String outCompanyName, String realName, String userName) {
        return sysOutUserMapper.listSysOutUsers(outCompanyName,realName,userName);
    }

    /**
     * Same paging pattern, but the first filter is a company id, passed to listSysOutUserById.
     */
    public Page<SysOutUserExt> pageSysOutUserById(String outCompanyId, String realName, String userName, Integer pageNum, Integer pageSize) {
        return PageHelper.startPage(pageNum, pageSize)
                         .doSelectPage(()->sysOutUserMapper.listSysOutUserById(outCompanyId,realName,userName));

    }

}
