/*
 * Mutable holder pairing a file id with its source file id.
 */
package com.dorlera.zygk.js.task.dao.model;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class TaskFileMarked {
    private String id;
    private String sourceFileId;
    private String fileId;
}
