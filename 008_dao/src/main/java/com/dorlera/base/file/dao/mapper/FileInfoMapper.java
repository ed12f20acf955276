package com.dorlera.base.file.dao.mapper;

import com.dorlera.base.file.dao.model.FileInfo;

public interface FileInfoMapper {

    int deleteByPrimaryKey(String id);

    int insertSelective(FileInfo record);

    FileInfo selectByPrimaryKey(String id);
}
