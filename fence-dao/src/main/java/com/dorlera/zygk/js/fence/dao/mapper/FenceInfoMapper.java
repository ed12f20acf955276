/*
 * MyBatis mapper for FenceInfo rows keyed by String id. Beyond row access, it lists a device's
 * task fences, tests whether a coordinate lies in a fence, and lists fences with creator names and
 * schedules.
 */
package com.dorlera.zygk.js.fence.dao.mapper;

import com.dorlera.zygk.js.fence.dao.model.FenceInfo;
import com.dorlera.zygk.js.fence.dao.model.FenceInfoExt;
import com.dorlera.zygk.js.fence.dao.model.TaskFenceInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FenceInfoMapper {
    int deleteByPrimaryKey(String id);

    int insert(FenceInfo record);

    int insertSelective(FenceInfo record);

    FenceInfo selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(FenceInfo record);

    int updateByPrimaryKey(FenceInfo record);

    int updateEnabledFlagByPrimaryKey(String id);

    List<TaskFenceInfo> listActiveFencesByDeviceCode(@Param("deviceCode")String deviceCode);
    /**
     * The Boolean wrapper means a query that yields no row comes back as null, not false;
     * longitude is passed before latitude.
     */
    Boolean checkIfInsideFence(@Param("fenceId") String fenceId, @Param("longitude") Double longitude, @Param("latitude") Double latitude);
    public List<FenceInfoExt> listFenceInfoExt();
}
