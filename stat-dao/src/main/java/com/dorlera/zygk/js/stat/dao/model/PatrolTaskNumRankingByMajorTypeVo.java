/*
 * Lombok @Data holder for one row of a patrol task ranking grouped by major type.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

/**
 * <p> Description : 专业类别-巡查任务排行 条目 </>
 *
 */
@Data
public class PatrolTaskNumRankingByMajorTypeVo {

    private String majorType;

    private String majorTypeName;

    /**
     * Boxed Long, so it stays null until set.
     */
    private Long count;
}
