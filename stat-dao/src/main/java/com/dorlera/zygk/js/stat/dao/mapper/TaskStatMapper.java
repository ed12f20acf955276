/*
 * MyBatis mapper that returns single BigDecimal values for a TaskStatDto. Each method narrows the
 * DTO by a date range, by a city org, or by nothing more.
 */
package com.dorlera.zygk.js.stat.dao.mapper;

import com.dorlera.zygk.js.stat.dao.model.TaskStatDto;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;

public interface TaskStatMapper {

	BigDecimal viewDimensionStat(@Param("dto") TaskStatDto dto, @Param("beginDate") String beginDate, @Param("endDate") String endDate);

	BigDecimal viewCityOrgStat(@Param("dto") TaskStatDto dto, @Param("cityOrgId") String cityOrgId);

	BigDecimal viewMajorTypeStat(@Param("dto") TaskStatDto dto);

}
