/*
 * Lombok bean wrapping a single name string with a generated getter and setter.
 */
package com.dorlera.zygk.js.task.dao.model;


import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class TaskDeviceNameVo {
    private String name;
}
