/*
 * MyBatis mapper for device usage statistics, covering the recorder and Aio methods. Each method
 * maps by name to a statement in this namespace and takes its filters as separately named
 * parameters, with no DTO. Each one returns either a single summary object or a list of per-org
 * rows.
 */
package com.dorlera.zygk.js.stat.dao.mapper;

import com.dorlera.zygk.js.stat.dao.model.AioCityOrgUsageVo;
import com.dorlera.zygk.js.stat.dao.model.AioWholeUsageVo;
import com.dorlera.zygk.js.stat.dao.model.RecorderOrgUsageVo;
import com.dorlera.zygk.js.stat.dao.model.RecorderUsageCountStatVo;
import com.dorlera.zygk.js.stat.dao.model.RecorderVersionStatVo;
import com.dorlera.zygk.js.stat.dao.model.RecorderWholeUsageVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeviceStatMapper {

	RecorderWholeUsageVo getRecorderWholeUsage(@Param("beginDate") String beginDate, @Param("endDate") String endDate);

	/**
	 * childOrgIds is exposed to the statement under that name, alongside the two date strings.
	 */
	List<RecorderOrgUsageVo> listRecorderOrgUsage(@Param("beginDate") String beginDate, @Param("endDate") String endDate, @Param("childOrgIds") List<String> childOrgIds);

	/**
	 * This method has no parameters, so any restriction by day or org must come from the statement
	 * itself.
	 */
	List<RecorderOrgUsageVo> listTodayRecorderCityOrgUsage();

	RecorderVersionStatVo getRecorderVersionInfo(@Param("newVersion") String newVersion, @Param("cityOrgId") String cityOrgId);

	AioWholeUsageVo getAioWholeUsageInfo(@Param("beginDate") String beginDate, @Param("endDate") String endDate);

	List<AioCityOrgUsageVo> listAioCityOrgUsageInfo(@Param("beginDate") String beginDate, @Param("endDate") String endDate);

	RecorderUsageCountStatVo getRecorderUsageCountStat(@Param("cityOrgId") String cityOrgId, @Param("beginDate") String beginDate, @Param("endDate") String endDate);

}
