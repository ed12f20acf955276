/*
 * Tracks login failures per user name: insert, update by key, fetch a recent record and reset the
 * counter.
 */
package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysLoginFail;

public interface SysLoginFailMapper {

    int insertSelective(SysLoginFail record);

    int updateByPrimaryKey(SysLoginFail record);

    SysLoginFail getFailRecordInLastHoursByUserName(String userName);

    int resetFailTimes(String userName);
}
