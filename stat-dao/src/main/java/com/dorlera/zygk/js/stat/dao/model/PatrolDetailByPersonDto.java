/*
 * Adds user name and source to ManagerStatDto. Equality also compares the inherited paging and
 * date fields.
 */
package com.dorlera.zygk.js.stat.dao.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class PatrolDetailByPersonDto extends ManagerStatDto {
    private String userName;
    private String source;
}
