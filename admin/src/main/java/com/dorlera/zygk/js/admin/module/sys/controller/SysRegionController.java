/*
 * Exposes region lookups for cascading selectors. The client loads provinces, then the cities of a
 * chosen province code, then the counties of a chosen city code. Each call delegates straight to
 * SysRegionService and wraps the list in a success response. A fourth endpoint returns extended
 * region records below an optional parent code.
 */
package com.dorlera.zygk.js.admin.module.sys.controller;

import com.dorlera.base.sys.dao.model.SysRegion;
import com.dorlera.base.sys.dao.model.SysRegionExt;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.sys.service.SysRegionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RequestMapping("/sys/region")
@RestController
public class SysRegionController {
    @Autowired
    private SysRegionService sysRegionService;

    @GetMapping("/province-spinner")
    public ResponseResult<List<SysRegion>> provinceSelect(){
        List<SysRegion> provinceRegionList = sysRegionService.selectProvinceRegionList();
        return ResponseResult.successData(provinceRegionList);
    }

    @GetMapping("/city-spinner/{provinceCode}")
    public ResponseResult<List<SysRegion>> citySelect(@PathVariable("provinceCode") String provinceCode){
        // The province code is taken from the path, so it is present whenever this method runs;
        // the result is whatever list the service returns for that code.
        List<SysRegion> cityRegionList = sysRegionService.selectCityRegionList(provinceCode);
        return ResponseResult.successData(cityRegionList);
    }

    @GetMapping("/county-spinner/{cityCode}")
    public ResponseResult<List<SysRegion>> countySelect(@PathVariable("cityCode") String cityCode){
        // Same pattern one level down: the city code chosen in the previous step selects the
        // counties.
        List<SysRegion> countyRegionList = sysRegionService.selectCountyRegionList(cityCode);
        return ResponseResult.successData(countyRegionList);
    }

    @GetMapping("/")
    public ResponseResult<List<SysRegionExt>> queryPubRegions(String parentCode){
        List<SysRegionExt> list =  sysRegionService.querySysRegions(parentCode);
        return ResponseResult.successData(list);
    }

}
