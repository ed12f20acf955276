/*
 * Pairs the total row count with the rows of the current page, for paged table responses.
 */
package com.dorlera.zygk.js.admin.ui;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 分页表格数据
 */
@Getter
@Setter
public class PageTable<T> {

    /**
     * Count across all pages, which can exceed rows.size().
     */
    private long total;

    private List<T> rows;
}
