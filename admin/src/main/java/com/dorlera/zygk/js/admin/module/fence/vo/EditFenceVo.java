/*
 * Edit request for a fence: AddFenceVo plus a required id, with equals and hashCode also comparing
 * the inherited fields.
 */
package com.dorlera.zygk.js.admin.module.fence.vo;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class EditFenceVo extends AddFenceVo {
    @NotBlank(message = "围栏id不能为空")
    private String id;
}
