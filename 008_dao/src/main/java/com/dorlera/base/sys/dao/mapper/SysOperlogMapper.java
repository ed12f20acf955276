package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysOperlog;

public interface SysOperlogMapper {

    int insertSelective(SysOperlog record);
}
