/*
 * Serves paged and total patrol statistics grouped by organization, major type, task and person,
 * plus export rows and per-person detail pages. Each page method wraps one ManagerStatMapper list
 * query in PageHelper.startPage(...).doSelectPage. Where rows carry seconds, it then fills a
 * formatted text field on each row of that page through SecondFormatUtil.convertSecondsToHM. Every
 * total method apart from the person count reruns the matching list query without paging and sums
 * one numeric field over all rows, so a page and its total share the same filter.
 * Organization-based queries first turn the dto's orgId into a list of organization ids via
 * getChildOrgIds and pass that list to the mapper next to the dto.
 */
package com.dorlera.zygk.js.admin.module.stat.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.mapper.SysOrganizationMapper;
import com.dorlera.base.sys.dao.model.SysOrganization;
import com.dorlera.common.util.SecondFormatUtil;
import com.dorlera.zygk.js.admin.module.stat.vo.PatrolRankingByPersonExcel;
import com.dorlera.zygk.js.stat.dao.mapper.ManagerStatMapper;
import com.dorlera.zygk.js.stat.dao.model.PatrolDetailByPersonDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolDetailByPersonVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolDetailByTaskDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolDetailByTaskVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolDurationRankingByMajorTypeVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolDurationRankingByOrgVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolDurationRankingByTaskVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolNumRankingByMajorTypeVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolNumRankingByOrgVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolNumRankingByTaskVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByMajorTypeDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByOrgDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByPersonDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByPersonVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByTaskDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolTaskCoverRankingByOrgVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolTaskNumRankingByMajorTypeVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolTaskNumRankingByOrgVo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean whose only state is the two injected mappers, so calls share no data between
 * requests.
 */
@Service
public class ManagerStatService {
    @Autowired
    private ManagerStatMapper managerStatMapper;
    @Autowired
    private SysOrganizationMapper sysOrganizationMapper;

    /************************************************按组织机构统计*****************************************************/

