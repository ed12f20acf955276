/*
 * Serves read-only HTTP GET endpoints under /device/stat for recorder and AIO device statistics,
 * each forwarding its query parameters to the injected DeviceStatService and wrapping the result
 * with ResponseResult.successData. Only the paged endpoint does extra work: it copies the total
 * count and current-page rows from a PageHelper Page into a PageTable. Date and organization
 * filters are optional strings that arrive as null when omitted and are passed on unchanged.
 */
package com.dorlera.zygk.js.admin.module.stat.controller;

import com.github.pagehelper.Page;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.stat.service.DeviceStatService;
import com.dorlera.zygk.js.admin.module.stat.vo.AioUsageVo;
import com.dorlera.zygk.js.admin.module.stat.vo.RecorderTodayCityOrgUsageVo;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.stat.dao.model.RecorderOrgUsageVo;
import com.dorlera.zygk.js.stat.dao.model.RecorderUsageCountStatVo;
import com.dorlera.zygk.js.stat.dao.model.RecorderVersionStatVo;
import com.dorlera.zygk.js.stat.dao.model.RecorderWholeUsageVo;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/device/stat")
public class DeviceStatController {

    /**
     * Single shared service instance; the controller holds no other state.
     */
    @Autowired
    private DeviceStatService deviceStatService;

    /**
     * 获取录像机状态信息、在线情况、使用情况
     *
     * @param beginDate 开始日期
     * @param endDate 结束日期
     */
    @GetMapping("/recorder/whole/usage")
    public ResponseResult<RecorderWholeUsageVo> getRecorderWholeUsage(String beginDate,
                                                                      String endDate) {
        // Both dates are optional; a request without them passes null to the service.
        RecorderWholeUsageVo vo = deviceStatService.getRecorderWholeUsage(beginDate, endDate);
        return ResponseResult.successData(vo);
    }

    /**
     * 查看录像机使用情况（分页）
     *
     * @param beginDate 开始日期
     * @param endDate 结束日期
     * @param orgId 组织id
     * @param pageNum 当前页
     * @param pageSize 页大小
     */
    @GetMapping("/recorder/org/usage/page")
    public ResponseResult<PageTable<RecorderOrgUsageVo>>
    pageRecorderOrgUsage(String beginDate, String endDate, String orgId,
                         @NotNull(message = "当前页不能为空") Integer pageNum,
                         @NotNull(message = "当前大小不能为空") Integer pageSize) {
        // Validation guarantees pageNum and pageSize are non-null but does not limit their range,
        // so zero or negative values reach the service unchanged.
        Page<RecorderOrgUsageVo> show =
                deviceStatService.pageRecorderOrgUsage(beginDate, endDate, orgId, pageNum, pageSize);
        PageTable<RecorderOrgUsageVo> pageTable= new PageTable<>();
        // Total is the count across all pages, not the row count; for example 45 matches with
        // pageSize 20 and pageNum 3 give total 45 and 5 rows.
        pageTable.setTotal(show.getTotal());
        // getResult holds only the rows of the requested page.
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * 统计当天各市级组织录像机使用情况
     */
    @GetMapping("/today/recorder/org/usage")
    public ResponseResult<RecorderTodayCityOrgUsageVo> listTodayRecorderCityOrgUsage() {
        // Takes no parameters, so nothing in the request can narrow this result.
        RecorderTodayCityOrgUsageVo vo = deviceStatService.listTodayRecorderCityOrgUsage();
        return ResponseResult.successData(vo);
    }

    /**
     * 查询录像机版本信息
     *
     * @param cityOrgId 市级组织的id
     */
    @GetMapping("/recorder/version/info")
    public ResponseResult<RecorderVersionStatVo> getRecorderVersionInfo(String cityOrgId) {
        // cityOrgId is optional and passes through as null when absent.
        RecorderVersionStatVo vo = deviceStatService.getRecorderVersionInfo(cityOrgId);
        return ResponseResult.successData(vo);
    }

    /**
     * AIO设备使用情况统计
     *
     * @param beginDate 开始日期
     * @param endDate 结束日期
     */
    @GetMapping("/aio/usage/info")
    public ResponseResult<AioUsageVo> queryAioUsageInfo(String beginDate, String endDate) {
        // Dates are optional and forwarded unchanged, null when omitted.
        AioUsageVo vo = deviceStatService.queryAioUsageInfo(beginDate, endDate);
        return ResponseResult.successData(vo);
    }

    /**
     * 录像机使用数量统计
     *
     * @param cityOrgId 市级组织的id
     * @param beginDate 开始日期
     * @param endDate 结束日期
     */
    @GetMapping("/recorder/usage/count")
    public ResponseResult<RecorderUsageCountStatVo>
    queryRecorderUsageCountStat(String cityOrgId, String beginDate, String endDate) {
        // All three filters are optional; any missing one reaches the service as null.
        RecorderUsageCountStatVo vo =
                deviceStatService.queryRecorderUsageCountStat(cityOrgId, beginDate, endDate);
        return ResponseResult.successData(vo);
    }
}
