/*
 * Region lookups by level: provinces, cities of a province, counties of a city, a nested city view
 * as SysRegionVo, and children flagged with hasChildren.
 */
package com.dorlera.base.sys.dao.mapper;

import com.dorlera.base.sys.dao.model.SysRegion;
import com.dorlera.base.sys.dao.model.SysRegionExt;
import com.dorlera.base.sys.dao.model.SysRegionVo;

import java.util.List;

public interface SysRegionMapper {

    List<SysRegionVo> listCityRegion(String cityCode);

    List<SysRegion> selectProvinceRegionList();

    List<SysRegion> selectCityRegionList(String provinceCode);

    List<SysRegion> selectCountyRegionList(String cityCode);

    List<SysRegionExt> queryPubRegions(String parentCode);
}
