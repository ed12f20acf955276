package com.dorlera.zygk.js.fence.dao.model;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class FenceSchedule {
    private String id;
    private String fenceId;
    private LocalDateTime beginAt;
    private LocalDateTime endAt;
    private LocalDateTime createdAt;
}
