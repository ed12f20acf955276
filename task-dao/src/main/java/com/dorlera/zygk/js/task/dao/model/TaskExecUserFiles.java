/*
 * Plain data record; Lombok generates its getters, setters, builder, no-arg and all-args
 * constructors, equals, hashCode and toString from the fields below.
 */
package com.dorlera.zygk.js.task.dao.model;

import java.time.LocalDateTime;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Boolean flags stay null unless set.
 */
@Setter
@Getter
@Builder
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class TaskExecUserFiles {
    /**
     * equals and hashCode compare every field, not just id, so two records sharing an id but
     * differing elsewhere are unequal.
     */
    private String id;
    private String fileId;
    private String execDeviceCode;
    private String execUserName;
    private String execUserRealName;
    private String delFlag;
    private Long timeLong;
    private LocalDateTime videoBeginAt;
    private LocalDateTime videoEndAt;
    private String taskId;
    /**
     * Unboxing this to boolean throws NullPointerException when it was never set.
     */
    private Boolean isMarked;
}
