/*
 * Holds a list of OverviewImportantTaskExecDet records in vos next to a separate Long totalCount.
 * Getters and setters store and return both as given, with no checks or defaults, so both start
 * null.
 */
package com.dorlera.zygk.js.admin.module.overview.vo;

import com.dorlera.zygk.js.task.dao.model.OverviewImportantTaskExecDet;

import java.util.List;

public class ImportantTaskVo
{
    private Long totalCount;
    private List<OverviewImportantTaskExecDet> vos;

    public Long getTotalCount() {
        return totalCount;
    }

    public List<OverviewImportantTaskExecDet> getVos() {
        return vos;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public void setVos(List<OverviewImportantTaskExecDet> vos) {
        this.vos = vos;
    }
}
