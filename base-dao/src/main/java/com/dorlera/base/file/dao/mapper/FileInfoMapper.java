/*
 * MyBatis mapper for file records: keyed insert, read and delete, a FileStorageInfo view for one
 * id, and two lists filtered by a file name.
 */
package com.dorlera.base.file.dao.mapper;

import com.dorlera.base.file.dao.model.FileInfo;
import com.dorlera.base.file.dao.model.FileStorageInfo;

import java.util.List;

public interface FileInfoMapper {

    int deleteByPrimaryKey(String id);

    int insertSelective(FileInfo record);

    FileInfo selectByPrimaryKey(String id);

    FileStorageInfo getFileStorageInfo(String id);

    List<FileInfo> getVideoList(String fileName);

    List<FileInfo> getHelpDocumentList(String fileName);
}
