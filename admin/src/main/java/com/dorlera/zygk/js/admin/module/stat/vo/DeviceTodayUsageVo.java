/*
 * Holds device counts (total, used and a usage percentage, all BigDecimal) alongside a
 * per-city-organization list; Lombok @Data generates the accessors.
 */
package com.dorlera.zygk.js.admin.module.stat.vo;

import com.dorlera.zygk.js.stat.dao.model.DeviceCityOrgUsageVo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class DeviceTodayUsageVo {
    private BigDecimal allCount;
    private BigDecimal usageCount;
    private BigDecimal usagePercent;

    private List<DeviceCityOrgUsageVo> vos;
}
