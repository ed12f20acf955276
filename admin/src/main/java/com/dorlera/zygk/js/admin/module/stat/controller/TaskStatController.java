/*
 * Offers task comparison analyses as POST endpoints that each take a JSON TaskStatDto body. Each
 * endpoint forwards the body to TaskStatService and wraps the returned list of TaskStatVo in
 * ResponseResult. The three endpoints share one request and response shape and differ only in the
 * comparison axis the service computes: general dimension, city organisation or major type.
 */
package com.dorlera.zygk.js.admin.module.stat.controller;

import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.stat.service.TaskStatService;
import com.dorlera.zygk.js.stat.dao.model.TaskStatDto;
import com.dorlera.zygk.js.stat.dao.model.TaskStatVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 任务统计
 */
@Validated
@RestController
@RequestMapping("/task/stat")
public class TaskStatController {

    /**
     * The single injected service is shared across requests, and the controller keeps no state of
     * its own.
     */
    @Autowired
    private TaskStatService taskStatService;

    /**
     * 按维度对比分析
     */
    @PostMapping("/dimension/compare")
    public ResponseResult<List<TaskStatVo>> viewDimensionCompare(@RequestBody TaskStatDto dto) {
        // @RequestBody is required by default, so a request with no body fails before this method
        // runs. Otherwise the JSON is deserialised into TaskStatDto and passed through unchanged.
        List<TaskStatVo> list = taskStatService.viewDimensionCompare(dto);
        return ResponseResult.successData(list);
    }


    /**
     * 按城市单位对比分析
     */
    @PostMapping("/cityOrg/compare")
    public ResponseResult<List<TaskStatVo>> viewCityOrgCompare(@RequestBody TaskStatDto dto) {
        // Uses the same DTO as the dimension comparison, but the service groups results by city
        // organisation.
        List<TaskStatVo> list = taskStatService.viewCityOrgCompare(dto);
        return ResponseResult.successData(list);
    }


    /**
     * 按大类对比分析
     */
    @PostMapping("/majorType/compare")
    public ResponseResult<List<TaskStatVo>> viewMajorTypeCompare(@RequestBody TaskStatDto dto) {
        // Uses the same DTO again, with results grouped by major type.
        List<TaskStatVo> list = taskStatService.viewMajorTypeCompare(dto);
        return ResponseResult.successData(list);
    }

}
