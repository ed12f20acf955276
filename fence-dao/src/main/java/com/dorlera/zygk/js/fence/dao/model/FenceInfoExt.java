/*
 * FenceInfo extended with creator and updater names and its schedules. Equality includes the
 * inherited fields, while the all-args constructor sets only these three.
 */
package com.dorlera.zygk.js.fence.dao.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class FenceInfoExt extends FenceInfo {
    private String createdByName;

    private String updateByName;

    List<FenceSchedule> fenceSchedules;
}
