/*
 * Mirrors the GeoJSON geometry shape of a fence area: a type name and nested lists of coordinate
 * pairs.
 */
package com.dorlera.zygk.js.admin.module.fence.vo;

import java.util.List;

import lombok.Data;

/**
 * 围栏区域: {"type":"Polygon","coordinates":[[[lng,lat],...]]}
 */
@Data
public class FenceAreaVo {
    private String type;

    private List<List<List<Double>>> coordinates;
}
