package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysUser;

import org.apache.ibatis.annotations.Param;

public interface SysUserMapper {

    int updateByPrimaryKeySelective(SysUser record);

    SysUser queryUserByUserName(@Param("userName") String userName);
}
