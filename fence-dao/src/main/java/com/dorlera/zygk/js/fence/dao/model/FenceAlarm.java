/*
 * Plain row linking one fence id to one alarm id.
 */
package com.dorlera.zygk.js.fence.dao.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FenceAlarm {
    private Long id;

    private String fenceId;

    private Long alarmId;
}
