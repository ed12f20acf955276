/*
 * PageQueryDto extended with an org id filter.
 */
package com.dorlera.zygk.js.task.dao.model;

import com.dorlera.common.dao.model.PageQueryDto;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class PageQueryPatrolCenterTaskDto extends PageQueryDto {
    private String orgId;
}
