package com.dorlera.base.config.dao.mapper;

public interface ConfigParamMapper {

    String queryValueByNameKey(String name);
}
