/*
 * Answers application-statistics queries by passing an ApplicationStatDto, or an org or major id
 * with a date range, to ApplicationStatMapper and returning what it gives back. Three methods do
 * extra work first. The risk-by-major query calls the same mapper method twice with different code
 * strings and wraps both lists in one map. The two ranking-by-org queries first turn the request's
 * orgId into a list of organization ids through SysOrganizationMapper, then pass that list
 * alongside the DTO. Apart from the two injected mappers, the service keeps no state between
 * calls.
 */
package com.dorlera.zygk.js.admin.module.stat.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.dorlera.base.sys.dao.mapper.SysOrganizationMapper;
import com.dorlera.base.sys.dao.model.SysOrganization;
import com.dorlera.zygk.js.stat.dao.mapper.ApplicationStatMapper;
import com.dorlera.zygk.js.stat.dao.model.ApplicationLineChartVo;
import com.dorlera.zygk.js.stat.dao.model.ApplicationStatDto;
import com.dorlera.zygk.js.stat.dao.model.TaskExecStatVo;
import com.dorlera.zygk.js.stat.dao.model.TaskRiskLevelByMajorStatVo;
import com.dorlera.zygk.js.stat.dao.model.TaskUsageRateRankingByMajorTypeVo;
import com.dorlera.zygk.js.stat.dao.model.TaskUsageRateRankingByOrgVo;
import com.dorlera.zygk.js.stat.dao.model.TaskVideoBackRateRankingByMajorTypeVo;
import com.dorlera.zygk.js.stat.dao.model.TaskVideoBackRateRankingByOrgVo;
import com.dorlera.zygk.js.stat.dao.model.TaskVideoBackStatVo;
import com.dorlera.zygk.js.stat.dao.model.TaskWorkRiskLevelStatVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 应用情况统计服务
 *
 */
@Service
public class ApplicationStatService {
    /**
     * Runs every statistics query; each public method ends in one or more calls on it.
     */
    @Autowired
    private ApplicationStatMapper applicationStatMapper;
    /**
     * Used only by getChildOrgIds to resolve which organization ids a by-org ranking covers.
     */
    @Autowired
    private SysOrganizationMapper sysOrganizationMapper;

    /**
     * 任务对于工作风险隐患排查情况
     *
     * @param applicationStatDto 查询信息
     * @return 返回数据
     */
    public List<TaskWorkRiskLevelStatVo> listTaskWorkRiskLevelStatInfo(ApplicationStatDto applicationStatDto) {
        // Pass-through: the DTO's filters are interpreted entirely by the mapper query.
        return applicationStatMapper.listTaskWorkRiskLevelStatInfo(applicationStatDto);
    }

    /**
     * 获取任务执行情况
     *
     * @param applicationStatDto 查询信息
     * @return 返回数据
     */
    public TaskExecStatVo getTaskExecStatInfo(ApplicationStatDto applicationStatDto) {
        return applicationStatMapper.getTaskExecStatInfo(applicationStatDto);
    }

    /**
     * 获取任务回传情况
     *
     * @param applicationStatDto 查询信息
     * @return 返回数据
     */
    public TaskVideoBackStatVo getTaskVideoBackStatInfo(ApplicationStatDto applicationStatDto) {
        return applicationStatMapper.getTaskVideoBackStatInfo(applicationStatDto);
    }

    /**
     * 按专业查询隐患状况
     *
     * @param applicationStatDto 查询信息
     * @return 返回数据
     */
    public Map<String, List<TaskRiskLevelByMajorStatVo>> queryTaskRiskLevelByMajorStatInfo(ApplicationStatDto applicationStatDto) {
        // Same mapper method as the next line, differing only in the code string; its rows end up
        // under the "usage" key.
        List<TaskRiskLevelByMajorStatVo> usage = applicationStatMapper.listTaskRiskLevelByMajorStatInfo(applicationStatDto, "2101004");
        // Rows for code "2101001", returned under the "notUsage" key; both queries share the same
        // DTO filters.
        List<TaskRiskLevelByMajorStatVo> notUsage = applicationStatMapper.listTaskRiskLevelByMajorStatInfo(applicationStatDto, "2101001");
        // Initial capacity 8 holds the two entries without a resize.
        Map<String, List<TaskRiskLevelByMajorStatVo>> map = new HashMap<>(8);
        // Callers read the results by these two literal keys, so renaming a key changes the
        // response shape.
        map.put("usage", usage);
        map.put("notUsage", notUsage);
        return map;
    }

    /**
     * 按地市分组查询任务使用率排名
     *
     * @param applicationStatDto 查询信息
     * @return 返回数据
     */
    public List<TaskUsageRateRankingByOrgVo> listTaskUsageRateRankingByOrgInfo(ApplicationStatDto applicationStatDto) {
        // The DTO's orgId is resolved to a list first, so a blank orgId ranks all city-level
        // organizations instead of none.
        List<String> childOrgIds = getChildOrgIds(applicationStatDto.getOrgId());
        // The DTO and the resolved id list are passed separately; the id list is what scopes the
        // grouping.
        return applicationStatMapper.listTaskUsageRateRankingByOrgInfo(applicationStatDto, childOrgIds);
    }

