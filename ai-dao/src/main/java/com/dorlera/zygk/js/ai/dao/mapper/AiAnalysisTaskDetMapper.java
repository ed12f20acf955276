/*
 * MyBatis mapper for AiAnalysisTaskDet records keyed by a String id. It also has a filtered
 * listing of extended rows and a query that returns the String ids found for one aiTaskId.
 */
package com.dorlera.zygk.js.ai.dao.mapper;

import com.dorlera.zygk.js.ai.dao.model.AiAnalysisTaskDet;
import com.dorlera.zygk.js.ai.dao.model.AiAnalysisTaskDetExt;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AiAnalysisTaskDetMapper {
    int deleteByPrimaryKey(String id);

    int insert(AiAnalysisTaskDet record);

    int insertSelective(AiAnalysisTaskDet record);

    AiAnalysisTaskDet selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(AiAnalysisTaskDet record);

    int updateByPrimaryKey(AiAnalysisTaskDet record);

    /**
     * Takes three named string filters and returns the extended type, so rows can carry task and
     * organisation fields beyond the base record.
     */
    List<AiAnalysisTaskDetExt> listAiAnalysisDetTasks(@Param("aiTaskId") String aiTaskId,
                                                       @Param("cityOrgId") String cityOrgId,
                                                       @Param("taskName") String taskName);

    /**
     * The result has the same shape as the taskIds argument that the frame and result mappers
     * take.
     */
    List<String> selectTaskIdsByAiTaskId(@Param("aiTaskId") String aiTaskId);
}
