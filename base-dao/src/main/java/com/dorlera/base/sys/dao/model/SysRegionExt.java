/*
 * Adds a hasChildren flag, boxed so it can be null, to a region row.
 */
package com.dorlera.base.sys.dao.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 行政区域（含是否有下级）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysRegionExt extends SysRegion {

    private Boolean hasChildren;
}
