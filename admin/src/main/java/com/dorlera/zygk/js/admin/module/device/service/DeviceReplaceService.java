/*
 * Runs the device replacement workflow: paged listing and export of replacement records, then
 * apply and audit. Apply sets the device status to "2" and inserts a pending replacement record.
 * It also adds a DeviceAudit row of record type "2" addressed to the chosen city auditor, all in
 * one transaction. Audit, allowed only for the auditor named at apply time, either rejects the
 * request or approves it. Rejection puts the device back to status "0" and marks the record
 * deleted. Approval gives the device the replacement code and status "0". Each outcome appends
 * another audit row. listDeviceAudits reads those rows back by replacement id and type "2", so
 * apply must run before audit or listing has anything to show.
 */
package com.dorlera.zygk.js.admin.module.device.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.zygk.js.admin.module.device.vo.DeviceReplaceApplyDto;
import com.dorlera.zygk.js.admin.module.device.vo.DeviceReplaceExcel;
import com.dorlera.zygk.js.device.dao.mapper.DeviceAuditMapper;
import com.dorlera.zygk.js.device.dao.mapper.DeviceInfoMapper;
import com.dorlera.zygk.js.device.dao.mapper.DeviceReplaceMapper;
import com.dorlera.zygk.js.device.dao.model.DeviceAudit;
import com.dorlera.zygk.js.device.dao.model.DeviceInfo;
import com.dorlera.zygk.js.device.dao.model.DeviceReplace;
import com.dorlera.zygk.js.device.dao.model.DeviceReplaceExt;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DeviceReplaceService {

    @Autowired
    private DeviceInfoMapper deviceInfoMapper;
    @Autowired
    private DeviceReplaceMapper deviceReplaceMapper;
    @Autowired
    private DeviceAuditMapper deviceAuditMapper;

    /**
     * 分页条件查询设备更换
     * @param orgId
     * @param majorType
     * @param deviceType
     * @param deviceCondition
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Page<DeviceReplaceExt> pageDeviceReplaces(String orgId, String majorType, String deviceType, String deviceCondition, Integer pageNum, Integer pageSize) {
        // startPage applies paging to the mapper query inside the lambda, and the returned Page
        // also holds the total count of matching records.
        return PageHelper.startPage(pageNum, pageSize).doSelectPage(() ->
                deviceReplaceMapper.listDeviceReplaces(orgId, majorType, deviceType, deviceCondition));
    }

    /**
     * 导出设备更换信息
     * @param orgId
     * @param majorType
     * @param deviceType
     * @param deviceCondition
     * @return
     */
    public List<DeviceReplaceExcel> exportDeviceReplaces(String orgId, String majorType, String deviceType, String deviceCondition) {
        List<DeviceReplaceExcel> excels = new ArrayList<>();
        // Same query and filters as the paged listing but without startPage, so every match is
        // exported.
        List<DeviceReplaceExt> deviceReplaces = deviceReplaceMapper.listDeviceReplaces(orgId, majorType, deviceType, deviceCondition);
        if (CollectionUtil.isNotEmpty(deviceReplaces)) {
            for (int i = 0; i < deviceReplaces.size(); i++) {
                DeviceReplaceExcel excel = new DeviceReplaceExcel();
                // The row number is 1-based over the export; the first record gets 1.
                excel.setNum(i+1);
                excel.setCityOrgName(deviceReplaces.get(i).getCityOrgName());
                excel.setOrgName(deviceReplaces.get(i).getOrgName());
                excel.setDeviceTypeName(deviceReplaces.get(i).getDeviceTypeName());
                excel.setDeviceName(deviceReplaces.get(i).getDeviceName());
                excel.setOldDeviceCode(deviceReplaces.get(i).getOldDeviceCode());
                excel.setNewDeviceCode(deviceReplaces.get(i).getNewDeviceCode());
                excel.setMajorTypeName(deviceReplaces.get(i).getMajorTypeName());
                if (deviceReplaces.get(i).getRegisterTime() != null) {
                    excel.setRegisterTime(DateUtil.format(deviceReplaces.get(i).getRegisterTime(), "yyyy-MM-dd HH:mm:ss"));
                }
                if (deviceReplaces.get(i).getApplyTime() != null) {
                    excel.setApplyTime(DateUtil.format(deviceReplaces.get(i).getApplyTime(), "yyyy-MM-dd HH:mm:ss"));
                }
                excel.setApplyRealName(deviceReplaces.get(i).getApplyRealName());
                excel.setAuditCityRealName(deviceReplaces.get(i).getAuditCityRealName());
                excel.setReason(deviceReplaces.get(i).getReason());
                excels.add(excel);
            }
        }
        return excels;
    }

    /**
     * 设备更换申请
     * @param sysUser
     * @param dto
     */
    @Transactional(rollbackFor = Exception.class)
    public void applyDeviceReplace(SysUser sysUser, DeviceReplaceApplyDto dto) {
        // 更新设备表
        DeviceInfo deviceInfo = deviceInfoMapper.selectByPrimaryKey(dto.getBindDeviceId());
        if (deviceInfo == null) {
            throw new BusinessException("设备不存在！");
        }
        // Only status "0" may apply, so a device already at "2" from a pending request is refused,
        // which allows one open replacement per device; a second apply for the same device fails
        // here.
        if (!"0".equals(deviceInfo.getDeviceStatus())) {
            throw new BusinessException("设备不处于正常使用状态，不可更换！");
        }
        // Only the online value "1" blocks the request; any other value, including null, passes.
        if ("1".equals(deviceInfo.getDeviceOnline())) {
            throw new BusinessException("设备在线，不可更换！");
        }
        // The status change is written before the inserts, and with rollbackFor Exception a
        // failure in either later insert undoes it, so the device is not left at "2" without a
        // replacement record.
        deviceInfo.setDeviceStatus("2");
        deviceInfoMapper.updateByPrimaryKeySelective(deviceInfo);

        // 新增设备更换记录申请
        DeviceReplace deviceReplace = new DeviceReplace();
        // This id must be set before the audit row is built, because the audit row stores it as
        // recordId, and auditDeviceReplace and listDeviceAudits look records up by it.
        deviceReplace.setId(IdGenerateUtil.getUUID());
        deviceReplace.setBindDeviceId(dto.getBindDeviceId());
        deviceReplace.setApplyUserName(sysUser.getUserName());
        deviceReplace.setApplyRealName(sysUser.getRealName());
        deviceReplace.setApplyTime(LocalDateTime.now());
        // The new code is only stored on the request here; the device keeps its old code until the
        // request is approved.
        deviceReplace.setReplaceDeviceCode(dto.getNewDeviceCode());
        deviceReplace.setReason(dto.getReason());
        deviceReplace.setAuditCityUserName(dto.getCityUserName());
        deviceReplace.setAuditCityRealName(dto.getCityRealName());
        // isAudit "0" marks the request as pending; both audit outcomes set it to "1".
        deviceReplace.setIsAudit("0");
        deviceReplace.setDelFlag("0");
        deviceReplace.setOldDeviceCode(dto.getOldDeviceCode());
        deviceReplaceMapper.insertSelective(deviceReplace);

        // 新增设备更换审核记录
        DeviceAudit deviceAudit = new DeviceAudit();
        deviceAudit.setId(IdGenerateUtil.getUUID());
        deviceAudit.setRecordId(deviceReplace.getId());
        // Record type "2" ties audit rows to replacements; both audit branches write it, and
        // listDeviceAudits filters on it.
        deviceAudit.setRecordType("2");
        deviceAudit.setAuditUserName(dto.getCityUserName());
        deviceAudit.setAuditRealName(dto.getCityRealName());
        deviceAudit.setCreateUserName(sysUser.getUserName());
        deviceAudit.setCreateRealName(sysUser.getRealName());
        deviceAudit.setCreateTime(LocalDateTime.now());
        deviceAudit.setStatus("0");
        deviceAudit.setDelFlag("0");
        deviceAuditMapper.insertSelective(deviceAudit);
    }

    /**
     *  设备更换审核
     * @param sysUser
     * @param replaceId
     * @param auditResult
     * @param auditOpinion
     */
    @Transactional(rollbackFor = Exception.class)
    public void auditDeviceReplace(SysUser sysUser, String replaceId, String auditResult, String auditOpinion) {
        // 获取设备更换申请记录
        DeviceReplace deviceReplace = deviceReplaceMapper.selectByPrimaryKey(replaceId);
        if (deviceReplace == null) {
            throw new BusinessException("设备更换申请记录不存在！");
        }
        // 获取设备信息
        DeviceInfo deviceInfo = deviceInfoMapper.selectByPrimaryKey(deviceReplace.getBindDeviceId());
        if (deviceInfo == null) {
            throw new BusinessException("设备不存在！");
        }
        // Only the user whose name was stored as the city auditor at apply time may audit;
        // everyone else is refused before anything is written.
        if (!sysUser.getUserName().equals(deviceReplace.getAuditCityUserName())) {
            throw new BusinessException("您不是该更换申请的地市审核人，无法审核！");
        }
        // "-1" rejects and "1" approves; any other value, including null, reaches the final else
        // and throws without writing, since every write happens inside a branch.
        if ("-1".equals(auditResult)) {     // 不通过
            // 修改设备状态
            deviceInfo.setDeviceStatus("0");
            deviceInfoMapper.updateByPrimaryKeySelective(deviceInfo);
            // 更新设备申请记录
            deviceReplace.setIsAudit("1");
            // A rejected request is also flagged with delFlag "1", while an approved one keeps the
            // "0" set at apply time.
            deviceReplace.setDelFlag("1");
            deviceReplaceMapper.updateByPrimaryKeySelective(deviceReplace);
            // 新增设备审核记录
            DeviceAudit deviceAudit = new DeviceAudit();
            deviceAudit.setId(IdGenerateUtil.getUUID());
            deviceAudit.setRecordId(deviceReplace.getId());
            deviceAudit.setRecordType("2");
            deviceAudit.setAuditOpinion(auditOpinion);
            deviceAudit.setCreateUserName(sysUser.getUserName());
            deviceAudit.setCreateRealName(sysUser.getRealName());
            deviceAudit.setCreateTime(LocalDateTime.now());
            // The audit row's status mirrors the outcome, "-1" here and "1" for approval, next to
            // the "0" row written at apply time; audit user fields are not set on these outcome
            // rows.
            deviceAudit.setStatus("-1");
            deviceAudit.setDelFlag("0");
            deviceAuditMapper.insertSelective(deviceAudit);
        } else if ("1".equals(auditResult)) {   // 通过
            // 修改设备状态
            deviceInfo.setDeviceCode(deviceReplace.getReplaceDeviceCode()); // 新设备编码
            // Code and status are written in one update; for example, a device with code A,
            // requested with new code B, goes to status "2" on apply, and on approval ends with
            // code B and status "0".
            deviceInfo.setDeviceStatus("0");
            deviceInfoMapper.updateByPrimaryKeySelective(deviceInfo);
            // 更新设备申请记录
            deviceReplace.setIsAudit("1");
            deviceReplaceMapper.updateByPrimaryKeySelective(deviceReplace);
            // 新增设备审核记录
            DeviceAudit deviceAudit = new DeviceAudit();
            deviceAudit.setId(IdGenerateUtil.getUUID());
            deviceAudit.setRecordId(deviceReplace.getId());
            deviceAudit.setRecordType("2");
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
     * 查询设备更换审核记录
     * @param replaceId
     * @return
     */
    public List<DeviceAudit> listDeviceAudits(String replaceId) {
        // The type "2" passed here is the one applyDeviceReplace and auditDeviceReplace write, so
        // a replacement that went through apply and one audit has rows with status "0" and then
        // "1" or "-1".
        return deviceAuditMapper.listDeviceAudits(replaceId, "2");
    }

}
