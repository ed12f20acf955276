/*
 * Passes region lookups straight to SysRegionMapper. It covers provinces, the cities under a
 * province code, the counties under a city code, and the extended region records under a parent
 * code. Nothing is filtered or cached here.
 */
package com.dorlera.zygk.js.admin.module.sys.service;

import com.dorlera.base.sys.dao.mapper.SysRegionMapper;
import com.dorlera.base.sys.dao.model.SysRegion;
import com.dorlera.base.sys.dao.model.SysRegionExt;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 行政区域管理service接口类
 */
@Service
public class SysRegionService {
    @Autowired
    private SysRegionMapper regionMapper;

    public List<SysRegion> selectProvinceRegionList() {
        return regionMapper.selectProvinceRegionList();
    }
    /**
     * Each lookup returns the mapper's result as is, with no check on the code passed in.
     */
    public List<SysRegion> selectCityRegionList(String provinceCode) {
        return regionMapper.selectCityRegionList(provinceCode);
    }
    public List<SysRegion> selectCountyRegionList(String cityCode) {
        return regionMapper.selectCountyRegionList(cityCode);
    }

    /**
     * 根据地区code,查询该code下的所有区域地区信息
     * @param parentCode  地区code
     * @return 该code下的所有区域地区信息
     */
    public List<SysRegionExt> querySysRegions(String parentCode) {
        return regionMapper.queryPubRegions(parentCode);
    }
}
