/*
 * Manages device records: a paged query, building Excel export rows, adding a device and editing
 * one. The paged and export paths run the same mapper query, listDeviceInfos, with the same dto.
 * The page path wraps it in PageHelper, while export takes every matching row. Add and edit both
 * reject a duplicate device code and then a duplicate device name by count queries before writing.
 * The counts and the write are separate statements, and this class declares no @Transactional. A
 * new device starts in the states that DeviceReplaceService.applyDeviceReplace requires, so it can
 * go straight into a replacement request.
 */
package com.dorlera.zygk.js.admin.module.device.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.zygk.js.admin.module.device.vo.AddDeviceInfo;
import com.dorlera.zygk.js.admin.module.device.vo.DeviceInfoExcel;
import com.dorlera.zygk.js.admin.module.device.vo.EditDeviceInfo;
import com.dorlera.zygk.js.device.dao.mapper.DeviceInfoMapper;
import com.dorlera.zygk.js.device.dao.model.DeviceInfo;
import com.dorlera.zygk.js.device.dao.model.DeviceInfoExt;
import com.dorlera.zygk.js.device.dao.model.PageQueryDeviceInfoDto;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceInfoService {

    @Autowired
    private DeviceInfoMapper deviceInfoMapper;

    /**
     * 分页条件查询设备信息
     * @param dto
     * @return
     */
    public Page<DeviceInfoExt> pageDeviceInfos(PageQueryDeviceInfoDto dto) {
        // PageHelper.startPage registers paging for the query run inside doSelectPage, and the
        // returned Page carries both the page rows and the total match count; page number and size
        // come from the same dto used as the filter.
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> deviceInfoMapper.listDeviceInfos(dto));
    }

    /**
     * 导出设备信息
     * @param dto
     * @return
     */
    public List<DeviceInfoExcel> exportDeviceInfos(PageQueryDeviceInfoDto dto) {
        List<DeviceInfoExcel> excels = new ArrayList<>();
        // No startPage precedes this call, so the full filtered list is loaded rather than one
        // page.
        List<DeviceInfoExt> deviceInfos = deviceInfoMapper.listDeviceInfos(dto);
        // A null or empty result skips the loop, and an empty list is returned, not null.
        if (CollectionUtil.isNotEmpty(deviceInfos)) {
            for (int i = 0; i < deviceInfos.size(); i++) {
                DeviceInfoExcel excel = new DeviceInfoExcel();
                // The row number is a 1-based sequence over the export; the third device gets 3.
                excel.setNum(i+1);
                excel.setCityOrgName(deviceInfos.get(i).getCityOrgName());
                excel.setOrgName(deviceInfos.get(i).getOrgName());
                excel.setDeviceName(deviceInfos.get(i).getDeviceName());
                excel.setDeviceCode(deviceInfos.get(i).getDeviceCode());
                excel.setDeviceTypeName(deviceInfos.get(i).getDeviceTypeName());
                excel.setMajorTypeName(deviceInfos.get(i).getMajorTypeName());
                excel.setDeviceManufactor(deviceInfos.get(i).getDeviceManufactor());
                excel.setDeviceModel(deviceInfos.get(i).getDeviceModel());
                excel.setDeviceNetworkProviderName(deviceInfos.get(i).getDeviceNetworkProviderName());
                // Times that are null leave the cell unset instead of being formatted; non-null
                // times are rendered as yyyy-MM-dd HH:mm:ss, for example 2020-01-02 03:04:05.
                if (deviceInfos.get(i).getRegisterTime() != null) {
                    excel.setRegisterTime(DateUtil.format(deviceInfos.get(i).getRegisterTime(), "yyyy-MM-dd HH:mm:ss"));
                }
                if (deviceInfos.get(i).getLastLoginTime() != null) {
                    excel.setLastLoginTime(DateUtil.format(deviceInfos.get(i).getLastLoginTime(), "yyyy-MM-dd HH:mm:ss"));
                }
                excel.setDeviceAdmin(deviceInfos.get(i).getDeviceAdmin());
                excel.setDeviceAdminTel(deviceInfos.get(i).getDeviceAdminTel());
                excels.add(excel);
            }
        }
        return excels;
    }

    /**
     * 添加设备
     * @param sysUser
     * @param add
     */
    public void addDeviceInfo(SysUser sysUser, AddDeviceInfo add) {
        // The code is checked before the name, so when both are taken only the code message is
        // reported.
        int deviceCodeNum = deviceInfoMapper.countByDeviceCode(add.getDeviceCode());
        if (deviceCodeNum > 0) {
            throw new BusinessException("设备编码【" + add.getDeviceCode() + "】已存在！");
        }
        int deviceNameNum = deviceInfoMapper.countByDeviceName(add.getDeviceName());
        if (deviceNameNum > 0) {
            throw new BusinessException("设备名称【" + add.getDeviceName() + "】已存在！");
        }

        // The id is a freshly generated UUID, and register and create times each call
        // LocalDateTime.now() separately, so they can differ by a few instants.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setId(IdGenerateUtil.getUUID());
        deviceInfo.setDeviceCode(add.getDeviceCode());
        deviceInfo.setDeviceName(add.getDeviceName());
        deviceInfo.setMajorType(add.getMajorType());
        deviceInfo.setDeviceType(add.getDeviceType());
        deviceInfo.setDeviceManufactor(add.getDeviceManufactor());
        deviceInfo.setDeviceNetworkProvider(add.getDeviceNetworkProvider());
        deviceInfo.setCityOrgId(add.getCityOrgId());
        deviceInfo.setOrgId(add.getOrgId());
        deviceInfo.setRegisterTime(LocalDateTime.now());
        // Status "0" and online "0" are exactly what applyDeviceReplace accepts; it rejects any
        // status other than "0" and rejects online "1".
        deviceInfo.setDeviceStatus("0");
        deviceInfo.setEnabledFlag("1");
        deviceInfo.setCreatorUserName(sysUser.getUserName());
        deviceInfo.setCreatorRealName(sysUser.getRealName());
        deviceInfo.setCreateTime(LocalDateTime.now());
        deviceInfo.setDeviceModel(add.getDeviceModel());
        deviceInfo.setDeviceAdmin(add.getDeviceAdmin());
        deviceInfo.setDeviceAdminTel(add.getDeviceAdminTel());
        deviceInfo.setDeviceOnline("0");
        deviceInfoMapper.insertSelective(deviceInfo);
    }

    /**
     * 编辑设备信息
     * @param sysUser
     * @param edit
     */
    public void editDeviceInfo(SysUser sysUser, EditDeviceInfo edit) {
        // The existing row is loaded first, so fields not assigned below keep their loaded values
        // in the update object.
        DeviceInfo deviceInfo = deviceInfoMapper.selectByPrimaryKey(edit.getId());
        if (deviceInfo == null) {
            throw new BusinessException("设备信息不存在！");
        }
        // The edit id is passed to this count along with the code, and any count above zero
        // rejects the edit.
        int deviceCodeNum = deviceInfoMapper.countByDeviceCodeAndId(edit.getDeviceCode(), edit.getId());
        if (deviceCodeNum > 0) {
            throw new BusinessException("设备编码【" + edit.getDeviceCode() + "】已存在！");
        }
        int deviceNameNum = deviceInfoMapper.countByDeviceNameAndId(edit.getDeviceName(), edit.getId());
        if (deviceNameNum > 0) {
            throw new BusinessException("设备名称【" + edit.getDeviceName() + "】已存在！");
        }
        // The device code and device type from the edit are not copied onto the record, so this
        // method leaves both as stored; the code changes only when auditDeviceReplace approves a
        // replacement.
        deviceInfo.setDeviceName(edit.getDeviceName());
        deviceInfo.setMajorType(edit.getMajorType());
        deviceInfo.setDeviceManufactor(edit.getDeviceManufactor());
        deviceInfo.setDeviceNetworkProvider(edit.getDeviceNetworkProvider());
        deviceInfo.setCityOrgId(edit.getCityOrgId());
        deviceInfo.setOrgId(edit.getOrgId());
        deviceInfo.setUpdateUserName(sysUser.getUserName());
        deviceInfo.setUpdateRealName(sysUser.getRealName());
        deviceInfo.setUpdateTime(LocalDateTime.now());
        deviceInfo.setDeviceModel(edit.getDeviceModel());
        deviceInfo.setDeviceAdmin(edit.getDeviceAdmin());
        deviceInfo.setDeviceAdminTel(edit.getDeviceAdminTel());
        deviceInfoMapper.updateByPrimaryKeySelective(deviceInfo);
    }

}
