/*
 * Holds one entry of a task statistic: display text, value, count and nested entries of the same
 * type in vos.
 */
package com.dorlera.zygk.js.admin.module.stat.vo;

import java.util.List;

import lombok.Data;

@Data
public class ImportantTaskStatVo {
    private String text;
    private String value;
    private Long count;
    private List<ImportantTaskStatVo> vos;
}
