/*
 * Backs the overview controller by querying the task, device, alarm and region mappers, mostly
 * passing an organization id straight through. Paged queries wrap a mapper call in
 * PageHelper.startPage(...).doSelectPage so that only that call is paginated and its total
 * counted. getOverviewImportantInfo does work of its own: it counts distinct tasks and attaches
 * GIS coordinates to some rows. listRegionTaskDeviceStat also does its own work, building a
 * city-to-county tree with per-region task and online-device counts. It queries the mappers once
 * per city and once per county. The configured city organization ids come from OverviewConfig.
 */
package com.dorlera.zygk.js.admin.module.overview.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.mapper.SysRegionMapper;
import com.dorlera.base.sys.dao.model.SysRegionVo;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.zygk.js.admin.module.overview.vo.ImportantTaskVo;
import com.dorlera.zygk.js.admin.module.overview.vo.RegionTaskDeviceStatVo;
import com.dorlera.zygk.js.device.dao.mapper.DeviceAlarmMapper;
import com.dorlera.zygk.js.device.dao.mapper.DeviceGisLocationMapper;
import com.dorlera.zygk.js.device.dao.mapper.DeviceInfoMapper;
import com.dorlera.zygk.js.device.dao.model.DeviceGisLocation;
import com.dorlera.zygk.js.device.dao.model.DeviceStatusStatVo;
import com.dorlera.zygk.js.device.dao.model.OverviewDeviceAlarmVo;
import com.dorlera.zygk.js.task.dao.mapper.TaskExecDetMapper;
import com.dorlera.zygk.js.task.dao.mapper.TaskInfoMapper;
import com.dorlera.zygk.js.task.dao.model.OverviewDetailTask;
import com.dorlera.zygk.js.task.dao.model.OverviewImportantTask;
import com.dorlera.zygk.js.task.dao.model.OverviewImportantTaskExecDet;
import com.dorlera.zygk.js.task.dao.model.OverviewTaskCityOrgStatDetails;
import com.dorlera.zygk.js.task.dao.model.OverviewTaskMajorTypeStat;
import com.dorlera.zygk.js.task.dao.model.OverviewTaskStat;
import com.dorlera.zygk.js.task.dao.model.OverviewTaskWorkRiskLevelStat;
import com.dorlera.zygk.js.task.dao.model.PageQueryOverviewDetailTaskDto;
import com.dorlera.zygk.js.task.dao.model.PageQueryOverviewImportantTaskDto;
import com.dorlera.zygk.js.task.dao.model.TaskDeviceDetailVo;
import com.dorlera.zygk.js.task.dao.model.TaskDeviceNameVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TaskOverviewService {

    @Autowired
    private OverviewConfig overviewConfig;

    @Autowired
    private DeviceInfoMapper deviceInfoMapper;

    @Autowired
    private DeviceAlarmMapper deviceAlarmMapper;

    @Autowired
    private TaskInfoMapper taskInfoMapper;

    @Autowired
    private TaskExecDetMapper taskExecDetMapper;

    @Autowired
    private DeviceGisLocationMapper deviceGisLocationMapper;

    @Autowired
    private SysRegionMapper sysRegionMapper;

    public DeviceStatusStatVo queryDeviceStat(String orgId) {

        return deviceInfoMapper.getDeviceStatByOrgId(orgId);
    }

    public ImportantTaskVo getOverviewImportantInfo(String orgId) {
        List<OverviewImportantTaskExecDet> dets = taskExecDetMapper.listImportantTaskExecDet(orgId);
        // Rows are execution details and several may share a task id, so totalCount is the number
        // of distinct task ids, not the list size; rows with task ids A, A, B give totalCount 2
        // while vos holds three rows.
        Long totalCount = dets.stream().map(OverviewImportantTaskExecDet::getTaskId).distinct().count();

        for (OverviewImportantTaskExecDet det : dets) {
            // Only rows whose work progress equals the code 2101002 get a coordinate lookup, and
            // other rows keep whatever lng/lat the mapper query set. The lookup uses the device
            // code as primary key, with one query per matching row. A device with no location row
            // is left unchanged rather than failing.
            if ("2101002".equals(det.getWorkProgress())) {
                // 获取和设备相关的gis坐标信息
                DeviceGisLocation deviceGisLocation = deviceGisLocationMapper.selectByPrimaryKey(det.getDeviceCode());
                if (deviceGisLocation != null) {
                    det.setLng(deviceGisLocation.getLongitude());
                    det.setLat(deviceGisLocation.getLatitude());
                }
            }
        }
        // The returned vo carries the same row objects that were just enriched, in mapper order.
        ImportantTaskVo vo = new ImportantTaskVo();
        vo.setTotalCount(totalCount);
        vo.setVos(dets);
        return vo;
    }

    public Page<OverviewImportantTask> pageOverviewImportantTasks(PageQueryOverviewImportantTaskDto dto) {
        // startPage must come directly before the select: PageHelper holds the page settings per
        // thread and applies them to the next query. doSelectPage runs the lambda so that this
        // mapper call is the one paginated and counted.
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> taskInfoMapper.listOverviewImportantTasks(dto));
    }

    public Page<OverviewDetailTask> pageOverviewDetailTasks(PageQueryOverviewDetailTaskDto dto) {
        // Follows the same pattern as above; the dto's pageNum and pageSize are unboxed to int for
        // startPage, so both must be set.
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> taskInfoMapper.listOverviewDetailTasks(dto));
    }

    public List<OverviewTaskWorkRiskLevelStat> statTaskWorkRiskLevel(String orgId) {
        return taskInfoMapper.statTodayTaskByWorkRiskLevel(orgId);
    }

    public List<OverviewTaskMajorTypeStat> statTaskMajorType(String orgId) {
        return taskInfoMapper.statTodayTaskByMajorType(orgId);
    }

    public OverviewTaskStat statTask(String orgId) {
        return taskInfoMapper.statTodayTask(orgId);
    }

    public Long countTaskAllCityOrg() {
        return taskInfoMapper.countTodayTaskAllCityOrg();
    }

    public Page<OverviewTaskCityOrgStatDetails> pageTaskStatOfCityOrg(String cityOrgId, Integer pageNum, Integer pageSize) {
        // Here the page values arrive as separate arguments, and the controller's @NotNull checks
        // keep them from being null when unboxed.
        return PageHelper.startPage(pageNum, pageSize).doSelectPage(() -> taskInfoMapper.listTodayTaskStatOfCityOrg(cityOrgId));
    }

    public List<OverviewTaskCityOrgStatDetails> statTaskOfImportantCity() {
        // The list is whatever overview.cityOrgIds binds to, and it is passed to the mapper as is,
        // which is null when the property is not configured.
        List<String> cityOrgIds = overviewConfig.getCityOrgIds();
        return taskInfoMapper.listTodayTaskStatByCityOrgIds(cityOrgIds);
    }

    public List<RegionTaskDeviceStatVo> listRegionTaskDeviceStat(SysUser sysUser, String majorType, String workRiskLevel) {
        List<SysRegionVo> regionVos;
        if ("1".equals(sysUser.getOrganization().getType())) {
            //组织类型为1时统计全部地市
            regionVos = sysRegionMapper.listCityRegion(null);
        } else {
            // Any other organization type needs a belong-city code. A blank one stops the request
            // with a BusinessException before any counting, so such a user never reaches the
            // null-argument call that the type 1 branch uses for all cities.
            if (StrUtil.isBlank(sysUser.getOrganization().getBelongCityCode())) {
                throw new BusinessException("当前用户所属组织未配置所属行政区划信息");
            }
            regionVos = sysRegionMapper.listCityRegion(sysUser.getOrganization().getBelongCityCode());
        }

        // The result is an empty list, not null, when the region query finds nothing.
        List<RegionTaskDeviceStatVo> vos = new ArrayList<>();

        if (CollectionUtil.isNotEmpty(regionVos)) {
            for (SysRegionVo regionVo : regionVos) {
                //地市
                RegionTaskDeviceStatVo cityVo = new RegionTaskDeviceStatVo();
                cityVo.setCode(regionVo.getCode());
                cityVo.setName(regionVo.getName());
                cityVo.setLng(regionVo.getLng());
                cityVo.setLat(regionVo.getLat());

                //地市任务数
                Long cityTaskCount = taskInfoMapper.countTodayTaskExecByCityCode(regionVo.getCode(), majorType, workRiskLevel);
                cityVo.setTaskCount(cityTaskCount);
                //地市在线设备数
                Long cityDeviceCount = deviceInfoMapper.countOnlineDeviceByCityCode(regionVo.getCode(), majorType);
                cityVo.setDeviceCount(cityDeviceCount);

                if (CollectionUtil.isNotEmpty(regionVo.getChildren())) {
                    // Counties come from the children already attached to each city region, and a
                    // city without children is still added with no county entries. Cost is two
                    // mapper calls per city plus two per county, so a city with 10 counties costs
                    // 22 calls.
                    for (SysRegionVo child : regionVo.getChildren()) {
                        //县
                        RegionTaskDeviceStatVo countyVo = new RegionTaskDeviceStatVo();
                        countyVo.setCode(child.getCode());
                        countyVo.setName(child.getName());
                        countyVo.setLng(child.getLng());
                        countyVo.setLat(child.getLat());

                        //县任务数
                        Long countyTaskCount = taskInfoMapper.countTodayTaskExecByCountyCode(child.getCode(), majorType, workRiskLevel);
                        countyVo.setTaskCount(countyTaskCount);
                        //县在线设备数
                        Long countyDeviceCount = deviceInfoMapper.countOnlineDeviceByCountyCode(child.getCode(), majorType);
                        countyVo.setDeviceCount(countyDeviceCount);
                        cityVo.getChildren().add(countyVo);
                    }
                }

                vos.add(cityVo);
            }
        }

        return vos;
    }


    public Long countTodayDeviceAlarm(String orgId) {
        // Alarm count and list for the organization come straight from DeviceAlarmMapper with no
        // extra filtering here.
        return deviceAlarmMapper.countTodayDeviceAlarmByOrgId(orgId);
    }

    public List<OverviewDeviceAlarmVo> listTodayDeviceAlarm(String orgId) {
        return deviceAlarmMapper.listTodayDeviceAlarmByOrgId(orgId);
    }

    public List<TaskDeviceNameVo> listTaskDeviceByName(String orgId, String condition) {
        // The search condition is handed to the mapper unchanged, with no trimming or blank check.
        return taskExecDetMapper.listTaskDeviceByName(orgId, condition);
    }


    public TaskDeviceDetailVo queryTaskDeviceDetail(String orgId, String name) {
        // Neither the name nor the mapper's result is checked here; both go through as given.
        return taskExecDetMapper.getTaskDeviceDetail(orgId, name);
    }
}
