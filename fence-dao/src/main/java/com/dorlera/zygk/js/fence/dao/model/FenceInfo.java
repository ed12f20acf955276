/*
 * Fence record whose area is a JTS Polygon. It also holds the mode, remark, enabled flag, shape
 * type and create/update audit fields. Lombok adds a builder and constructors.
 */
package com.dorlera.zygk.js.fence.dao.model;

import java.time.LocalDateTime;

import org.locationtech.jts.geom.Polygon;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FenceInfo {
    private String id;
    private String name;
    /**
     * Polygon is the type that PolygonTypeHandler reads and writes.
     */
    private Polygon area;
    private String fenceMode;
    private String fenceRemark;
    private String enabledFlag;
    private String shapeType;
    private LocalDateTime createdAt;
    private String createdBy;
    private LocalDateTime updateAt;
    private String updateBy;
}
