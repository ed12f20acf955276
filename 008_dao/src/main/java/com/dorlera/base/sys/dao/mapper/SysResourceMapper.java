package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysResource;

import java.util.List;

public interface SysResourceMapper {

    List<SysResource> queryUserUrlResources(String userName);
}
