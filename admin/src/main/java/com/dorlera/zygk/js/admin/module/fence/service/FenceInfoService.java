/*
 * Implements fence management on MyBatis mappers, with PageHelper paging and JTS geometry. Create
 * and edit both convert the first coordinate ring into a closed JTS Coordinate array and build a
 * Polygon from the shared SRID-4326 GeometryFactory. Invalid geometry is turned into
 * ParameterCheckFailedException, and then the fence row and its schedule rows are written inside
 * one transaction. Device and task bindings live in the same rule table, told apart by rule type
 * "1" for devices and "2" for tasks, and each binding edit deletes the fence's rows of that type
 * before inserting the new set. Each paged query calls PageHelper.startPage right before the one
 * mapper call it pages.
 */
package com.dorlera.zygk.js.admin.module.fence.service;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.util.StringUtil;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.dao.model.PageQueryDto;
import com.dorlera.common.exception.ParameterCheckFailedException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.zygk.js.admin.module.fence.vo.AddFenceVo;
import com.dorlera.zygk.js.admin.module.fence.vo.EditFenceVo;
import com.dorlera.zygk.js.device.dao.mapper.DeviceInfoMapper;
import com.dorlera.zygk.js.device.dao.model.FenceDevice;
import com.dorlera.zygk.js.fence.dao.mapper.FenceAlarmMapper;
import com.dorlera.zygk.js.fence.dao.mapper.FenceDeviceRuleMapper;
import com.dorlera.zygk.js.fence.dao.mapper.FenceInfoMapper;
import com.dorlera.zygk.js.fence.dao.mapper.FenceScheduleMapper;
import com.dorlera.zygk.js.fence.dao.model.FenceAlarmExt;
import com.dorlera.zygk.js.fence.dao.model.FenceBindDevice;
import com.dorlera.zygk.js.fence.dao.model.FenceBindTask;
import com.dorlera.zygk.js.fence.dao.model.FenceDeviceRule;
import com.dorlera.zygk.js.fence.dao.model.FenceInfo;
import com.dorlera.zygk.js.fence.dao.model.FenceInfoExt;
import com.dorlera.zygk.js.fence.dao.model.FenceSchedule;
import com.dorlera.zygk.js.task.dao.mapper.TaskInfoMapper;
import com.dorlera.zygk.js.task.dao.model.FenceTask;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.PrecisionModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 防区信息业务层
 */
@Service
public class FenceInfoService {
    private static final Logger log = LoggerFactory.getLogger(FenceInfoService.class);

    @Autowired
    private FenceInfoMapper fenceInfoMapper;

    @Autowired
    private FenceScheduleMapper fenceScheduleMapper;

    /**
     * One mapper serves both device bindings and task bindings, which are separated only by their
     * ruleType value.
     */
    @Autowired
    private FenceDeviceRuleMapper fenceDeviceRuleMapper;

    @Autowired
    private DeviceInfoMapper deviceInfoMapper;

    @Autowired
    private TaskInfoMapper taskInfoMapper;

    @Autowired
    private FenceAlarmMapper fenceAlarmMapper;

    // 定义 GeometryFactory (WGS84 坐标系 SRID 4326)
    private final GeometryFactory geometryFactory = new GeometryFactory(new PrecisionModel(), 4326);

