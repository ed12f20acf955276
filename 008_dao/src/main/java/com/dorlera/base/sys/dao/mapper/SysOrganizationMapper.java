package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysOrganization;

import java.util.List;

public interface SysOrganizationMapper {

    SysOrganization selectByPrimaryKey(String id);

    List<SysOrganization> listAllCityOrg();

    List<SysOrganization> listChildOrgByParentId(String parentId);

    SysOrganization getCityOrgById(String orgId);
}
