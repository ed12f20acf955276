/*
 * Holds one device's longitude and latitude with a last-update time, keyed by device code; Lombok
 * supplies the accessors.
 */
package com.dorlera.zygk.js.device.dao.model;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceGisLocation {
    private String deviceCode;

    private Double longitude;

    private Double latitude;

    private LocalDateTime updatedAt;


}
