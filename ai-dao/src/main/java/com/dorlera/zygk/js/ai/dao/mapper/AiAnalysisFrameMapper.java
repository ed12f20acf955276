/*
 * MyBatis mapper for AiAnalysisFrame records keyed by a String id, plus one count filtered by an
 * AI task id and a list of task ids.
 */
package com.dorlera.zygk.js.ai.dao.mapper;

import com.dorlera.zygk.js.ai.dao.model.AiAnalysisFrame;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AiAnalysisFrameMapper {
    int deleteByPrimaryKey(String id);

    int insert(AiAnalysisFrame record);

    int insertSelective(AiAnalysisFrame record);

    AiAnalysisFrame selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(AiAnalysisFrame record);

    int updateByPrimaryKey(AiAnalysisFrame record);

    /**
     * The return type is a boxed Integer, so it can be null and should be checked before unboxing.
     */
    Integer countAnalysisImage(@Param("aiTaskId") String aiTaskId, @Param("taskIds") List<String> taskIds);
}