    /**
     * @description 获取后台-围栏列表
     */
    public Page<FenceInfoExt> pageQueryFences(PageQueryDto dto) {
        // startPage applies paging to the query run inside doSelectPage, so the returned Page
        // holds that page's rows plus the total count.
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize())
                .doSelectPage(() -> fenceInfoMapper.listFenceInfoExt());
    }

    /**
     * @description 添加-防区信息
     */
    @Transactional(rollbackFor = Exception.class)
    public void addFenceInfoAndFenceSchedule(SysUser sysUser, AddFenceVo addFenceVo) {
        // 获取外环坐标 (第一个 List<List<Double>>)
        List<List<List<Double>>> allRingsCoordinates = addFenceVo.getArea().getCoordinates();
        // Only the first ring is used, and the controller has already checked that it exists and
        // has at least 4 points.
        List<List<Double>> shellPointsList = allRingsCoordinates.get(0); // 外环列表

        // 将外环 List<List<Double>> 转换为 JTS Coordinate[]
        Coordinate[] shellCoords = convertToCoordinateArray(shellPointsList);
        // A null result means fewer than 4 points, a point with fewer than 2 values, or a ring
        // whose first and last points differ.
        if (shellCoords == null) {
            // convertToCoordinateArray 内部会记录日志
            throw new ParameterCheckFailedException("外环坐标格式错误或未闭合。"); // 抛出异常中断事务
        }

        // 只使用外环创建 Polygon，不包含内环 (holes)
        Polygon polygon;
        try {
            // JTS builds a LinearRing from the array and throws IllegalArgumentException if the
            // ring is not closed or has too few points; that case is handled below.
            polygon = geometryFactory.createPolygon(shellCoords); // 使用只包含外环的构造函数

            // 验证几何有效性
            if (!polygon.isValid()) {
                // isValid rejects, among other cases, self-intersection such as the bow-tie
                // [[0,0],[1,1],[1,0],[0,1],[0,0]], whose first and third edges cross at (0.5,0.5);
                // the WKT text is logged for diagnosis.
                log.error("创建的多边形无效 (可能自相交): {}", polygon.toText()); // 提供更详细的日志
                throw new ParameterCheckFailedException("创建的多边形几何无效 (例如，自相交)。");
            }
        } catch (ParameterCheckFailedException e) {
            // This exception is rethrown first so the invalid-geometry message is not re-wrapped
            // by the generic Exception handler below.
            throw e;
        } catch (IllegalArgumentException e) {
            throw new ParameterCheckFailedException("创建多边形失败: " + e.getMessage());
        } catch (Exception e) { // 捕获其他可能的运行时异常
            // Any other error from JTS also becomes a parameter error with its message appended;
            // nothing has been written to the database at this point.
            throw new ParameterCheckFailedException("处理几何图形时出错: " + e.getMessage());
        }

        // 1. 构建-防区信息对象
        FenceInfo fenceInfo = FenceInfo.builder()
                .id(IdGenerateUtil.getUUID()) // UUID
                .area(polygon) // 只包含外环的JTS Polygon 对象
                .fenceMode(addFenceVo.getFenceMode()) // fenceMode
                .fenceRemark(addFenceVo.getFenceRemark()) // fenceRemark
                .createdAt(LocalDateTime.now()) // createdAt
                .name(addFenceVo.getName()) // name
                .createdBy(sysUser.getUserName()) // createdBy
                .enabledFlag(addFenceVo.getEnabledFlag()) // enabledFlag
                .shapeType(addFenceVo.getShapeType()) // shapeType
                .updateAt(LocalDateTime.now()) // updateAt
                .updateBy(sysUser.getUserName()) // updateBy
                .build();
        // 2. 保存 -防区信息
        fenceInfoMapper.insertSelective(fenceInfo);
        // 3. 设置并保存防区执行时间
        for (FenceSchedule fenceSchedule : addFenceVo.getFenceSchedules()) {
            // Each schedule gets a new UUID and the new fence id; only beginAt, endAt and the
            // client-supplied createdAt are copied from the input.
            FenceSchedule execution = FenceSchedule.builder()
                    .id(IdGenerateUtil.getUUID())
                    .beginAt(fenceSchedule.getBeginAt())
                    .fenceId(fenceInfo.getId())
                    .endAt(fenceSchedule.getEndAt())
                    .createdAt(fenceSchedule.getCreatedAt())
                    .build();
            // If any insert fails, the fence row and the schedules written before it are rolled
            // back, because the method is @Transactional with rollbackFor=Exception.
            fenceScheduleMapper.insertSelective(execution);
        }
    }

    /**
     * @description 更新-防区信息
     */
    @Transactional(rollbackFor = Exception.class)
    public void editFenceInfoAndFenceSchedule(SysUser sysUser, EditFenceVo editFenceVo) {
        // 获取外环坐标 (第一个 List<List<Double>>)
        List<List<List<Double>>> allRingsCoordinates = editFenceVo.getArea().getCoordinates();
        // Geometry handling mirrors addFenceInfoAndFenceSchedule step for step; only the log text
        // and the fields written to the fence row differ.
        List<List<Double>> shellPointsList = allRingsCoordinates.get(0); // 外环列表

        // 将外环 List<List<Double>> 转换为 JTS Coordinate[]
        Coordinate[] shellCoords = convertToCoordinateArray(shellPointsList);
        if (shellCoords == null) {
            // convertToCoordinateArray 内部会记录日志
            throw new ParameterCheckFailedException("外环坐标格式错误或未闭合。"); // 抛出异常中断事务
        }

        // 只使用外环创建 Polygon，不包含内环 (holes)
        Polygon polygon;
        try {
            polygon = geometryFactory.createPolygon(shellCoords); // 使用只包含外环的构造函数

            // 验证几何有效性
            if (!polygon.isValid()) {
                log.error("更新：多边形无效 (可能自相交): {}", polygon.toText()); // 提供更详细的日志
                throw new ParameterCheckFailedException("创建的多边形几何无效 (例如，自相交)。");
            }
        } catch (ParameterCheckFailedException e) {
            throw e;
        } catch (IllegalArgumentException e) {
            throw new ParameterCheckFailedException("创建多边形失败: " + e.getMessage());
        } catch (Exception e) { // 捕获其他可能的运行时异常
            throw new ParameterCheckFailedException("处理几何图形时出错: " + e.getMessage());
        }

        // 1. 构建-防区信息对象
        FenceInfo fenceInfo = FenceInfo.builder()
                .id(editFenceVo.getId()) // 防区 id
                .area(polygon) // 只包含外环的JTS Polygon 对象
                .fenceMode(editFenceVo.getFenceMode()) // fenceMode
                .fenceRemark(editFenceVo.getFenceRemark()) // fenceRemark
                .name(editFenceVo.getName()) // name
                .enabledFlag(editFenceVo.getEnabledFlag()) // enabledFlag
                .shapeType(editFenceVo.getShapeType()) // shapeType
                .updateAt(LocalDateTime.now()) // updateAt
                .updateBy(sysUser.getUserName()) // updateBy
                .build();
        // 2. 保存 -防区信息
        fenceInfoMapper.updateByPrimaryKeySelective(fenceInfo);
        // 3. 先删后增防区执行时间
        fenceScheduleMapper.deleteByPrimaryFenceId(editFenceVo.getId());
        // The fence object above leaves createdAt and createdBy unset (null). Schedules were
        // deleted just above, and the delete and these inserts share one transaction, so a failed
        // insert restores the old schedule set.
        for (FenceSchedule fenceSchedule : editFenceVo.getFenceSchedules()) {
            FenceSchedule execution = FenceSchedule.builder()
                    .id(IdGenerateUtil.getUUID())
                    .beginAt(fenceSchedule.getBeginAt())
                    .fenceId(editFenceVo.getId())
                    .endAt(fenceSchedule.getEndAt())
                    .createdAt(fenceSchedule.getCreatedAt())
                    .build();
            fenceScheduleMapper.insertSelective(execution);
        }
    }

    /**
     * @description 删除-防区信息
     */
    @Transactional(rollbackFor = Exception.class )
    public void deleteFence(String fenceId) {
        // This is only an enabled-flag update by primary key; no schedule or rule rows are
        // touched.
        fenceInfoMapper.updateEnabledFlagByPrimaryKey(fenceId);
    }

    /**
     * @description 获取后台-绑定设备列表 (返回 FenceDevice 列表)
     */
    public Page<FenceDevice> pageQueryFenceDevices(SysUser sysUser, PageQueryDto dto, String keyWord) {
        // Candidate devices are limited to the caller's organization and optionally narrowed by
        // keyWord; because the query runs inside doSelectPage, only this query is paged.
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize())
                .doSelectPage(() -> deviceInfoMapper.listFenceDevices(sysUser.getOrganization().getId(), keyWord));

    }

    /**
     * @description 获取后台-绑定设备列表 (已绑定列表, 返回 FenceBindDevice 列表)
     */
    public List<FenceBindDevice> pageQueryFenceBindDevices(String fenceId) {
        // Bound devices are read from the rule table without paging.
        return fenceDeviceRuleMapper.listFenceBindDevices(fenceId);
    }

    /**
     * @description 获取后台-绑定任务列表 (返回 FenceTask 列表)
     */
    public Page<FenceTask> pageQueryFenceTask(String orgId, PageQueryDto dto, String fenceId, String keyWord) {
        // 1. 根据 FenceId 获取执行时间段, 为了过滤不在时间段内的定时任务和任务详情
        Map<String, LocalDateTime> fenceScheduleMap = fenceScheduleMapper.selectTimerangeByFenceId(fenceId);
        LocalDateTime beginAt = fenceScheduleMap.get("beginAt");
        LocalDateTime endAt = fenceScheduleMap.get("endAt");
        // The time range is fetched before startPage so that only the task query below is paged.
        // beginAt and endAt are read from the map under exactly those keys and are passed as
        // bounds to the task query.
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize())
                .doSelectPage(() -> taskInfoMapper.listFenceTask(orgId, keyWord, beginAt, endAt));
    }

    /**
     * @description 获取后台-绑定任务列表 (已绑定列表, 返回 FenceBindTask 列表)
     */
    public List<FenceBindTask> pageQueryFenceBindTask(String fenceId) {
        // Bound tasks are read from the same rule table as devices, without paging.
        return fenceDeviceRuleMapper.listFenceBindTask(fenceId);
    }

    /**
     * @description 编辑绑定设备关系
     */
    public void editFenceBindDevices(String fenceId, String deviceCodes) {
        // 先删除关系
        fenceDeviceRuleMapper.deleteByPrimaryFenceIdAndRuleType(fenceId, "1");
        // A null or empty deviceCodes leaves the fence with no device bindings, because the delete
        // above has already run.
        if (StringUtil.isNotEmpty(deviceCodes)) {
            // String.split drops trailing empty strings, so "A,B," yields two codes while "A,,B"
            // yields three, one of them empty; the values are not trimmed.
            String[] deviceCodesArray = deviceCodes.split(",");
            for (String deviceCode : deviceCodesArray) {
                FenceDeviceRule rule = FenceDeviceRule.builder()
                        .id(IdGenerateUtil.getUUID())
                        .fenceId(fenceId)
                        .deviceCode(deviceCode)
                        .ruleType("1")
                        .createdAt(LocalDateTime.now())
                        .build();
                // Each code gets its own rule row with ruleType "1", so binding two devices writes
                // two rows.
                fenceDeviceRuleMapper.insertSelective(rule);
            }
        }
    }

    /**
     * @description 编辑绑定任务关系
     */
    public void editFenceBindTask(String fenceId, String taskIds) {
        // 先删除关系
        fenceDeviceRuleMapper.deleteByPrimaryFenceIdAndRuleType(fenceId, "2");
        // Same replace-all flow as the device binding, using ruleType "2" and the taskId column;
        // an empty taskIds clears every task binding.
        if (StringUtil.isNotEmpty(taskIds)) {
            String[] taskIdsArray = taskIds.split(",");
            for (String taskId : taskIdsArray) {
                FenceDeviceRule rule = FenceDeviceRule.builder()
                        .id(IdGenerateUtil.getUUID())
                        .fenceId(fenceId)
                        .taskId(taskId)
                        .ruleType("2")
                        .createdAt(LocalDateTime.now())
                        .build();
                fenceDeviceRuleMapper.insertSelective(rule);
            }
        }
    }

    /**
     * 获取防区越界告警
     */
    public Page<FenceAlarmExt> pageQueryFenceAlarm(PageQueryDto dto, String fenceId) {
        // Alarms are filtered only by fenceId and paged by PageHelper.
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize())
                .doSelectPage(() -> fenceAlarmMapper.listFenceAlarmInfo(fenceId));
    }

    /**
     * @description 将 List<List<Double>> 格式的点列表转换为 JTS 的 Coordinate 数组
     * @param pointsList 环的点列表 (例如 [[lng1, lat1], [lng2, lat2], ...])
     * @return 转换后的 Coordinate 数组，如果输入无效则返回 null
     */
    private Coordinate[] convertToCoordinateArray(List<List<Double>> pointsList) {
        // Invalid input returns null rather than throwing, so each caller chooses its own error; a
        // null list and a ring that is too short are both caught here.
        if (pointsList == null || pointsList.size() < 4) {
            // 环的坐标点数量至少需要 4 个 (3个不同的顶点 + 1个闭合点)
            return null;
        }
        List<Coordinate> coordinates = new ArrayList<>();
        boolean validPoints = true;
        for (List<Double> point : pointsList) {
            // Values after the second in a point, such as an altitude, are ignored; only x = lng
            // and y = lat become the Coordinate.
            if (point == null || point.size() < 2) {
                validPoints = false; // 点的格式无效
                break;
            }
            // 第一个元素是经度 (lng)，第二个是纬度 (lat)
            coordinates.add(new Coordinate(point.get(0), point.get(1)));
        }

        // The loop stops at the first bad point, and the coordinates collected before it are
        // discarded.
        if (!validPoints) {
            return null; // 如果有任何无效点，则整个环无效
        }

        // JTS 要求环是闭合的，即第一个点和最后一个点必须相同
        if (!coordinates.get(0).equals2D(coordinates.get(coordinates.size() - 1))) {
            // 输入必须是闭合的，否则返回null
            log.error("输入坐标环未闭合!");
            // equals2D compares only x and y, so [[0,0],[1,0],[1,1],[0,0]] passes, while the same
            // ring ending at [0,1] returns null.
            return null;
        }

        // The array keeps the input order and includes the closing point, which createPolygon
        // needs in order to form a closed ring.
        return coordinates.toArray(new Coordinate[0]); // 转换为 Coordinate 数组
    }
}
