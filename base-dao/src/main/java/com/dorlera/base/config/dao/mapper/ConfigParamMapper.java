/*
 * MyBatis mapper for system parameter rows: read a value by name, fuzzy list by name, count by
 * name, and keyed insert, read, update and delete.
 */
package com.dorlera.base.config.dao.mapper;

import com.dorlera.base.config.dao.model.ConfigParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ConfigParamMapper {

    String queryValueByNameKey(String name);

    List<ConfigParam> fuzzyQueryConfigParam(String name);

    long countByParamName(@Param("name") String name, @Param("id") String id);

    int insertSelective(ConfigParam record);

    ConfigParam selectByPrimaryKey(String id);

    int updateByPrimaryKey(ConfigParam record);

    int deleteByPrimaryKey(String id);
}
