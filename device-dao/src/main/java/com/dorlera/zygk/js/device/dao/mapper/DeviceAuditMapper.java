/*
 * MyBatis mapper for device audit records keyed by a String id, with one extra query that lists
 * the audits for a given record id and record type.
 */
package com.dorlera.zygk.js.device.dao.mapper;

import com.dorlera.zygk.js.device.dao.model.DeviceAudit;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeviceAuditMapper {
    int deleteByPrimaryKey(String id);

    int insert(DeviceAudit record);

    int insertSelective(DeviceAudit record);

    DeviceAudit selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DeviceAudit record);

    int updateByPrimaryKey(DeviceAudit record);

    /**
     * Both arguments are bound by name, and together they pick the record whose audits are listed.
     */
    List<DeviceAudit> listDeviceAudits(@Param("recordId") String recordId, @Param("recordType") String recordType);
}