    /**
     * 按专业分组查询任务使用率排名
     *
     * @param applicationStatDto 查询信息
     * @return 返回数据
     */
    public List<TaskUsageRateRankingByMajorTypeVo> listTaskUsageRateRankingByMajorTypeInfo(ApplicationStatDto applicationStatDto) {
        // Unlike the by-org ranking, no org-id resolution happens here; the DTO goes straight to
        // the mapper.
        return applicationStatMapper.listTaskUsageRateRankingByMajorTypeInfo(applicationStatDto);
    }

    /**
     * 按地市分组查询视频回传率排名
     *
     * @param applicationStatDto 查询信息
     * @return 返回数据
     */
    public List<TaskVideoBackRateRankingByOrgVo> listTaskVideoBackRateRankingByOrgInfo(ApplicationStatDto applicationStatDto) {
        // Same org resolution as the usage-rate ranking, so both rankings cover the same set of
        // organizations for a given orgId.
        List<String> childOrgIds = getChildOrgIds(applicationStatDto.getOrgId());
        return applicationStatMapper.listTaskVideoBackRateRankingByOrgInfo(applicationStatDto, childOrgIds);
    }

    /**
     * 按专业分组查询视频回传率排名
     *
     * @param applicationStatDto 查询信息
     * @return 返回数据
     */
    public List<TaskVideoBackRateRankingByMajorTypeVo> listTaskVideoBackRateRankingByMajorTypeInfo(ApplicationStatDto applicationStatDto) {
        // Pass-through ranking grouped by major type, with no org-id list.
        return applicationStatMapper.listTaskVideoBackRateRankingByMajorTypeInfo(applicationStatDto);
    }

    /**
     * 查询某个地市任务使用率走势折线图数据
     *
     * @param cityOrgId 地市机构id
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @return 返回结果
     */
    public List<ApplicationLineChartVo> listTaskUsageRatePercentByOrgInfo(String cityOrgId, String beginDate, String endDate) {
        // Date bounds are plain strings; their format is whatever the mapper query expects.
        return applicationStatMapper.listTaskUsageRatePercentByOrgInfo(cityOrgId, beginDate, endDate);
    }

    /**
     * 查询某个专业任务使用率走势折线图数据
     *
     * @param majorType 专业类型
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @return 返回结果
     */
    public List<ApplicationLineChartVo> listTaskUsageRatePercentByMajorInfo(String majorType, String beginDate, String endDate) {
        // Same trend query shape as the by-org version, keyed by majorType instead of cityOrgId.
        return applicationStatMapper.listTaskUsageRatePercentByMajorInfo(majorType, beginDate, endDate);
    }

    /**
     * 查询某个地市视频回传率走势折线图数据
     *
     * @param cityOrgId 地市机构id
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @return 返回结果
     */
    public List<ApplicationLineChartVo> listTaskVideoBackRatePercentByOrgInfo(String cityOrgId, String beginDate, String endDate) {
        // Pass-through trend data for one city organization's video-back rate.
        return applicationStatMapper.listTaskVideoBackRatePercentByOrgInfo(cityOrgId, beginDate, endDate);
    }

    /**
     * 查询某个专业视频回传率走势折线图数据
     *
     * @param majorType 专业类型
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @return 返回结果
     */
    public List<ApplicationLineChartVo> listTaskVideoBackRatePercentByMajorInfo(String majorType, String beginDate, String endDate) {
        // Pass-through trend data for one major type's video-back rate.
        return applicationStatMapper.listTaskVideoBackRatePercentByMajorInfo(majorType, beginDate, endDate);
    }

    /**
     * 根据传入的机构id查找子机构
     *
     * @param orgId 待查找的机构id
     * @return 返回子机构id数组
     */
    private List<String> getChildOrgIds(String orgId) {
        //子机构id数组
        List<String> childOrgIds = new ArrayList<>();
        //如果传入地市机构id为空则查询城市层机构
        if (StrUtil.isBlank(orgId)) {
            // Blank covers null, empty and whitespace-only ids, all of which fall back to the full
            // city list.
            List<SysOrganization> cityOrg = sysOrganizationMapper.listAllCityOrg();
            // Replaces the empty starting list; if no city organizations exist the result is
            // empty.
            childOrgIds = cityOrg.stream().map(SysOrganization::getId).collect(Collectors.toList());
        } else {
            //查询子机构
            List<SysOrganization> childOrg = sysOrganizationMapper.listChildOrgByParentId(orgId);
            //如果不为空，取参数地市机构的子机构id
            if (CollectionUtil.isNotEmpty(childOrg)) {
                // The parent's own id is left out when it has children; e.g. org "A" with children
                // "B" and "C" yields ["B", "C"].
                childOrgIds = childOrg.stream().map(SysOrganization::getId).collect(Collectors.toList());
            } else {
                //如果是空，说明参数地市机构是叶节点机构，直接将其置入子机构id数组
                childOrgIds.add(orgId);
            }
        }
        // The result is never null: a city list, the child ids, or a one-element list holding the
        // given orgId, e.g. a childless org "X" yields ["X"].
        return childOrgIds;
    }


}
