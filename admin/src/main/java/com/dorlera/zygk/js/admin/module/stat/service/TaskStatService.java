/*
 * Builds chart series for task statistics: each method validates the TaskStatDto, asks
 * TaskStatMapper for one BigDecimal amount per category, and wraps it in a TaskStatVo with the
 * category label as xAxis and the amount as yAxis. Categories are time periods, city organizations
 * named through SysOrganizationMapper, or dictionary entries read through DicMapper. The same dto
 * goes to every mapper call, so its filters apply to each point, and two methods change it in
 * place.
 */
package com.dorlera.zygk.js.admin.module.stat.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.dorlera.base.dic.dao.mapper.DicMapper;
import com.dorlera.base.dic.dao.model.Dic;
import com.dorlera.base.sys.dao.mapper.SysOrganizationMapper;
import com.dorlera.base.sys.dao.model.SysOrganization;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.zygk.js.stat.dao.mapper.TaskStatMapper;
import com.dorlera.zygk.js.stat.dao.model.TaskStatDateDto;
import com.dorlera.zygk.js.stat.dao.model.TaskStatDto;
import com.dorlera.zygk.js.stat.dao.model.TaskStatVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TaskStatService {
    @Autowired
    private TaskStatMapper taskStatMapper;
    @Autowired
    private DicMapper dicMapper;
    @Autowired
    private SysOrganizationMapper sysOrganizationMapper;


    /**
     * Requires dateType and a non-empty dates list; an unrecognised dateType passes validation but
     * returns an empty list because no branch matches.
     */
    public List<TaskStatVo> viewDimensionCompare(TaskStatDto dto) {
        if (StrUtil.isBlank(dto.getDateType())) {
            throw new BusinessException("统计类型不能为空");
        }
        if (CollectionUtil.isEmpty(dto.getDates())) {
            throw new BusinessException("时间筛选信息不能为空");
        }

        List<TaskStatVo> result = new ArrayList<>();
        if ("month".equals(dto.getDateType())) {
            //排序
            dto.getDates().sort(Comparator.comparing(TaskStatDateDto::getBeginDate));
            for (TaskStatDateDto dateDto : dto.getDates()) {
                BigDecimal amount = taskStatMapper.viewDimensionStat(dto, dateDto.getBeginDate(), dateDto.getEndDate());
                TaskStatVo vo = new TaskStatVo();
                // Month points use dateCondition as their label unchanged.
                vo.setXAxis(dateDto.getDateCondition());
                vo.setYAxis(amount);
                result.add(vo);
            }
        } else if ("week".equals(dto.getDateType())) {
            //排序
            dto.getDates().sort(Comparator.comparing(TaskStatDateDto::getBeginDate));
            for (TaskStatDateDto dateDto : dto.getDates()) {
                BigDecimal amount = taskStatMapper.viewDimensionStat(dto, dateDto.getBeginDate(), dateDto.getEndDate());
                TaskStatVo vo = new TaskStatVo();
                // Both bounds are parsed and reformatted as MM.dd, then joined with a dash to form
                // the week label.
                String begin = DateUtil.format(DateUtil.parse(dateDto.getBeginDate()), "MM.dd");
                String end = DateUtil.format(DateUtil.parse(dateDto.getEndDate()), "MM.dd");
                vo.setXAxis(begin + "-" + end);
                vo.setYAxis(amount);
                result.add(vo);
            }
        } else if ("day".equals(dto.getDateType())) {
            //排序
            dto.getDates().sort(Comparator.comparing(TaskStatDateDto::getDateCondition));
            for (TaskStatDateDto dateDto : dto.getDates()) {
                // A single day is queried by passing the same dateCondition as both the begin and
                // the end bound.
                BigDecimal amount = taskStatMapper.viewDimensionStat(dto, dateDto.getDateCondition(), dateDto.getDateCondition());
                TaskStatVo vo = new TaskStatVo();
                vo.setXAxis(DateUtil.format(DateUtil.parse(dateDto.getDateCondition()), "MM.dd"));
                vo.setYAxis(amount);
                result.add(vo);
            }
        }

        return result;
    }

    /**
     * Each id in the comma-separated cityOrgIds gives one point, in the given order, so a repeated
     * id gives a repeated point.
     */
    public List<TaskStatVo> viewCityOrgCompare(TaskStatDto dto) {
        if (StrUtil.isBlank(dto.getDateType())) {
            throw new BusinessException("统计类型不能为空");
        }
        if (CollectionUtil.isEmpty(dto.getDates())) {
            throw new BusinessException("时间筛选信息不能为空");
        }
        if (StrUtil.isBlank(dto.getCityOrgIds())) {
            throw new BusinessException("单位筛选信息不能为空");
        }

        List<TaskStatVo> result = new ArrayList<>();
        String[] cityOrgIds = dto.getCityOrgIds().split(",");
        for (String cityOrgId : cityOrgIds) {
            BigDecimal amount = taskStatMapper.viewCityOrgStat(dto, cityOrgId);
            TaskStatVo vo = new TaskStatVo();
            // The label prefers the organization's short name and falls back to its full name; if
            // no organization has that id, the label is left unset but the amount is still added.
            SysOrganization org = sysOrganizationMapper.selectByPrimaryKey(cityOrgId);
            if (org != null) {
                vo.setXAxis(StrUtil.isNotBlank(org.getShortName()) ? org.getShortName() : org.getName());
            }
            vo.setYAxis(amount);
            result.add(vo);
        }
        return result;
    }

    /**
     * One point per entry of dictionary group 1025, in the order the mapper returns them; an empty
     * group gives an empty list.
     */
    public List<TaskStatVo> viewMajorTypeCompare(TaskStatDto dto) {
        if (StrUtil.isBlank(dto.getDateType())) {
            throw new BusinessException("统计类型不能为空");
        }
        if (CollectionUtil.isEmpty(dto.getDates())) {
            throw new BusinessException("时间筛选信息不能为空");
        }

        List<TaskStatVo> result = new ArrayList<>();
        List<Dic> majorTypes = dicMapper.selectByGroupCode("1025");
        for (Dic majorType : majorTypes) {
            // The mapper reads the major type from the dto, so it is overwritten before each
            // query; afterwards the caller's dto keeps the last entry's code.
            dto.setMajorType(majorType.getCode());
            BigDecimal amount = taskStatMapper.viewMajorTypeStat(dto);
            TaskStatVo vo = new TaskStatVo();
            vo.setXAxis(majorType.getName());
            vo.setYAxis(amount);
            result.add(vo);
        }
        return result;
    }

}
