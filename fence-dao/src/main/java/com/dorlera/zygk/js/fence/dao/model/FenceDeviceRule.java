/*
 * Rule that ties a device code and a task to a fence by id, with a rule type. Lombok adds a
 * builder and both constructors.
 */
package com.dorlera.zygk.js.fence.dao.model;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FenceDeviceRule {
    private String id;
    private String fenceId;
    private String deviceCode;
    private String taskId;
    private String ruleType;
    private LocalDateTime createdAt;
}
