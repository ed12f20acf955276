/*
 * Lists outside company users, either by company name or by company id, each narrowed by real name
 * and user name bound through @Param.
 */
package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysOutUserExt;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysOutUserMapper {

    List<SysOutUserExt> listSysOutUsers(@Param("outCompanyName") String outCompanyName, @Param("realName") String realName, @Param("userName") String userName);

    List<SysOutUserExt> listSysOutUserById(@Param("outCompanyId") String outCompanyId, @Param("realName") String realName, @Param("userName") String userName);
}
