package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysRegionVo;

import java.util.List;

public interface SysRegionMapper {

    List<SysRegionVo> listCityRegion(String cityCode);
}
