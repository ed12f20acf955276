/*
 * Pairs one overall usage object with a per-city-organization list, both model types from the stat
 * package.
 */
package com.dorlera.zygk.js.admin.module.stat.vo;

import com.dorlera.zygk.js.stat.dao.model.AioCityOrgUsageVo;
import com.dorlera.zygk.js.stat.dao.model.AioWholeUsageVo;

import java.util.List;

import lombok.Data;

@Data
public class AioUsageVo {
    private AioWholeUsageVo wholeVo;
    private List<AioCityOrgUsageVo> cityOrgVos;
}
