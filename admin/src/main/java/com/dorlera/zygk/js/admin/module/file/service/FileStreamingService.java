/*
 * Looks up file records through the mappers and streams file content into the servlet response.
 * For local files, the File is stored on the request under MyResourceHttpRequestHandler.ATTR_FILE,
 * download headers are set, and the handler writes the body. For object-storage files, a
 * RobocopClient built from RobocopClientConfig copies content straight into the response stream.
 * Missing records raise BusinessException.
 */
package com.dorlera.zygk.js.admin.module.file.service;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.file.FileNameUtil;

import com.dorlera.base.file.dao.mapper.FileInfoMapper;
import com.dorlera.base.file.dao.mapper.FileOssMapper;
import com.dorlera.base.file.dao.model.FileInfo;
import com.dorlera.base.file.dao.model.FileOss;
import com.dorlera.base.file.dao.model.FileStorageInfo;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.MyResourceHttpRequestHandler;
import com.dorlera.zygk.js.admin.config.RobocopClientConfig;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.platform.robocop.client.FileDesc;
import org.platform.robocop.client.RobocopClient;
import org.platform.robocop.client.RobocopClientFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;

@Service
public class FileStreamingService {

	private static final Logger log = LoggerFactory.getLogger(FileStreamingService.class);

	@Autowired
	private FileInfoMapper fileInfoMapper;

	@Autowired
	private FileOssMapper fileOssMapper;

	@Autowired
	private RobocopClientConfig robocopClientConfig;

	@Autowired
	private MyResourceHttpRequestHandler handler;


	public FileStorageInfo getFileStorageInfo(String fileId) {
		FileStorageInfo fileStorageInfo = fileInfoMapper.getFileStorageInfo(fileId);
		if (fileStorageInfo == null) {
			throw new BusinessException("文件存储信息不存在");
		}
		return fileStorageInfo;
	}

	/**
	 * Serves fileName from the same directory as the file recorded under fileId, so one record
	 * gives access to files stored beside it.
	 */
	public void streamingFromLocal(String fileId, String fileName, HttpServletRequest request, HttpServletResponse response) {
		FileInfo fileInfo = fileInfoMapper.selectByPrimaryKey(fileId);
		if (fileInfo == null) {
			throw new BusinessException("File does not exist");
		}

		// Level 1 takes the direct parent directory, e.g. /data/v/a.mp4 gives /data/v.
		String parentDir = FileUtil.getParent(fileInfo.getFilePath(), 1);
		File file = new File(parentDir + File.separator + fileName);
		// The name comes from the URL, so the resolved path must stay below parentDir and exist;
		// otherwise the response gets status 404 with no body.
		if (isWithinDir(parentDir, file) && file.exists()) {
			try {
				request.setAttribute(MyResourceHttpRequestHandler.ATTR_FILE, file);
				response.setContentType(MediaType.APPLICATION_OCTET_STREAM_VALUE);
				response.setCharacterEncoding("utf-8");
				//设置默认下载文件名
				fileName = URLEncoder.encode(fileName, "UTF-8");
				//设置中文文件名
				response.setHeader(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=" + fileName);
				// Headers are set before this call because the handler writes the body, after
				// which headers can no longer change.
				handler.handleRequest(request, response);
			} catch (Exception e) {
				log.error("预览视频失败>>>{}", e.getMessage());
				response.setStatus(HttpStatus.NOT_FOUND.value());
			}
		} else {
			response.setStatus(HttpStatus.NOT_FOUND.value());
		}
	}


	/**
	 * Normalizing both paths removes '.' and '..' segments before comparing, so with dir /data/v
	 * the name ../w/x resolves to /data/w/x and fails startsWith. A name resolving to the
	 * directory itself, such as '.', is rejected too, and a path string the file system cannot
	 * parse returns false.
	 */
	private static boolean isWithinDir(String dir, File file) {
		try {
			Path base = Paths.get(dir).toAbsolutePath().normalize();
			Path target = file.toPath().toAbsolutePath().normalize();
			return target.startsWith(base) && !target.equals(base);
		} catch (InvalidPathException e) {
			return false;
		}
	}

	public void streamingFromOss(String fileId, HttpServletResponse response) {
		FileInfo fileInfo = fileInfoMapper.selectByPrimaryKey(fileId);
		if (fileInfo == null) {
			throw new BusinessException("File does not exist");
		}
		// The object-storage record shares its key with the file record and holds the storage-side
		// id used for the download.
		FileOss fileOss = fileOssMapper.selectByPrimaryKey(fileId);
		if (fileOss == null) {
			throw new BusinessException("未找到对象存储文件信息");
		}
		RobocopClient client = RobocopClientFactory.getRobocopClient(robocopClientConfig.getKey(), robocopClientConfig.getSecret(), robocopClientConfig.getBaseUrl());
		String fileUUID = fileOss.getOssFileId();
		try {
			// The descriptor supplies content type, size and name, so all headers are written
			// before any content.
			FileDesc filedesc = client.getFileDesc(fileUUID);

			response.setCharacterEncoding("utf-8");
			response.setHeader(HttpHeaders.CONTENT_TYPE, filedesc.getContentType());
			//设置文件大小
			response.setHeader(HttpHeaders.CONTENT_LENGTH, String.valueOf(filedesc.getFileSize()));
			// 设置文件名
			String fileName = URLEncoder.encode(filedesc.getFileName(), "UTF-8");
			response.setHeader(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=" + fileName);

			// An IOException here or earlier is logged and rethrown as BusinessException.
			client.getFileContent(fileUUID, response.getOutputStream());
			response.getOutputStream().flush();
		} catch (IOException e) {
			log.error("", e);
			throw new BusinessException(e.getMessage());
		}
	}


	/**
	 * 简单文件预览
	 */
	public void commonPreview(String fileId,HttpServletRequest request, HttpServletResponse response) {
		// Serves the recorded path itself, naming the download after its last path segment.
		FileInfo fileInfo = fileInfoMapper.selectByPrimaryKey(fileId);
		if (fileInfo == null) {
			throw new BusinessException("文件不存在！");
		}
		String fullFileName = fileInfo.getFilePath();
		// The BusinessException thrown for a missing file is caught below like any other failure,
		// so every error leaves this method as the same 'file not found' BusinessException.
		try {
			if (!Files.exists(Paths.get(fullFileName))) {
				throw new BusinessException("文件不存在！");
			}
			File file = new File(fullFileName);
			request.setAttribute(MyResourceHttpRequestHandler.ATTR_FILE, file);
			response.setContentType(MediaType.APPLICATION_OCTET_STREAM_VALUE);
			response.setCharacterEncoding("utf-8");
			// 通过URLEncoder.encode对文件名称中的中文字符编码
			String fileName = URLEncoder.encode(FileNameUtil.getName(fullFileName), "UTF-8");
			response.setHeader(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=" + fileName);
			handler.handleRequest(request, response);
		} catch (Exception e) {
			log.error("", e);
			throw new BusinessException("文件不存在！");
		}
	}
}
