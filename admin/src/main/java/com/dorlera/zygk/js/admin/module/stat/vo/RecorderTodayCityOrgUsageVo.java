/*
 * Holds one overall recorder usage count as a Long plus a per-organization usage list.
 */
package com.dorlera.zygk.js.admin.module.stat.vo;

import com.dorlera.zygk.js.stat.dao.model.RecorderOrgUsageVo;

import java.util.List;

import lombok.Data;

@Data
public class RecorderTodayCityOrgUsageVo {
    private Long allRecorderUsageCount;
    private List<RecorderOrgUsageVo> vos;
}
