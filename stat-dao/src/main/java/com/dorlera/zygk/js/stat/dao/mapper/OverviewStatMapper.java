/*
 * MyBatis mapper for overview statistics. Each method takes at most two string filters and binds
 * by name to a statement in this namespace. It returns one aggregate object, a single number, or a
 * list of grouped counts.
 */
package com.dorlera.zygk.js.stat.dao.mapper;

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
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OverviewStatMapper {

	TaskCountVo countTodayTaskStat(@Param("majorType") String majorType, @Param("cityOrgId") String cityOrgId);

	List<ImportantTaskRiskLevelCountVo> countTodayImportantTaskRiskLevelStat();

	List<ImportantTaskRiskAndMajorCountVo> countTodayImportantTaskRiskAndMajorStat();

	List<ImportantTaskRiskAndCityOrgCountVo> countTodayImportantTaskRiskAndCityOrgStat();

	AioWholeUsageVo getAioWholeUsageInfo();

	List<AioCityOrgUsageVo> listAioCityOrgUsageInfo();

	/**
	 * Both filters are passed through as raw Strings. The BigDecimal result is null, not zero, if
	 * no row comes back.
	 */
	BigDecimal countRecordDeviceByStatus(@Param("deviceStatus") String deviceStatus, @Param("enabledFlag") String enabledFlag);

	BigDecimal countRecordDeviceUsage();

	List<DeviceCityOrgUsageVo> listTodayDeviceCityOrgUsageInfo();

	/**
	 * The three ipSource methods take the same filter, so the patrol stat, the marked count and
	 * the person details can all be read for one source.
	 */
	TodayPatrolStatVo getTodayPatrolStatInfo(@Param("ipSource") String ipSource);

	Long countTodayMarked(@Param("ipSource") String ipSource);

	List<TodayPatrolPersonDetailVo> listPatrolTodayDetailByPerson(@Param("ipSource") String ipSource);

}
