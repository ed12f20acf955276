/*
 * Plain data holder linking a fence id to begin and end times; Lombok generates accessors,
 * equality, a builder and both constructors.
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
public class FenceSchedule {
    private String id;
    private String fenceId;
    private LocalDateTime beginAt;
    private LocalDateTime endAt;
    private LocalDateTime createdAt;
}
