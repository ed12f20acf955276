/*
 * ManagerStatDto plus a task id. callSuper makes equality include the paging and date fields.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class PatrolDetailByTaskDto extends ManagerStatDto {
    private String taskId;
}
