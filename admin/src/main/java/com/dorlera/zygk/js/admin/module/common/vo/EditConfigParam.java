/*
 * Edit request for a configuration entry: inherits the validated name and value from
 * AddConfigParam and additionally requires a non-blank id.
 */
package com.dorlera.zygk.js.admin.module.common.vo;

import javax.validation.constraints.NotBlank;

public class EditConfigParam extends AddConfigParam {

    @NotBlank(message = "参数配置ID不能为空！")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
