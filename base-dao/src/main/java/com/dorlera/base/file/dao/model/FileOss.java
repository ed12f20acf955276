/*
 * Pairs a file id with its id in object storage.
 */
package com.dorlera.base.file.dao.model;

import lombok.Data;

/**
 * 文件对象存储信息
 */
@Data
public class FileOss {

    private String fileId;
    private String ossFileId;
}
