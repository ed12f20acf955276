/*
 * MyBatis mapper returning dictionary entries by group code or by parent code.
 */
package com.dorlera.base.dic.dao.mapper;

import com.dorlera.base.dic.dao.model.Dic;

import java.util.List;

public interface DicMapper {

    List<Dic> selectByGroupCode(String groupCode);

    List<Dic> selectByParentCode(String parentCode);
}
