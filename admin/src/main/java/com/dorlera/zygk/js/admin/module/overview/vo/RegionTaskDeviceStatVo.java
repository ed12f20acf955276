/*
 * Holds one node of a region tree with the region's code, name, coordinates and the task and
 * device counts. Nested regions sit in a child list of the same type.
 */
package com.dorlera.zygk.js.admin.module.overview.vo;

import java.util.ArrayList;
import java.util.List;

public class RegionTaskDeviceStatVo
{
    /**
     * Region code, identifying the node.
     */
    private String code;
    private String name;
    /**
     * Boxed Double, so a region without coordinates serialises as null rather than 0.0.
     */
    private Double lng;
    private Double lat;
    /**
     * Boxed Long; null means no count was set, which differs from zero.
     */
    private Long taskCount;
    private Long deviceCount;
    /**
     * Starts as an empty list so callers can add children without a null check; setChildren(null)
     * would remove that guarantee.
     */
    private List<RegionTaskDeviceStatVo> children = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Double getLng() {
        return lng;
    }

    public Double getLat() {
        return lat;
    }

    public Long getTaskCount() {
        return taskCount;
    }

    public Long getDeviceCount() {
        return deviceCount;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this node.
     */
    public List<RegionTaskDeviceStatVo> getChildren() {
        return children;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setTaskCount(Long taskCount) {
        this.taskCount = taskCount;
    }

    public void setDeviceCount(Long deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setChildren(List<RegionTaskDeviceStatVo> children) {
        this.children = children;
    }
}
