package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

/**
 * <p> Description : 执法记录仪使用情况 数据模型 </>
 *
 */
@Data
public class RecorderWholeUsageVo {

    /**
     * 所有执法记录仪数量
     */
    private Long allRecorderCount;

    /**
     * 已使用的执法记录仪数量
     */
    private Long usageRecorderCount;

    /**
     * 未使用的执法记录仪数量
     */
    private Long notUsageRecorderCount;
}
