/*
 * Answers device statistics for recorders and AIO units, mostly by forwarding dates or a city
 * organization id to DeviceStatMapper. The paged per-organization recorder query first resolves an
 * org id into the ids it covers, then lets PageHelper paginate the mapper call. The today summary
 * adds a total count computed in memory. The version query first asks DeviceUpgradeMapper for a
 * version string and hands it to the stats query. The AIO query merges two mapper results into one
 * response object.
 */
package com.dorlera.zygk.js.admin.module.stat.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.mapper.SysOrganizationMapper;
import com.dorlera.base.sys.dao.model.SysOrganization;
import com.dorlera.zygk.js.admin.module.stat.vo.AioUsageVo;
import com.dorlera.zygk.js.admin.module.stat.vo.RecorderTodayCityOrgUsageVo;
import com.dorlera.zygk.js.device.dao.mapper.DeviceUpgradeMapper;
import com.dorlera.zygk.js.stat.dao.mapper.DeviceStatMapper;
import com.dorlera.zygk.js.stat.dao.model.AioCityOrgUsageVo;
import com.dorlera.zygk.js.stat.dao.model.AioWholeUsageVo;
import com.dorlera.zygk.js.stat.dao.model.RecorderOrgUsageVo;
import com.dorlera.zygk.js.stat.dao.model.RecorderUsageCountStatVo;
import com.dorlera.zygk.js.stat.dao.model.RecorderVersionStatVo;
import com.dorlera.zygk.js.stat.dao.model.RecorderWholeUsageVo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 终端情况统计服务
 *
 */
@Service
public class DeviceStatService {
    /**
     * Runs every device statistics query in this service.
     */
    @Autowired
    private DeviceStatMapper deviceStatMapper;
    /**
     * Used only by getChildOrgIds to resolve organization scope.
     */
    @Autowired
    private SysOrganizationMapper sysOrganizationMapper;
    /**
     * Supplies the version string that getRecorderVersionInfo passes to the stats query.
     */
    @Autowired
    private DeviceUpgradeMapper deviceUpgradeMapper;

    /**
     * 序列整机使用情况
     *
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @return 返回数据
     */
    public RecorderWholeUsageVo getRecorderWholeUsage(String beginDate, String endDate) {
        // Pass-through whole-recorder usage for the date range.
        return deviceStatMapper.getRecorderWholeUsage(beginDate, endDate);
    }

    /**
     * 地市机构序列整机使用情况统计查询
     *
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @param orgId     地市机构id
     * @param pageNum   当前页码
     * @param pageSize  每页大小
     * @return 返回数据
     */
    public Page<RecorderOrgUsageVo> pageRecorderOrgUsage(String beginDate, String endDate, String orgId, Integer pageNum, Integer pageSize) {
        //首先获取参数地市机构ID的子节点id，如果为空则查询所有地市机构
        List<String> childOrgIds = getChildOrgIds(orgId);
        // The org ids are resolved before startPage because PageHelper paginates the next query
        // run on the thread; the lambda keeps the pagination on listRecorderOrgUsage, and the
        // returned Page carries both rows and the total.
        return PageHelper.startPage(pageNum, pageSize).doSelectPage(() -> deviceStatMapper.listRecorderOrgUsage(beginDate, endDate, childOrgIds));
    }

    /**
     * 当日序列整机各市机构使用情况
     *
     * @return 返回结果
     */
    public RecorderTodayCityOrgUsageVo listTodayRecorderCityOrgUsage() {
        // Unpaged list of per-organization recorder usage for the current day.
        List<RecorderOrgUsageVo> vos = deviceStatMapper.listTodayRecorderCityOrgUsage();
        RecorderTodayCityOrgUsageVo usageVo = new RecorderTodayCityOrgUsageVo();
        //先获取整机使用总量的值
        Long allRecorderUsageCount = vos.stream().mapToLong(RecorderOrgUsageVo::getUsageRecorderCount).sum();
        // Sums each row's usage count, e.g. rows with 3 and 5 give 8; an empty list gives 0.
        usageVo.setAllRecorderUsageCount(allRecorderUsageCount);
        // The rows are kept alongside the total so callers get both from one call.
        usageVo.setVos(vos);
        return usageVo;
    }

    /**
     * 根据地市机构id查询记录仪版本及升级统计信息
     *
     * @param cityOrgId 地市机构id
     * @return 返回数据
     */
    public RecorderVersionStatVo getRecorderVersionInfo(String cityOrgId) {
        // 按记录仪设备类型编码取最新版本号
        String newVersion = deviceUpgradeMapper.getNewVersionByDeviceType("100001");
        // The fetched version string and cityOrgId both go to the stats query.
        return deviceStatMapper.getRecorderVersionInfo(newVersion, cityOrgId);
    }

    /**
     * aio使用情况统计查询
     *
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @return 返回结果
     */
    public AioUsageVo queryAioUsageInfo(String beginDate, String endDate) {
        // Whole-fleet AIO usage and the per-city breakdown use the same date range.
        AioWholeUsageVo wholeUsageVo = deviceStatMapper.getAioWholeUsageInfo(beginDate, endDate);
        List<AioCityOrgUsageVo> cityOrgUsageVos = deviceStatMapper.listAioCityOrgUsageInfo(beginDate, endDate);
        AioUsageVo usageVo = new AioUsageVo();
        usageVo.setWholeVo(wholeUsageVo);
        usageVo.setCityOrgVos(cityOrgUsageVos);
        // Neither result is checked, so the response may hold whatever the mapper returned for
        // either part.
        return usageVo;
    }

    /**
     * 序列整机使用数量统计
     *
     * @param cityOrgId 地市机构id
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @return 返回结果
     */
    public RecorderUsageCountStatVo queryRecorderUsageCountStat(String cityOrgId, String beginDate, String endDate) {
        // Pass-through recorder usage counts for one city organization and date range.
        return deviceStatMapper.getRecorderUsageCountStat(cityOrgId, beginDate, endDate);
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
            // A blank orgId falls back to every city-level organization.
            List<SysOrganization> cityOrg = sysOrganizationMapper.listAllCityOrg();
            childOrgIds = cityOrg.stream().map(SysOrganization::getId).collect(Collectors.toList());
        } else {
            //查询子机构
            List<SysOrganization> childOrg = sysOrganizationMapper.listChildOrgByParentId(orgId);
            //如果不为空，取参数地市机构的子机构id
            if (CollectionUtil.isNotEmpty(childOrg)) {
                // Only the children's ids are returned; the parent id is left out.
                childOrgIds = childOrg.stream().map(SysOrganization::getId).collect(Collectors.toList());
            } else {
                //如果是空，说明参数地市机构是叶节点机构，直接将其置入子机构id数组
                childOrgIds.add(orgId);
            }
        }
        // Same rules as the helper in ApplicationStatService: city list, children, or the given id
        // alone when it has no children.
        return childOrgIds;
    }
}
