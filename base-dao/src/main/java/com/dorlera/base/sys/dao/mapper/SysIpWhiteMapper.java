/*
 * IP whitelist mapper: insert and delete by id, a list filtered by real name, user name and IP,
 * and a count for one user-name and IP pair, each filter bound through @Param.
 */
package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysIpWhite;
import com.dorlera.base.sys.dao.model.SysIpWhiteExt;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysIpWhiteMapper {

    int insertSelective(SysIpWhite record);

    int deleteByPrimaryKey(String id);

    List<SysIpWhiteExt> listSysIpWhites(@Param("realName") String realName, @Param("userName") String userName, @Param("ip") String ip);

    int countByUserNameAndIp(@Param("userName") String userName, @Param("ip") String ip);
}
