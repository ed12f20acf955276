/*
 * Writes operation log rows and reads them back as SysOperlogExt with display names.
 */
package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysOperlog;
import com.dorlera.base.sys.dao.model.SysOperlogExt;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysOperlogMapper {

    int insertSelective(SysOperlog record);

    /**
     * The date bounds arrive as strings, so their format must match what the SQL compares against.
     */
    List<SysOperlogExt> listSysOperLogs(@Param("evtType") String evtType, @Param("ipSource") String ipSource,
                                        @Param("beginDate") String beginDate, @Param("endDate") String endDate);

    Integer loginCountUser(String userName);
}
