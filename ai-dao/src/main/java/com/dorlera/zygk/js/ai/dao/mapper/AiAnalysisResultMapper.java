/*
 * MyBatis mapper for AiAnalysisResult records keyed by a String id, plus counts and listings.
 * These all take the same aiTaskId and taskIds pair, each bound under its @Param name.
 */
package com.dorlera.zygk.js.ai.dao.mapper;

import com.dorlera.zygk.js.ai.dao.model.AiAnalysisResult;
import com.dorlera.zygk.js.ai.dao.model.AiAnalysisResultExt;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AiAnalysisResultMapper {
    int deleteByPrimaryKey(String id);

    int insert(AiAnalysisResult record);

    int insertSelective(AiAnalysisResult record);

    AiAnalysisResult selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(AiAnalysisResult record);

    int updateByPrimaryKey(AiAnalysisResult record);

    /**
     * Both counts return a boxed Integer, so a null result must be handled before unboxing.
     */
    Integer countWzImage(@Param("aiTaskId") String aiTaskId, @Param("taskIds") List<String> taskIds);

    Integer countSjWzImage(@Param("aiTaskId") String aiTaskId, @Param("taskIds") List<String> taskIds);

    List<String> listWzEventCls(@Param("aiTaskId") String aiTaskId, @Param("taskIds") List<String> taskIds);

    List<AiAnalysisResultExt> listAiAnalysisResult(@Param("aiTaskId") String aiTaskId,
                                                    @Param("taskIds") List<String> taskIds,
                                                    @Param("taskName") String taskName,
                                                    @Param("clsTypes") List<String> clsTypes);
}
