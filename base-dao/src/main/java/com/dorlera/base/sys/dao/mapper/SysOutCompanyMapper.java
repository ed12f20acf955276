/*
 * Lists outside companies matching one condition string.
 */
package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysOutCompany;

import java.util.List;

public interface SysOutCompanyMapper {

    List<SysOutCompany> listSysOutCompanys(String condition);
}
