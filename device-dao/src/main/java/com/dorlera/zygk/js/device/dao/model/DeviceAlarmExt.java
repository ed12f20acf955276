/*
 * Alarm row widened with work details and display names for alarm type, status, major type, city
 * and county; it is the row type DeviceAlarmMapper.listAlarmCenter returns.
 */
package com.dorlera.zygk.js.device.dao.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * callSuper = true makes equals and hashCode include the inherited DeviceAlarm fields, not just
 * the fields added here.
 */
@EqualsAndHashCode(callSuper = true)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeviceAlarmExt extends DeviceAlarm {

    private String workContent;
    private String workPlace;

    private String alarmTypeName;
    private String statusName;
    private String majorTypeName;

    private String belongCityName;
    private String belongCountyName;
}
