/*
 * Name and code of one device, as returned by listFenceBindDevices.
 */
package com.dorlera.zygk.js.fence.dao.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FenceBindDevice {
    private String deviceName;
    private String deviceCode;
}
