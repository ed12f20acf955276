/*
 * MyBatis mapper for the organization tree: keyed CRUD, lookups of parents, children and the
 * city-level unit, listings returned as SysOrganizationExt with names, counts of names, codes and
 * attached users, and enable and disable calls. Methods with more than one argument name each with
 * @Param, the names the SQL must use.
 */
package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysOrganization;
import com.dorlera.base.sys.dao.model.SysOrganizationExt;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysOrganizationMapper {

    SysOrganization selectByPrimaryKey(String id);

    int insertSelective(SysOrganization record);

    int updateByPrimaryKeySelective(SysOrganization record);

    int deleteByPrimaryKey(String id);

    int updateParentIdsById(String id);

    List<SysOrganization> listAllCityOrg();

    List<SysOrganization> listChildOrgByParentId(String parentId);

    SysOrganization getCityOrgById(String orgId);

    /**
     * All three filters reach the SQL by these exact names; renaming one means changing the
     * mapping too.
     */
    List<SysOrganizationExt> listSysOrganizations(@Param("userOrgId") String userOrgId, @Param("enable") String enable, @Param("orgName") String orgName);

    List<SysOrganizationExt> listSysOrganizationById(String orgId);

    List<SysOrganizationExt> listAllSysOrganizations(@Param("enable") String enable);

    List<SysOrganization> listParentOrganization(String orgId);

    List<SysOrganization> queryOrganizationByParentId(String parentId);

    SysOrganizationExt getOrgByUserName(String userName);

    SysOrganization queryParentOrganization(String orgId);

    int countRoot(String type);

    int countOrgName(@Param("name") String name, @Param("id") String id);

    int countOrgCode(@Param("code") String code, @Param("id") String id);

    int countByOrgId(String orgId);

    long checkOrgHavingUser(String orgId);

    long countByParentAndEnabled(@Param("parentId") String parentId, @Param("enabledFlag") String enabledFlag);

    int disableCascade(String orgId);

    int enable(String orgId);
}
