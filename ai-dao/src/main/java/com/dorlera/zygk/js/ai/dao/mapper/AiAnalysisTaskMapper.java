/*
 * MyBatis mapper for AiAnalysisTask records keyed by a String id, plus two listings driven by
 * query objects and a count by task name.
 */
package com.dorlera.zygk.js.ai.dao.mapper;

import com.dorlera.zygk.js.ai.dao.model.AiAnalysisTask;
import com.dorlera.zygk.js.ai.dao.model.AiAnalysisTaskExt;
import com.dorlera.zygk.js.ai.dao.model.AiTaskInfoVo;
import com.dorlera.zygk.js.ai.dao.model.PageQueryAiAnalysisTaskDto;
import com.dorlera.zygk.js.ai.dao.model.PageQueryAiTaskInfoDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AiAnalysisTaskMapper {
    int deleteByPrimaryKey(String id);

    int insert(AiAnalysisTask record);

    int insertSelective(AiAnalysisTask record);

    AiAnalysisTask selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(AiAnalysisTask record);

    int updateByPrimaryKey(AiAnalysisTask record);

    /**
     * Bound as dto, so the mapped statement reads each filter through that prefix.
     */
    List<AiAnalysisTaskExt> listAiAnalysisTasks(@Param("dto") PageQueryAiAnalysisTaskDto dto);

    /**
     * Same binding: PageQueryAiTaskInfoDto fields are reached as dto.orgId, dto.keyWord and so on.
     */
    List<AiTaskInfoVo> listAiTask(@Param("dto") PageQueryAiTaskInfoDto dto);

    /**
     * Returns a primitive int, unlike the boxed Integer counts in the frame and result mappers.
     */
    int countByAnalysisName(@Param("analysisTaskName") String analysisTaskName);
}
