/*
 * Manages IP whitelist entries that pair a user name with an IP address. Paged search relies on
 * PageHelper, and the export path converts the same query result into SysIpWhiteExcel rows. Adding
 * runs in a transaction and first checks every requested user/IP pair, inserting nothing if any
 * pair already exists. Deletion removes entries by a comma-separated id list.
 */
package com.dorlera.zygk.js.admin.module.sys.service;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.mapper.SysIpWhiteMapper;
import com.dorlera.base.sys.dao.model.SysIpWhite;
import com.dorlera.base.sys.dao.model.SysIpWhiteExt;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.zygk.js.admin.module.sys.vo.AddIpWhite;
import com.dorlera.zygk.js.admin.module.sys.vo.SysIpWhiteExcel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysIpWhiteService {

    @Autowired
    private SysIpWhiteMapper sysIpWhiteMapper;

    /**
     * 获取所有IP白名单信息
     *
     * @param realName
     * @param userName
     * @param ip
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Page<SysIpWhiteExt> pageSysIpWhites(String realName, String userName, String ip, Integer pageNum, Integer pageSize) {
        // startPage applies only to the query run inside doSelectPage, and the returned Page
        // carries both the page rows and the total match count.
        return PageHelper.startPage(pageNum, pageSize).doSelectPage(() ->
                sysIpWhiteMapper.listSysIpWhites(realName, userName, ip));
    }

    /**
     * 获取所有IP白名单信息 导出
     *
     * @param realName
     * @param userName
     * @param ip
     * @return
     */
    public List<SysIpWhiteExcel> listSysIpWhites(String realName, String userName, String ip) {
        // The export copies only real name, user name and IP, and it is not paged, so every
        // matching entry is returned.
        List<SysIpWhiteExcel> excels = new ArrayList<>();
        List<SysIpWhiteExt> sysIpWhites = sysIpWhiteMapper.listSysIpWhites(realName, userName, ip);
        for (SysIpWhiteExt sysIpWhite : sysIpWhites) {
            SysIpWhiteExcel excel = new SysIpWhiteExcel();
            excel.setRealName(sysIpWhite.getRealName());
            excel.setUserName(sysIpWhite.getUserName());
            excel.setIp(sysIpWhite.getIp());
            excels.add(excel);
        }
        return excels;
    }

    /**
     * 添加IP白名单
     *
     * @param add
     */
    @Transactional(rollbackFor = Exception.class)
    public void addIpWhite(AddIpWhite add) {
        StringBuffer sb = new StringBuffer();
        // All conflicts are gathered before throwing, so the error lists every already-whitelisted
        // user; for users [a, b] with only b present, one line naming b is thrown and a is not
        // inserted.
        for (String userName : add.getUserNames()) {
            int num = sysIpWhiteMapper.countByUserNameAndIp(userName, add.getIp());
            if (num > 0) {
                sb.append("用户【").append(userName).append("】和Ip【").append(add.getIp()).append("】已在白名单中，不可重复添加！\r\n");
            }
        }
        if (sb.length() > 0) {
            throw new BusinessException(sb.toString());
        }
        // LinkedHashSet drops repeated names from the request while keeping their order, so [a, b,
        // a] inserts a and then b, one row each.
        for (String userName : new LinkedHashSet<>(add.getUserNames())) {
            SysIpWhite sysIpWhite = new SysIpWhite();
            sysIpWhite.setId(IdGenerateUtil.getUUID());
            sysIpWhite.setUserName(userName);
            sysIpWhite.setIp(add.getIp());
            sysIpWhiteMapper.insertSelective(sysIpWhite);
        }
    }

    /**
     * 删除IP白名单
     *
     * @param ids
     */
    public void deleteIpWhite(String ids) {
        // Each comma-separated id is deleted by primary key in turn.
        String[] idArr = ids.split(",");
        for (String id : idArr) {
            sysIpWhiteMapper.deleteByPrimaryKey(id);
        }
    }
}
