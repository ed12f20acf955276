/*
 * Request body for creating a fence. Lombok generates the accessors; validation requires a
 * non-blank name and a schedule list.
 */
package com.dorlera.zygk.js.admin.module.fence.vo;

import com.dorlera.zygk.js.fence.dao.model.FenceSchedule;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class AddFenceVo {
    @NotBlank(message = "围栏名称不能为空")
    private String name;

    /**
     * Polygon coordinates in GeoJSON-like form.
     */
    private FenceAreaVo area;

    private String fenceMode;

    private String fenceRemark;

    private String enabledFlag;

    private String shapeType;

    @NotNull(message = "围栏执行时间不能为空")
    private List<FenceSchedule> fenceSchedules;
}
