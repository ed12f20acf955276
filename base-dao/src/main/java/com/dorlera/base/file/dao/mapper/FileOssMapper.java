/*
 * Looks up a file's object-storage mapping by file id.
 */
package com.dorlera.base.file.dao.mapper;

import com.dorlera.base.file.dao.model.FileOss;

public interface FileOssMapper {

    FileOss selectByPrimaryKey(String fileId);
}
