/*
 * Chooses which list the help center shows: a function of exactly "video" queries video files, and
 * any other value, null included, queries help documents; fileName goes to the mapper unchanged.
 */
package com.dorlera.zygk.js.admin.module.file.service;

import com.dorlera.base.file.dao.mapper.FileInfoMapper;
import com.dorlera.base.file.dao.model.FileInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HelpCenterService {

	private static final String VIDEO = "video";

	@Autowired
	private FileInfoMapper fileInfoMapper;

	public List<FileInfo> getFileInfoList(String fileName,String function) {
		List<FileInfo> fileInfos;
		if (VIDEO.equals(function)) {
			fileInfos = fileInfoMapper.getVideoList(fileName);
		} else {
			fileInfos = fileInfoMapper.getHelpDocumentList(fileName);
		}
		return fileInfos;
	}


}
