/*
 * Declares no fields of its own, so it carries only what PageQueryDto holds.
 */
package com.dorlera.zygk.js.task.dao.model;

import com.dorlera.common.dao.model.PageQueryDto;

public class PageQueryPatrolLogDto extends PageQueryDto {
}
