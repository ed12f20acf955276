/*
 * Returns a configuration entry to clients: its id, name, value and remark, as plain read/write
 * properties with no validation.
 */
package com.dorlera.zygk.js.admin.module.common.vo;

public class ConfigParamView {

    /**
     * Identifier used by EditConfigParam to address this entry when it is edited.
     */
    private String id;

    private String name;

    private String value;

    private String remark;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getRemark() {
        return remark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
