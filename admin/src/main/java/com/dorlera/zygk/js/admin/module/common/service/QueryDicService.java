/*
 * Thin read-only wrapper over DicMapper that returns dictionary entries by group code or by parent
 * code, passing each code straight through without checks.
 */
package com.dorlera.zygk.js.admin.module.common.service;

import com.dorlera.base.dic.dao.mapper.DicMapper;
import com.dorlera.base.dic.dao.model.Dic;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName QueryDicService
 **/
@Service
public class QueryDicService {

    @Autowired
    private DicMapper dicMapper;

    public List<Dic> queryByGroupCode(String groupCode) {
        return dicMapper.selectByGroupCode(groupCode);
    }

    public List<Dic> queryByParentCode(String parentCode) {
        return dicMapper.selectByParentCode(parentCode);
    }
}
