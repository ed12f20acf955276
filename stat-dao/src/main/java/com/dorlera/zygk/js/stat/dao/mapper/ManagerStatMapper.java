/*
 * MyBatis mapper for patrol rankings and details, grouped by org, major type, task and person. The
 * methods in each group share one query DTO type, which is bound to the statement as dto. The four
 * org rankings also receive a childOrgIds list. Each method binds by name to a statement in this
 * namespace. List methods return an empty list rather than null when nothing matches.
 */
package com.dorlera.zygk.js.stat.dao.mapper;

import com.dorlera.zygk.js.stat.dao.model.PatrolDetailByPersonDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolDetailByPersonVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolDetailByTaskDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolDetailByTaskVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolDurationRankingByMajorTypeVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolDurationRankingByOrgVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolDurationRankingByTaskVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolNumRankingByMajorTypeVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolNumRankingByOrgVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolNumRankingByTaskVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByMajorTypeDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByOrgDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByPersonDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByPersonVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolRankingByTaskDto;
import com.dorlera.zygk.js.stat.dao.model.PatrolTaskCoverRankingByOrgVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolTaskNumRankingByMajorTypeVo;
import com.dorlera.zygk.js.stat.dao.model.PatrolTaskNumRankingByOrgVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ManagerStatMapper {

	/**
	 * The four org rankings take the same PatrolRankingByOrgDto and childOrgIds pair, so one
	 * filter instance can feed all four calls.
	 */
	List<PatrolNumRankingByOrgVo> listPatrolNumRankingByOrg(@Param("dto") PatrolRankingByOrgDto dto, @Param("childOrgIds") List<String> childOrgIds);

	List<PatrolDurationRankingByOrgVo> listPatrolDurationRankingByOrg(@Param("dto") PatrolRankingByOrgDto dto, @Param("childOrgIds") List<String> childOrgIds);

	List<PatrolTaskNumRankingByOrgVo> listPatrolTaskNumRankingByOrg(@Param("dto") PatrolRankingByOrgDto dto, @Param("childOrgIds") List<String> childOrgIds);

	List<PatrolTaskCoverRankingByOrgVo> listPatrolTaskCoverRankingByOrg(@Param("dto") PatrolRankingByOrgDto dto, @Param("childOrgIds") List<String> childOrgIds);

	/**
	 * Unlike the org rankings, the major-type rankings take only the DTO and no childOrgIds list.
	 */
	List<PatrolNumRankingByMajorTypeVo> listPatrolNumRankingByMajorType(@Param("dto") PatrolRankingByMajorTypeDto dto);

	List<PatrolDurationRankingByMajorTypeVo> listPatrolDurationRankingByMajorType(@Param("dto") PatrolRankingByMajorTypeDto dto);

	List<PatrolTaskNumRankingByMajorTypeVo> listPatrolTaskNumRankingByMajorType(@Param("dto") PatrolRankingByMajorTypeDto dto);

	List<PatrolNumRankingByTaskVo> listPatrolNumRankingByTask(@Param("dto") PatrolRankingByTaskDto dto);

	List<PatrolDurationRankingByTaskVo> listPatrolDurationRankingByTask(@Param("dto") PatrolRankingByTaskDto dto);

	List<PatrolDetailByTaskVo> listPatrolDetailByTask(@Param("dto") PatrolDetailByTaskDto dto);

	/**
	 * This method shares PatrolRankingByPersonDto with statPatrolPersonNum, so one filter instance
	 * can yield both the ranked person rows and a person count.
	 */
	List<PatrolRankingByPersonVo> listPatrolDurationNumRankingByPerson(@Param("dto") PatrolRankingByPersonDto dto);

	/**
	 * The result is a boxed Long from a single-row select. If the statement returns no row, the
	 * result is null rather than zero, so check for null before unboxing.
	 */
	Long statPatrolPersonNum(@Param("dto") PatrolRankingByPersonDto dto);

	List<PatrolDetailByPersonVo> listPatrolDetailByPerson(@Param("dto") PatrolDetailByPersonDto dto);

}
