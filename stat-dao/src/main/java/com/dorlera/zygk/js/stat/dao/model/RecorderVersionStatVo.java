package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

/**
 * <p> Description : 执法记录仪版本统计 </>
 *
 */
@Data
public class RecorderVersionStatVo {
    /**新版本数量*/
    private Long newVersionCount;

    /**老版本数量*/
    private Long oldVersionCount;

    /**未分配版本数量*/
    private Long notVersionCount;

    /**总数*/
    private Long totalCount;
}
