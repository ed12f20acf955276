/*
 * Lombok @Data holder for interval statistics of recorder usage, one count per range: zero, one to
 * three, four to six, seven to nine, ten and above.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;

/**
 * <p> Description :  执法记录仪使用情况 区间统计</>
 *
 */

@Data
public class RecorderUsageCountStatVo {

    private Long zeroCount;

    private Long oneToThreeCount;

    private Long fourToSixCount;

    private Long sevenToNineCount;

    private Long aboveTenCount;
}
