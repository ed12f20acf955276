/*
 * Base paging input; the @NotNull checks run only where Bean Validation is applied, such as a
 * @Valid argument.
 */
package com.dorlera.common.dao.model;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PageQueryDto {

    @NotNull(message = "页码不能为空")
    private Integer pageNum;

    @NotNull(message = "每页条数不能为空")
    private Integer pageSize;
}
