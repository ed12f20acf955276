/*
 * MyBatis mapper for application statistics. Each method is bound by name to a mapped statement in
 * this interface's namespace and is called through a generated proxy. The first eight methods take
 * an ApplicationStatDto filter, and some of them also take a workProgress value or a childOrgIds
 * list. The last four take an org id or major type with a begin and end date instead, and return
 * line-chart rows. Single-object methods run as single-row selects, and list methods return every
 * matching row or an empty list.
 */
package com.dorlera.zygk.js.stat.dao.mapper;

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

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ApplicationStatMapper {

	List<TaskWorkRiskLevelStatVo> listTaskWorkRiskLevelStatInfo(@Param("dto") ApplicationStatDto dto);

	/**
	 * A single-object return makes MyBatis expect at most one row. No row gives null, and more
	 * than one row throws TooManyResultsException.
	 */
	TaskExecStatVo getTaskExecStatInfo(@Param("dto") ApplicationStatDto dto);

	TaskVideoBackStatVo getTaskVideoBackStatInfo(@Param("dto") ApplicationStatDto dto);

	/**
	 * workProgress is bound beside the DTO rather than inside it, so one DTO instance can be
	 * queried with different workProgress values.
	 */
	List<TaskRiskLevelByMajorStatVo> listTaskRiskLevelByMajorStatInfo(@Param("dto") ApplicationStatDto dto, @Param("workProgress") String workProgress);

	/**
	 * childOrgIds is bound under its own name next to dto. The caller supplies the child org list,
	 * since nothing in this interface derives it.
	 */
	List<TaskUsageRateRankingByOrgVo> listTaskUsageRateRankingByOrgInfo(@Param("dto") ApplicationStatDto dto, @Param("childOrgIds") List<String> childOrgIds);

	List<TaskUsageRateRankingByMajorTypeVo> listTaskUsageRateRankingByMajorTypeInfo(@Param("dto") ApplicationStatDto dto);

	List<TaskVideoBackRateRankingByOrgVo> listTaskVideoBackRateRankingByOrgInfo(@Param("dto") ApplicationStatDto dto, @Param("childOrgIds") List<String> childOrgIds);

	List<TaskVideoBackRateRankingByMajorTypeVo> listTaskVideoBackRateRankingByMajorTypeInfo(@Param("dto") ApplicationStatDto dto);

	/**
	 * The dates are plain Strings, so nothing here checks their format or that beginDate comes
	 * before endDate.
	 */
	List<ApplicationLineChartVo> listTaskUsageRatePercentByOrgInfo(@Param("orgId") String orgId,
																   @Param("beginDate") String beginDate,
																   @Param("endDate") String endDate);

	List<ApplicationLineChartVo> listTaskUsageRatePercentByMajorInfo(@Param("majorType") String majorType, @Param("beginDate") String beginDate,
																	 @Param("endDate") String endDate);

	List<ApplicationLineChartVo> listTaskVideoBackRatePercentByOrgInfo(@Param("orgId") String orgId,
																	   @Param("beginDate") String beginDate,
																	   @Param("endDate") String endDate);

	List<ApplicationLineChartVo> listTaskVideoBackRatePercentByMajorInfo(@Param("majorType") String majorType, @Param("beginDate") String beginDate,
																		 @Param("endDate") String endDate);
}
