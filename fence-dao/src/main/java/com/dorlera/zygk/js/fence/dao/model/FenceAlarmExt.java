/*
 * Flat alarm listing row; every field, including the creation time, is a String.
 */
package com.dorlera.zygk.js.fence.dao.model;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class FenceAlarmExt {
    private String fenceName, deviceName, FenceAlarmCreatedAt,realName;
}
