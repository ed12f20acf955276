/*
 * Runs a two-level approval workflow for scrapping a device, and lists or exports the scrap
 * requests. applyDeviceScrap takes a device out of use and opens a request that names a city
 * auditor. cityAuditDeviceScrap either rejects the request or names a provincial auditor, and
 * provAuditDeviceScrap makes the final decision. Each of these steps adds a DeviceAudit row whose
 * recordId is the request id and whose recordType is "1". A rejection at either level restores the
 * device flags and soft-deletes the request. The provincial step accepts only the user that a city
 * pass stored on the request, so in this code it can only follow a city pass.
 */
package com.dorlera.zygk.js.admin.module.device.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.zygk.js.admin.module.device.vo.DeviceScrapExcel;
import com.dorlera.zygk.js.device.dao.mapper.DeviceAuditMapper;
import com.dorlera.zygk.js.device.dao.mapper.DeviceInfoMapper;
import com.dorlera.zygk.js.device.dao.mapper.DeviceScrapMapper;
import com.dorlera.zygk.js.device.dao.model.DeviceAudit;
import com.dorlera.zygk.js.device.dao.model.DeviceInfo;
import com.dorlera.zygk.js.device.dao.model.DeviceScrap;
import com.dorlera.zygk.js.device.dao.model.DeviceScrapExt;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DeviceScrapService {
    @Autowired
    private DeviceInfoMapper deviceInfoMapper;
    @Autowired
    private DeviceScrapMapper deviceScrapMapper;
    /**
     * Holds the audit trail. Rows are written here with recordType "1" and are read back by
     * listDeviceAudits with that same type.
     */
    @Autowired
    private DeviceAuditMapper deviceAuditMapper;

    /**
     * 分页查询设备报废申请信息
     *
     * @param orgId           机构ID
     * @param majorType       专业类型
     * @param deviceType      设备分类
     * @param deviceCondition 设备查询条件
     * @param pageNum         页码
     * @param pageSize        分页大小
     * @return 分页数据
     */
    public Page<DeviceScrapExt> pageDeviceScraps(String orgId, String majorType, String deviceType, String deviceCondition, Integer pageNum, Integer pageSize) {
        // doSelectPage runs the lambda while the PageHelper page is active, so only this single
        // listDeviceScraps query is paged. The page size and total count come back in the returned
        // Page.
        return PageHelper.startPage(pageNum, pageSize)
                .doSelectPage(() -> deviceScrapMapper.listDeviceScraps(orgId, majorType, deviceType, deviceCondition));
    }

    /**
     * 导出设备报废申请excel
     *
     * @param orgId           机构ID
     * @param majorType       专业类型
     * @param deviceType      设备分类
     * @param deviceCondition 设备查询条件
     * @return 导出数据
     */
    public List<DeviceScrapExcel> exportDeviceScraps(String orgId, String majorType, String deviceType, String deviceCondition) {
        // The export uses the same filters as the paged query but is not paged, so it holds every
        // matching row. When nothing matches, the list is returned empty.
        List<DeviceScrapExcel> excels = new ArrayList<>();
        List<DeviceScrapExt> deviceScraps = deviceScrapMapper.listDeviceScraps(orgId, majorType, deviceType, deviceCondition);
        if (CollectionUtil.isNotEmpty(deviceScraps)) {
            for (int i = 0; i < deviceScraps.size(); i++) {
                DeviceScrapExcel excel = new DeviceScrapExcel();
                // The row number starts at 1. For example, the third request (index 2) is numbered
                // 3.
                excel.setNum(i + 1);
                excel.setCityOrgName(deviceScraps.get(i).getCityOrgName());
                excel.setOrgName(deviceScraps.get(i).getOrgName());
                excel.setDeviceTypeName(deviceScraps.get(i).getDeviceTypeName());
                excel.setDeviceName(deviceScraps.get(i).getDeviceName());
                excel.setDeviceCode(deviceScraps.get(i).getDeviceCode());
                excel.setMajorTypeName(deviceScraps.get(i).getMajorTypeName());
                // When a time is null, that cell is left unset rather than formatted. Both times
                // use the same "yyyy-MM-dd HH:mm:ss" pattern.
                if (deviceScraps.get(i).getRegisterTime() != null) {
                    excel.setRegisterTime(DateUtil.format(deviceScraps.get(i).getRegisterTime(), "yyyy-MM-dd HH:mm:ss"));
                }
                if (deviceScraps.get(i).getApplyTime() != null) {
                    excel.setApplyTime(DateUtil.format(deviceScraps.get(i).getApplyTime(), "yyyy-MM-dd HH:mm:ss"));
                }
                excel.setApplyRealName(deviceScraps.get(i).getApplyRealName());
                excel.setAuditCityRealName(deviceScraps.get(i).getAuditCityRealName());
                excel.setAuditProvRealName(deviceScraps.get(i).getAuditProvRealName());
                excel.setReason(deviceScraps.get(i).getReason());
                excels.add(excel);
            }
        }
        return excels;
    }

    /**
     * 设备报废申请
     *
     * @param sysUser      提交人信息
     * @param bindDeviceId 设备ID
     * @param cityUserName 地市审核人用户名
     * @param cityRealName 地市审核人姓名
     * @param reason       报废原因
     */
    @Transactional(rollbackFor = Exception.class)
    public void applyDeviceScrap(SysUser sysUser, String bindDeviceId, String cityUserName, String cityRealName, String reason) {
        // All three checks run before anything is written, so a rejected request leaves no partial
        // changes.
        DeviceInfo deviceInfo = deviceInfoMapper.selectByPrimaryKey(bindDeviceId);
        if (deviceInfo == null) {
            throw new BusinessException("设备不存在！");
        }
        // A device can be scrapped only when its status is "0". After a successful request the
        // status is "1", so a second request for the same device fails here.
        if (!"0".equals(deviceInfo.getDeviceStatus())) {
            throw new BusinessException("设备不处于正常使用状态，不可报废！");
        }
        if ("1".equals(deviceInfo.getDeviceOnline())) {
            throw new BusinessException("设备在线，不可报废！");
        }
        // The device is disabled and marked "1" at once. It stays that way while the request is
        // pending, and a rejection sets both values back.
        deviceInfo.setEnabledFlag("0");
        deviceInfo.setDeviceStatus("1");
        deviceInfoMapper.updateByPrimaryKeySelective(deviceInfo);

        DeviceScrap deviceScrap = new DeviceScrap();
        // This generated id is used later as the recordId of the audit row, and it is the scrapId
        // that both audit methods look up.
        deviceScrap.setId(IdGenerateUtil.getUUID());
        deviceScrap.setBindDeviceId(bindDeviceId);
        deviceScrap.setApplyUserName(sysUser.getUserName());
        deviceScrap.setApplyRealName(sysUser.getRealName());
        deviceScrap.setApplyTime(LocalDateTime.now());
        deviceScrap.setReason(reason);
        deviceScrap.setAuditCityUserName(cityUserName);
        deviceScrap.setAuditCityRealName(cityRealName);
        // isAudit stays "0" until the provincial auditor passes the request.
        deviceScrap.setIsAudit("0");
        deviceScrap.setDelFlag("0");
        deviceScrapMapper.insertSelective(deviceScrap);

        // The first audit row names the city auditor and has status "0". The audit methods then
        // add rows with status "1" or "-1".
        DeviceAudit deviceAudit = new DeviceAudit();
        deviceAudit.setId(IdGenerateUtil.getUUID());
        deviceAudit.setRecordId(deviceScrap.getId());
        deviceAudit.setRecordType("1");
        deviceAudit.setAuditUserName(cityUserName);
        deviceAudit.setAuditRealName(cityRealName);
        deviceAudit.setCreateUserName(sysUser.getUserName());
        deviceAudit.setCreateRealName(sysUser.getRealName());
        deviceAudit.setCreateTime(LocalDateTime.now());
        deviceAudit.setStatus("0");
        deviceAudit.setDelFlag("0");
        deviceAuditMapper.insertSelective(deviceAudit);
    }

    /**
     * 地市审核设备报废申请
     *
     * @param sysUser      审核人信息
     * @param scrapId      设备报废申请ID
     * @param provUserName 省级审核人用户名
     * @param provRealName 省级审核人姓名
     * @param auditResult  审核结果（-1-不通过，1-通过）
     * @param auditOpinion 审核意见
     */
    @Transactional(rollbackFor = Exception.class)
    public void cityAuditDeviceScrap(SysUser sysUser, String scrapId, String provUserName, String provRealName, String auditResult, String auditOpinion) {
        // The request is looked up by primary key alone. Its delFlag and isAudit are not checked
        // here.
        DeviceScrap deviceScrap = deviceScrapMapper.selectByPrimaryKey(scrapId);
        if (deviceScrap == null) {
            throw new BusinessException("设备报废申请记录不存在！");
        }
        DeviceInfo deviceInfo = deviceInfoMapper.selectByPrimaryKey(deviceScrap.getBindDeviceId());
        if (deviceInfo == null) {
            throw new BusinessException("设备不存在！");
        }
        // Only the user named as city auditor when the request was made may act on it. Any other
        // user is refused before any change is made.
        if (!sysUser.getUserName().equals(deviceScrap.getAuditCityUserName())) {
            throw new BusinessException("您不是该报废申请的地市审核人，无法审核！");
        }

        // On rejection the device goes back to enabledFlag "1" and status "0", which is the state
        // applyDeviceScrap requires, so the device can be submitted again.
        if ("-1".equals(auditResult)) {
            deviceInfo.setEnabledFlag("1");
            deviceInfo.setDeviceStatus("0");
            deviceInfoMapper.updateByPrimaryKeySelective(deviceInfo);

            // The request is soft-deleted with delFlag "1" rather than removed, so its audit rows
            // still point to an existing record.
            deviceScrap.setDelFlag("1");
            deviceScrapMapper.updateByPrimaryKeySelective(deviceScrap);

            DeviceAudit deviceAudit = new DeviceAudit();
            deviceAudit.setId(IdGenerateUtil.getUUID());
            deviceAudit.setRecordId(deviceScrap.getId());
            deviceAudit.setRecordType("1");
            // This audit row takes the provincial names passed in as arguments, and its status is
            // "-1".
            deviceAudit.setAuditUserName(provUserName);
            deviceAudit.setAuditRealName(provRealName);
            deviceAudit.setAuditOpinion(auditOpinion);
            deviceAudit.setCreateUserName(sysUser.getUserName());
            deviceAudit.setCreateRealName(sysUser.getRealName());
            deviceAudit.setCreateTime(LocalDateTime.now());
            deviceAudit.setStatus("-1");
            deviceAudit.setDelFlag("0");
            deviceAuditMapper.insertSelective(deviceAudit);
        } else if ("1".equals(auditResult)) {
            // Storing the provincial auditor on the request is what lets provAuditDeviceScrap
            // accept that user. Before this pass no provincial user can match.
            deviceScrap.setAuditProvUserName(provUserName);
            deviceScrap.setAuditProvRealName(provRealName);
            deviceScrapMapper.updateByPrimaryKeySelective(deviceScrap);

            DeviceAudit deviceAudit = new DeviceAudit();
            deviceAudit.setId(IdGenerateUtil.getUUID());
            deviceAudit.setRecordId(deviceScrap.getId());
            deviceAudit.setRecordType("1");
            deviceAudit.setAuditUserName(provUserName);
            deviceAudit.setAuditRealName(provRealName);
            deviceAudit.setAuditOpinion(auditOpinion);
            deviceAudit.setCreateUserName(sysUser.getUserName());
            deviceAudit.setCreateRealName(sysUser.getRealName());
            deviceAudit.setCreateTime(LocalDateTime.now());
            deviceAudit.setStatus("1");
            deviceAudit.setDelFlag("0");
            deviceAuditMapper.insertSelective(deviceAudit);
        } else {
            // The result value is checked before any write in this method, so an invalid value
            // throws without changing anything.
            throw new BusinessException("审核结果不正确！");
        }
    }

    /**
     * 省级审核设备报废申请
     *
     * @param sysUser      审核人信息
     * @param scrapId      设备报废申请ID
     * @param auditResult  审核结果（-1-不通过，1-通过）
     * @param auditOpinion 审核意见
     */
    @Transactional(rollbackFor = Exception.class)
    public void provAuditDeviceScrap(SysUser sysUser, String scrapId, String auditResult, String auditOpinion) {
        // Final review. A pass sets isAudit to "1", and a rejection returns the device to normal
        // use and soft-deletes the request with delFlag "1". Any auditResult other than "-1" or
        // "1" throws.
        DeviceScrap deviceScrap = deviceScrapMapper.selectByPrimaryKey(scrapId);
        if (deviceScrap == null) {
            throw new BusinessException("设备报废申请记录不存在！");
        }
        DeviceInfo deviceInfo = deviceInfoMapper.selectByPrimaryKey(deviceScrap.getBindDeviceId());
        if (deviceInfo == null) {
            throw new BusinessException("设备不存在！");
        }
        // The user must be the provincial auditor stored by the city pass. While that field is
        // still empty, every caller is refused.
        if (!sysUser.getUserName().equals(deviceScrap.getAuditProvUserName())) {
            throw new BusinessException("您不是该报废申请的省级审核人，无法审核！");
        }

        if ("-1".equals(auditResult)) {
            deviceInfo.setEnabledFlag("1");
            deviceInfo.setDeviceStatus("0");
            deviceInfoMapper.updateByPrimaryKeySelective(deviceInfo);

            deviceScrap.setDelFlag("1");
            deviceScrapMapper.updateByPrimaryKeySelective(deviceScrap);

            // Unlike the earlier audit rows, the provincial audit rows set no auditor name. Only
            // the acting user is recorded as creator.
            DeviceAudit deviceAudit = new DeviceAudit();
            deviceAudit.setId(IdGenerateUtil.getUUID());
            deviceAudit.setRecordId(deviceScrap.getId());
            deviceAudit.setRecordType("1");
            deviceAudit.setAuditOpinion(auditOpinion);
            deviceAudit.setCreateUserName(sysUser.getUserName());
            deviceAudit.setCreateRealName(sysUser.getRealName());
            deviceAudit.setCreateTime(LocalDateTime.now());
            deviceAudit.setStatus("-1");
            deviceAudit.setDelFlag("0");
            deviceAuditMapper.insertSelective(deviceAudit);
        } else if ("1".equals(auditResult)) {
            // Only isAudit changes on a pass. The device keeps the enabledFlag "0" and status "1"
            // set when the request was made.
            deviceScrap.setIsAudit("1");
            deviceScrapMapper.updateByPrimaryKeySelective(deviceScrap);

            DeviceAudit deviceAudit = new DeviceAudit();
            deviceAudit.setId(IdGenerateUtil.getUUID());
            deviceAudit.setRecordId(deviceScrap.getId());
            deviceAudit.setRecordType("1");
            deviceAudit.setAuditOpinion(auditOpinion);
            deviceAudit.setCreateUserName(sysUser.getUserName());
            deviceAudit.setCreateRealName(sysUser.getRealName());
            deviceAudit.setCreateTime(LocalDateTime.now());
            deviceAudit.setStatus("1");
            deviceAudit.setDelFlag("0");
            deviceAuditMapper.insertSelective(deviceAudit);
        } else {
            throw new BusinessException("审核结果不正确！");
        }
    }

    /**
     * 查询设备报废审核信息
     *
     * @param scrapId 报废ID
     * @return 审核记录
     */
    public List<DeviceAudit> listDeviceAudits(String scrapId) {
        // Type "1" matches the recordType written by all three workflow steps, so this returns the
        // application row and every audit row for the request.
        return deviceAuditMapper.listDeviceAudits(scrapId, "1");
    }
}
