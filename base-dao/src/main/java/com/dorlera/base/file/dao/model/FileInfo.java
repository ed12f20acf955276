/*
 * File metadata row; Lombok adds accessors, a builder and both no-argument and all-argument
 * constructors, so records can be assembled with FileInfo.builder().
 */
package com.dorlera.base.file.dao.model;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 文件信息
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FileInfo {

    private String id;
    private String fileName;
    /**
     * Boxed Long, so an unset size stays null rather than 0.
     */
    private Long fileSize;
    /**
     * image、video、program等
     */
    private String fileType;
    private String filePath;
    private String enabledFlag;
    private String sourceId;
    private String sourceType;
    private String module;
    private String uploadResult;
    private String storageId;
    private String createdBy;
    private LocalDateTime createdAt;
}
