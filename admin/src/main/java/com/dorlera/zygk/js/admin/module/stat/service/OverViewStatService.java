/*
 * Builds overview dashboard figures: today's task counts, today's important-task counts by risk
 * level alone, by risk level and major type, and by risk level and city organization, device usage
 * figures, and today's patrol-person count and pages. Each method queries OverviewStatMapper and
 * either returns its rows or reshapes them into view objects. The cross-tab methods join
 * dictionary entries from DicMapper or city organizations from SysOrganizationMapper with counted
 * rows, so every level and column appears even at zero. Usage percentages are computed here from
 * BigDecimal counts, with a zero total giving zero.
 */
package com.dorlera.zygk.js.admin.module.stat.service;

import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.dic.dao.mapper.DicMapper;
import com.dorlera.base.dic.dao.model.Dic;
import com.dorlera.base.sys.dao.mapper.SysOrganizationMapper;
import com.dorlera.base.sys.dao.model.SysOrganization;
import com.dorlera.zygk.js.admin.module.stat.vo.AioUsageVo;
import com.dorlera.zygk.js.admin.module.stat.vo.DeviceTodayUsageVo;
import com.dorlera.zygk.js.admin.module.stat.vo.ImportantTaskStatVo;
import com.dorlera.zygk.js.admin.module.stat.vo.RecorderUsageVo;
import com.dorlera.zygk.js.stat.dao.mapper.OverviewStatMapper;
import com.dorlera.zygk.js.stat.dao.model.AioCityOrgUsageVo;
import com.dorlera.zygk.js.stat.dao.model.AioWholeUsageVo;
import com.dorlera.zygk.js.stat.dao.model.DeviceCityOrgUsageVo;
import com.dorlera.zygk.js.stat.dao.model.ImportantTaskRiskAndCityOrgCountVo;
import com.dorlera.zygk.js.stat.dao.model.ImportantTaskRiskAndMajorCountVo;
import com.dorlera.zygk.js.stat.dao.model.ImportantTaskRiskLevelCountVo;
import com.dorlera.zygk.js.stat.dao.model.TaskCountVo;
import com.dorlera.zygk.js.stat.dao.model.TodayPatrolPersonDetailVo;
import com.dorlera.zygk.js.stat.dao.model.TodayPatrolStatVo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OverViewStatService {
    @Autowired
    private OverviewStatMapper overviewStatMapper;
    @Autowired
    private DicMapper dicMapper;
    @Autowired
    private SysOrganizationMapper sysOrganizationMapper;

    /**
     * 当日巡检任务情况
     */
    public TaskCountVo countTodayTaskStat(String majorType,String cityOrgId) {
        // Both filters go straight to the mapper with no checks here.
        return overviewStatMapper.countTodayTaskStat(majorType,cityOrgId);
    }

    /**
     * 当日重要巡检任务风险等级统计
     */
    public List<ImportantTaskStatVo> countTodayImportantTaskRiskLevelStat() {
        // Maps rows one-to-one in query order. Text is the level name and value the level code,
        // and no child vos list is set, unlike the two cross-tab methods below.
        List<ImportantTaskRiskLevelCountVo> vos = overviewStatMapper.countTodayImportantTaskRiskLevelStat();
        List<ImportantTaskStatVo> statVos = new ArrayList<>();
        for (ImportantTaskRiskLevelCountVo vo : vos) {
            ImportantTaskStatVo statVo = new ImportantTaskStatVo();
            statVo.setText(vo.getWorkRiskLevelName());
            statVo.setValue(vo.getWorkRiskLevel());
            statVo.setCount(vo.getCount());
            statVos.add(statVo);
        }
        return statVos;
    }

    /**
     * 重要任务(按风险等级归类的专业分布)
     */
    public List<ImportantTaskStatVo> countTodayImportantTaskRiskAndMajorStat() {
        // The dictionary lists fix both which parents and children appear and their order in the
        // output tree.
        List<Dic> riskLevels = dicMapper.selectByGroupCode("1006");
        List<Dic> majorTypes = dicMapper.selectByGroupCode("1025");
        List<ImportantTaskRiskAndMajorCountVo> vos = overviewStatMapper.countTodayImportantTaskRiskAndMajorStat();
        List<ImportantTaskStatVo> statVos = new ArrayList<>();
        // With rows (L1, M1, 3), (L1, M2, 2) and (L2, M1, 4), L1 gets 5 with children M1 = 3 and
        // M2 = 2, and L2 gets 4 with M1 = 4 and M2 = 0.
        for (Dic riskLevel : riskLevels) {
            ImportantTaskStatVo statVo1 = new ImportantTaskStatVo();
            statVo1.setText(riskLevel.getName());
            statVo1.setValue(riskLevel.getCode());
            // The parent sums every row of its level, including major types missing from the
            // dictionary, so its children can add up to less than the parent. Rows with a null
            // level match no parent, because equals(null) is false.
            statVo1.setCount(vos.stream().filter(vo -> riskLevel.getCode().equals(vo.getWorkRiskLevel())).mapToLong(ImportantTaskRiskAndMajorCountVo::getCount).sum());

            statVo1.setVos(new ArrayList<>());
            // Every dictionary major type gets a child, with 0 when no row matches. Each child
            // rescans all rows, so cost grows with levels × types × rows.
            for (Dic majorType : majorTypes) {
                ImportantTaskStatVo statVo2 = new ImportantTaskStatVo();
                statVo2.setText(majorType.getName());
                statVo2.setValue(majorType.getCode());
                statVo2.setCount(vos.stream().filter(vo -> riskLevel.getCode().equals(vo.getWorkRiskLevel()) && majorType.getCode().equals(vo.getMajorType())).mapToLong(ImportantTaskRiskAndMajorCountVo::getCount).sum());
                statVo1.getVos().add(statVo2);
            }

            statVos.add(statVo1);
        }
        return statVos;
    }
    /**
     * 重要任务（按风险等级和市级组织机构归类分布）
     */

    public List<ImportantTaskStatVo> countTodayImportantTaskRiskAndCityOrgStat() {
        List<Dic> riskLevels = dicMapper.selectByGroupCode("1006");
        List<SysOrganization> cityOrgs = sysOrganizationMapper.listAllCityOrg();
        List<ImportantTaskRiskAndCityOrgCountVo> vos = overviewStatMapper.countTodayImportantTaskRiskAndCityOrgStat();
        List<ImportantTaskStatVo> statVos = new ArrayList<>();
        for (Dic riskLevel : riskLevels) {
            ImportantTaskStatVo statVo1 = new ImportantTaskStatVo();
            statVo1.setText(riskLevel.getName());
            statVo1.setValue(riskLevel.getCode());
            // The parent counts rows of this level for any city, including cities not returned by
            // listAllCityOrg.
            statVo1.setCount(vos.stream().filter(vo -> riskLevel.getCode().equals(vo.getWorkRiskLevel())).mapToLong(ImportantTaskRiskAndCityOrgCountVo::getCount).sum());

            statVo1.setVos(new ArrayList<>());
            for (SysOrganization cityOrg : cityOrgs) {
                ImportantTaskStatVo statVo2 = new ImportantTaskStatVo();
                // A non-blank short name is shown, otherwise the full name. The org id is the
                // value and also the key matched against the counted rows.
                statVo2.setText(StrUtil.isNotBlank(cityOrg.getShortName()) ? cityOrg.getShortName() : cityOrg.getName());
                statVo2.setValue(cityOrg.getId());
                statVo2.setCount(vos.stream().filter(vo -> riskLevel.getCode().equals(vo.getWorkRiskLevel()) && cityOrg.getId().equals(vo.getCityOrgId())).mapToLong(ImportantTaskRiskAndCityOrgCountVo::getCount).sum());
                statVo1.getVos().add(statVo2);
            }

            statVos.add(statVo1);
        }
        return statVos;
    }

    /**
     * 定位仪使用情况统计：整体使用情况及各市级组织机构使用情况
     */
    public AioUsageVo queryAioUsageInfo() {
        // Two independent queries; the whole figures are not derived from the per-city rows.
        AioWholeUsageVo wholeUsageVo = overviewStatMapper.getAioWholeUsageInfo();
        List<AioCityOrgUsageVo> cityOrgUsageVos = overviewStatMapper.listAioCityOrgUsageInfo();
        AioUsageVo usageVo = new AioUsageVo();
        usageVo.setWholeVo(wholeUsageVo);
        usageVo.setCityOrgVos(cityOrgUsageVos);
        return usageVo;
    }

    /**
     * 记录设备使用情况统计：总量、使用数、报废数、使用率(百分比，保留两位小数)
     */
    public RecorderUsageVo queryRecorderUsageInfo() {
        BigDecimal allCount = overviewStatMapper.countRecordDeviceByStatus("0", "1");
        BigDecimal scrapCount = overviewStatMapper.countRecordDeviceByStatus("1", "0");
        BigDecimal usageCount = overviewStatMapper.countRecordDeviceUsage();

        // A zero total returns ZERO without dividing, because BigDecimal.divide by zero throws
        // ArithmeticException. Otherwise the ratio is rounded HALF_UP to 4 places, multiplied by
        // 100 and set to 2 places: 37 used of 120 gives 0.308333… → 0.3083 → 30.83.
        BigDecimal usagePercent = allCount.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO
                : usageCount.divide(allCount, 4, RoundingMode.HALF_UP).multiply(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);

        RecorderUsageVo usageVo = new RecorderUsageVo();
        usageVo.setAllCount(allCount);
        usageVo.setUsageCount(usageCount);
        usageVo.setScrapCount(scrapCount);
        usageVo.setUsagePercent(usagePercent);

        return usageVo;
    }

    /**
     * 当日设备使用情况，按市级组织机构统计并汇总总量、使用数、使用率
     */
    public DeviceTodayUsageVo queryDeviceTodayUsageInfo() {
        List<DeviceCityOrgUsageVo> vos = overviewStatMapper.listTodayDeviceCityOrgUsageInfo();
        // reduce starts at ZERO, so an empty list gives zero totals and thus a ZERO percent. Rows
        // (10, 4) and (20, 5) give an allCount of 30 and a usageCount of 9.
        BigDecimal allCount = vos.stream().map(DeviceCityOrgUsageVo::getAllCount).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal usageCount = vos.stream().map(DeviceCityOrgUsageVo::getUsageCount).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Same formula as the recorder rate: 9 / 30 → 0.3000 → 30.00.
        BigDecimal usagePercent = allCount.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO
                : usageCount.divide(allCount, 4, RoundingMode.HALF_UP).multiply(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);

        DeviceTodayUsageVo vo = new DeviceTodayUsageVo();
        vo.setAllCount(allCount);
        vo.setUsageCount(usageCount);
        vo.setUsagePercent(usagePercent);
        vo.setVos(vos);

        return vo;
    }

    /**
     * 今日巡检人数统计信息，含已标记人数
     */
    public TodayPatrolStatVo queryPatrolTodayStatInfo(String ipSource) {
        // Both queries use the same ipSource filter. The count from the second overwrites whatever
        // markedCount the first result carried.
        TodayPatrolStatVo vo = overviewStatMapper.getTodayPatrolStatInfo(ipSource);
        Long markedCount = overviewStatMapper.countTodayMarked(ipSource);
        vo.setMarkedCount(markedCount);
        return vo;
    }

    /**
     * 分页查询今日巡检人员简要详情
     */
    public Page<TodayPatrolPersonDetailVo> pagePatrolTodayDetailByPerson(String ipSource,
                                                                         Integer pageNum,
                                                                         Integer pageSize) {
        // pageNum and pageSize pass to PageHelper unchecked. Only the single query inside the
        // lambda is paged, and the lambda's result is ignored.
        return PageHelper.startPage(pageNum, pageSize).doSelectPage(() -> {
            overviewStatMapper.listPatrolTodayDetailByPerson(ipSource);
        });
    }

}
