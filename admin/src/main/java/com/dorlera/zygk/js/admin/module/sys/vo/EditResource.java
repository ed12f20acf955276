/*
 * Edit request for a resource: every AddResource field plus an id that must not be blank.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import javax.validation.constraints.NotBlank;

public class EditResource extends AddResource {

    @NotBlank(message = "资源id不能为空")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
