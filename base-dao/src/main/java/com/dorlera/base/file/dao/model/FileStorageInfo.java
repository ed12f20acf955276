/*
 * Flat view that places a file's metadata next to its storage id, type and name and its
 * object-storage id.
 */
package com.dorlera.base.file.dao.model;

import lombok.Data;

/**
 * 文件存储信息
 */
@Data
public class FileStorageInfo {

    private String fileId;
    private String fileName;
    private Long fileSize;
    private String fileType;
    private String storageId;
    /**
     * local、oss
     */
    private String storageType;
    private String storageName;
    private String ossFileId;
}