    /**
     * 分页查询各组织机构巡检次数统计
     */
    public Page<PatrolNumRankingByOrgVo> pagePatrolNumRankingByOrg(PatrolRankingByOrgDto dto) {
        // Resolved before startPage because PageHelper applies the pending page limit to the first
        // MyBatis query issued after it on the same thread. Moving this lookup after startPage or
        // into the lambda would page the organization lookup instead of the ranking query.
        List<String> childOrgIds = getChildOrgIds(dto.getOrgId());
        // The lambda's return value is ignored. doSelectPage returns the Page that PageHelper
        // fills from the intercepted query, holding the requested page's rows and the total row
        // count.
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            managerStatMapper.listPatrolNumRankingByOrg(dto, childOrgIds);
        });
    }

    /**
     * 各组织机构巡检次数合计
     */
    public Long statPatrolNumByOrg(PatrolRankingByOrgDto dto) {
        // Same organization resolution and list query as the paged variant, but without startPage,
        // so every matching row is summed, not just one page.
        List<String> childOrgIds = getChildOrgIds(dto.getOrgId());
        List<PatrolNumRankingByOrgVo> vos = managerStatMapper.listPatrolNumRankingByOrg(dto, childOrgIds);
        long num = 0;
        // CollectionUtil.isNotEmpty is false for both null and empty lists, so either gives 0;
        // counts 5, 3 and 2 give 10.
        if (CollectionUtil.isNotEmpty(vos)) {
            num = vos.stream().mapToLong(PatrolNumRankingByOrgVo::getCount).sum();
        }
        return num;
    }

    /**
     * 分页查询各组织机构巡检时长统计
     */
    public Page<PatrolDurationRankingByOrgVo> pagePatrolDurationRankingByOrg(PatrolRankingByOrgDto dto) {
        // Resolved before startPage for the same reason as in pagePatrolNumRankingByOrg.
        List<String> childOrgIds = getChildOrgIds(dto.getOrgId());
        Page<PatrolDurationRankingByOrgVo> page = PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            managerStatMapper.listPatrolDurationRankingByOrg(dto, childOrgIds);
        });
        // getResult holds only the current page's rows, so only those get durationFormat filled;
        // duration keeps the raw seconds.
        for (PatrolDurationRankingByOrgVo vo : page.getResult()) {
            vo.setDurationFormat(SecondFormatUtil.convertSecondsToHM(vo.getDuration()));
        }
        return page;
    }

    /**
     * Sums seconds over every organization row and returns the total already formatted as text,
     * whereas the count totals return a Long.
     */
    public String statPatrolDurationByOrg(PatrolRankingByOrgDto dto) {
        List<String> childOrgIds = getChildOrgIds(dto.getOrgId());
        List<PatrolDurationRankingByOrgVo> vos = managerStatMapper.listPatrolDurationRankingByOrg(dto, childOrgIds);
        long num = 0;
        // Durations 3600, 1800 and 600 sum to 6000 seconds before formatting; a null or empty list
        // formats 0.
        if (CollectionUtil.isNotEmpty(vos)) {
            num = vos.stream().mapToLong(PatrolDurationRankingByOrgVo::getDuration).sum();
        }
        return SecondFormatUtil.convertSecondsToHM(num);
    }

    /**
     * 分页查询各组织机构巡检任务次数统计
     */
    public Page<PatrolTaskNumRankingByOrgVo> pagePatrolTaskNumRankingByOrg(PatrolRankingByOrgDto dto) {
        // Kept ahead of startPage so the page limit lands on the task-count query.
        List<String> childOrgIds = getChildOrgIds(dto.getOrgId());
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            managerStatMapper.listPatrolTaskNumRankingByOrg(dto, childOrgIds);
        });
    }

    /**
     * 各组织机构巡检任务次数合计
     */
    public Long statPatrolTaskNumByOrg(PatrolRankingByOrgDto dto) {
        List<String> childOrgIds = getChildOrgIds(dto.getOrgId());
        List<PatrolTaskNumRankingByOrgVo> vos = managerStatMapper.listPatrolTaskNumRankingByOrg(dto, childOrgIds);
        long num = 0;
        // Sums count over all unpaged rows; null or empty results give 0.
        if (CollectionUtil.isNotEmpty(vos)) {
            num = vos.stream().mapToLong(PatrolTaskNumRankingByOrgVo::getCount).sum();
        }
        return num;
    }

    /**
     * 分页查询各组织机构巡检任务覆盖情况统计
     */
    public Page<PatrolTaskCoverRankingByOrgVo> pagePatrolTaskCoverRankingByOrg(PatrolRankingByOrgDto dto) {
        // This class pages coverage rows only and has no matching total method.
        List<String> childOrgIds = getChildOrgIds(dto.getOrgId());
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            managerStatMapper.listPatrolTaskCoverRankingByOrg(dto, childOrgIds);
        });
    }

    /************************************************按专业统计*****************************************************/

    /**
     * 分页查询各个专业(巡检)次数统计
     */
    public Page<PatrolNumRankingByMajorTypeVo> pagePatrolNumRankingByMajorType(PatrolRankingByMajorTypeDto dto) {
        // Unlike the organization rankings, no organization id list is resolved here; the mapper
        // receives only the dto.
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            managerStatMapper.listPatrolNumRankingByMajorType(dto);
        });
    }

    /**
     * 各个专业(巡检)次数合计
     */
    public Long statPatrolNumByMajorType(PatrolRankingByMajorTypeDto dto) {
        List<PatrolNumRankingByMajorTypeVo> vos = managerStatMapper.listPatrolNumRankingByMajorType(dto);
        long num = 0;
        if (CollectionUtil.isNotEmpty(vos)) {
            // Sums count over every unpaged major-type row, giving 0 for null or empty results.
            num = vos.stream().mapToLong(PatrolNumRankingByMajorTypeVo::getCount).sum();
        }
        return num;
    }

    /**
     * 分页查询各个专业巡检时长统计
     */
    public Page<PatrolDurationRankingByMajorTypeVo> pagePatrolDurationRankingByMajorType(PatrolRankingByMajorTypeDto dto) {
        Page<PatrolDurationRankingByMajorTypeVo> page = PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            managerStatMapper.listPatrolDurationRankingByMajorType(dto);
        });
        // Only the current page's rows get durationFormat; the raw duration stays as queried.
        for (PatrolDurationRankingByMajorTypeVo vo : page.getResult()) {
            vo.setDurationFormat(SecondFormatUtil.convertSecondsToHM(vo.getDuration()));
        }
        return page;
    }

    /**
     * 各个专业巡检时长合计
     */
    public String statPatrolDurationByMajorType(PatrolRankingByMajorTypeDto dto) {
        List<PatrolDurationRankingByMajorTypeVo> vos = managerStatMapper.listPatrolDurationRankingByMajorType(dto);
        long num = 0;
        if (CollectionUtil.isNotEmpty(vos)) {
            // Total seconds across all major types, returned as formatted text rather than a
            // number.
            num = vos.stream().mapToLong(PatrolDurationRankingByMajorTypeVo::getDuration).sum();
        }
        return SecondFormatUtil.convertSecondsToHM(num);
    }

    /**
     * 分页查询各个专业巡检任务次数统计
     */
    public Page<PatrolTaskNumRankingByMajorTypeVo> pagePatrolTaskNumRankingByMajorType(PatrolRankingByMajorTypeDto dto) {
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            managerStatMapper.listPatrolTaskNumRankingByMajorType(dto);
        });
    }

    /**
     * 各个专业巡检任务次数合计
     */
    public Long statPatrolTaskNumByMajorType(PatrolRankingByMajorTypeDto dto) {
        List<PatrolTaskNumRankingByMajorTypeVo> vos = managerStatMapper.listPatrolTaskNumRankingByMajorType(dto);
        long num = 0;
        if (CollectionUtil.isNotEmpty(vos)) {
            num = vos.stream().mapToLong(PatrolTaskNumRankingByMajorTypeVo::getCount).sum();
        }
        return num;
    }

    /************************************************按任务统计*****************************************************/

    /**
     * 分页查询巡检任务次数统计
     */
    public Page<PatrolNumRankingByTaskVo> pagePatrolNumRankingByTask(PatrolRankingByTaskDto dto) {
        // Task rankings, like major-type ones, pass only the dto with no organization resolution.
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            managerStatMapper.listPatrolNumRankingByTask(dto);
        });
    }

    /**
     * 巡检任务次数合计
     */
    public Long statPatrolNumByTask(PatrolRankingByTaskDto dto) {
        List<PatrolNumRankingByTaskVo> vos = managerStatMapper.listPatrolNumRankingByTask(dto);
        long num = 0;
        if (CollectionUtil.isNotEmpty(vos)) {
            // Counts from every unpaged task row are added; null or empty results give 0.
            num = vos.stream().mapToLong(PatrolNumRankingByTaskVo::getCount).sum();
        }
        return num;
    }

    /**
     * 分页查询巡检任务时长统计
     */
    public Page<PatrolDurationRankingByTaskVo> pagePatrolDurationRankingByTask(PatrolRankingByTaskDto dto) {
        Page<PatrolDurationRankingByTaskVo> page = PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            managerStatMapper.listPatrolDurationRankingByTask(dto);
        });
        // Formats each row of the current page only.
        for (PatrolDurationRankingByTaskVo vo : page.getResult()) {
            vo.setDurationFormat(SecondFormatUtil.convertSecondsToHM(vo.getDuration()));
        }
        return page;
    }

    /**
     * 巡检任务时长合计
     */
    public String statPatrolDurationByTask(PatrolRankingByTaskDto dto) {
        List<PatrolDurationRankingByTaskVo> vos = managerStatMapper.listPatrolDurationRankingByTask(dto);
        long num = 0;
        if (CollectionUtil.isNotEmpty(vos)) {
            // Total task seconds are summed before a single formatting call, so rounding in the
            // formatter applies once to the total, not per row.
            num = vos.stream().mapToLong(PatrolDurationRankingByTaskVo::getDuration).sum();
        }
        return SecondFormatUtil.convertSecondsToHM(num);
    }

    /**
     * 分页查询巡检任务详细信息
     */
    public Page<PatrolDetailByTaskVo> pagePatrolDetailByTask(PatrolDetailByTaskDto dto) {
        Page<PatrolDetailByTaskVo> page = PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            managerStatMapper.listPatrolDetailByTask(dto);
        });
        // Detail rows carry their seconds in timeLong, which is formatted into timeLongFormat for
        // the current page's rows.
        for (PatrolDetailByTaskVo vo : page.getResult()) {
            vo.setTimeLongFormat(SecondFormatUtil.convertSecondsToHM(vo.getTimeLong()));
        }
        return page;
    }

    /************************************************巡检人数时长次数排名*****************************************************/

    /**
     * 分页查询巡检人数时长次数排名
     */
    public Page<PatrolRankingByPersonVo> pagePatrolDurationNumRankingByPerson(PatrolRankingByPersonDto dto) {
        // Uses the same query as the export below; only this page's rows get patrolTimeLongFormat
        // filled.
        Page<PatrolRankingByPersonVo> page = PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            managerStatMapper.listPatrolDurationNumRankingByPerson(dto);
        });
        for (PatrolRankingByPersonVo vo : page.getResult()) {
            vo.setPatrolTimeLongFormat(SecondFormatUtil.convertSecondsToHM(vo.getPatrolTimeLong()));
        }
        return page;
    }

    /**
     * 导出巡检时长和次数排名
     */
    public List<PatrolRankingByPersonExcel> exportPatrolDurationNumRankingByPerson(PatrolRankingByPersonDto dto) {
        // Unpaged: loads every ranking row that matches the dto, so one export can hold more rows
        // than any single page.
        List<PatrolRankingByPersonVo> vos = managerStatMapper.listPatrolDurationNumRankingByPerson(dto);
        List<PatrolRankingByPersonExcel> excels = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(vos)) {
            // num is the 1-based position in the query's result order, so the rank column follows
            // whatever ordering the mapper returns; the third row gets 3, and numbering restarts
            // at 1 on each call.
            for (int i = 0; i < vos.size(); i++) {
                PatrolRankingByPersonExcel excel = new PatrolRankingByPersonExcel();
                excel.setNum(i + 1);
                excel.setUserRealName(vos.get(i).getUserRealName());
                excel.setUserName(vos.get(i).getUserName());
                excel.setUserCityOrgName(vos.get(i).getUserCityOrgName());
                excel.setUserOrgName(vos.get(i).getUserOrgName());
                // Duration goes out as formatted text and count as its string form, so both
                // columns are text in the exported rows.
                excel.setPatrolTimeLong(SecondFormatUtil.convertSecondsToHM(vos.get(i).getPatrolTimeLong()));
                excel.setPatrolCount(String.valueOf(vos.get(i).getPatrolCount()));
                excels.add(excel);
            }
        }
        // A null or empty query result yields an empty list, never null.
        return excels;
    }


    /**
     * 巡检总人数
     */
    public Long statPatrolPersonNum(PatrolRankingByPersonDto dto) {
        // Delegates to a dedicated count query instead of summing ranking rows as the other totals
        // do.
        return managerStatMapper.statPatrolPersonNum(dto);
    }

    /************************************************巡检人员巡检详情*****************************************************/

    /**
     * 分页查询巡检人员的巡检详情
     */
    public Page<PatrolDetailByPersonVo> pagePatrolDetailByPerson(PatrolDetailByPersonDto dto) {
        Page<PatrolDetailByPersonVo> page = PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            managerStatMapper.listPatrolDetailByPerson(dto);
        });
        for (PatrolDetailByPersonVo vo : page.getResult()) {
            vo.setTimeLongFormat(SecondFormatUtil.convertSecondsToHM(vo.getTimeLong()));
        }
        return page;
    }

    /**
     * orgId为空时取所有市公司的id；否则取其下级组织机构的id，无下级时取orgId本身
     */
    private List<String> getChildOrgIds(String orgId) {
        List<String> childOrgIds = new ArrayList<>();
        // StrUtil.isBlank treats null, empty and whitespace-only ids alike, and all of them select
        // every city organization.
        if (StrUtil.isBlank(orgId)) {
            List<SysOrganization> cityOrg = sysOrganizationMapper.listAllCityOrg();
            childOrgIds = cityOrg.stream().map(SysOrganization::getId).collect(Collectors.toList());
        } else {
            // An orgId with children B and C yields [B, C], and the children replace orgId itself;
            // a childless orgId D yields [D].
            List<SysOrganization> childOrg = sysOrganizationMapper.listChildOrgByParentId(orgId);
            if (CollectionUtil.isNotEmpty(childOrg)) {
                childOrgIds = childOrg.stream().map(SysOrganization::getId).collect(Collectors.toList());
            } else {
                // This fallback means a non-blank orgId never yields an empty list; only the blank
                // branch can, when no city organizations exist.
                childOrgIds.add(orgId);
            }
        }
        return childOrgIds;
    }
}
