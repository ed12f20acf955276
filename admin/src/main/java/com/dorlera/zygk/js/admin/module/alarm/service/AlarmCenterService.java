/*
 * Serves the alarm center through DeviceAlarmMapper. It runs the filtered alarm query either paged
 * or in full, marks alarms as confirmed under the acting user's name, and maps full query results
 * to Excel row objects.
 */
package com.dorlera.zygk.js.admin.module.alarm.service;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.zygk.js.admin.module.alarm.vo.AlarmCenterExcel;
import com.dorlera.zygk.js.device.dao.mapper.DeviceAlarmMapper;
import com.dorlera.zygk.js.device.dao.model.DeviceAlarmExt;
import com.dorlera.zygk.js.device.dao.model.PageQueryAlarmCenterDto;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlarmCenterService {

    @Autowired
    private DeviceAlarmMapper deviceAlarmMapper;

    /**
     * startPage applies paging to the query run in the lambda, and doSelectPage returns that page
     * together with the overall total; for example, pageNum 2 with pageSize 10 yields matches 11
     * to 20.
     */
    public Page<DeviceAlarmExt> pageQueryAlarmCenter(PageQueryAlarmCenterDto dto) {
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize())
                .doSelectPage(() -> deviceAlarmMapper.listAlarmCenter(dto));
    }

    public void confirmAlarm(SysUser sysUser, String alarmIds) {
        // Records the user's login name together with the fixed status value "1" for the given id
        // string.
        deviceAlarmMapper.updateConfirmAlarm(sysUser.getUserName(), "1", alarmIds);
    }

    public List<AlarmCenterExcel> exportExcel(PageQueryAlarmCenterDto dto) {
        // No paging is set here, so every row matching the filter is loaded into memory and
        // converted.
        List<DeviceAlarmExt> deviceAlarmExts = deviceAlarmMapper.listAlarmCenter(dto);
        List<AlarmCenterExcel> excels = new ArrayList<>();
        for (DeviceAlarmExt deviceAlarmExt : deviceAlarmExts) {
            AlarmCenterExcel excel = new AlarmCenterExcel();
            excel.setAlarmContent(deviceAlarmExt.getAlarmContent());
            excel.setWorkContent(deviceAlarmExt.getWorkContent());
            excel.setWorkPlace(deviceAlarmExt.getWorkPlace());
            excel.setDeviceName(deviceAlarmExt.getDeviceName());
            // The Excel user column is filled from the real name of the user who triggered the
            // alarm.
            excel.setUserRealName(deviceAlarmExt.getTriggerUserRealName());
            excel.setAlarmTypeName(deviceAlarmExt.getAlarmTypeName());
            excel.setStatusName(deviceAlarmExt.getStatusName());
            excels.add(excel);
        }
        return excels;
    }
}
