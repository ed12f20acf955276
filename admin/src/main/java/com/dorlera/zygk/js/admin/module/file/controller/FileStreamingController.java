/*
 * Exposes GET endpoints under /file/streaming that pass straight to FileStreamingService: one
 * returns a file's storage record wrapped in a ResponseResult, and the others write file bytes
 * directly into the servlet response, from local disk or object storage. The class-level
 * @Validated makes Spring check the @NotBlank parameters before a method runs.
 */
package com.dorlera.zygk.js.admin.module.file.controller;

import com.dorlera.base.file.dao.model.FileStorageInfo;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.file.service.FileStreamingService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.constraints.NotBlank;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/file/streaming")
@Validated
public class FileStreamingController {

	private static final Logger log = LoggerFactory.getLogger(FileStreamingController.class);

	@Autowired
	private FileStreamingService fileStreamingService;

	@GetMapping("/getStorageInfo")
	public ResponseResult<FileStorageInfo> getFileStorageInfo(@NotBlank(message = "文件id不能为空") String fileId) {
		return ResponseResult.successData(fileStreamingService.getFileStorageInfo(fileId));
	}

	/**
	 * The fileName path segment names the file to serve; the service resolves it inside the
	 * directory of the file recorded under fileId.
	 */
	@GetMapping("/local/{fileId}/{fileName}")
	public void getFromLocal(@NotBlank(message = "文件id不能为空") @PathVariable String fileId, @NotBlank(message = "文件名不能为空") @PathVariable String fileName,
	                         HttpServletRequest request, HttpServletResponse response) {
		log.info("访问local文件：{}:{}", fileId, fileName);
		fileStreamingService.streamingFromLocal(fileId, fileName, request, response);
	}

	/**
	 * fileName is only logged here; the download name comes from the object-storage descriptor.
	 */
	@GetMapping("/oss/{fileId}/{fileName}")
	public void getFromOss(@NotBlank(message = "文件id不能为空") @PathVariable String fileId, @NotBlank(message = "文件名不能为空") @PathVariable String fileName, HttpServletResponse response) {
		log.info("访问oss文件：{}:{}", fileId, fileName);
		fileStreamingService.streamingFromOss(fileId, response);
	}

	@GetMapping("/media/preview/{fileId}")
	public void commonPreview(@PathVariable("fileId") String fileId,HttpServletRequest request,HttpServletResponse response) {
		fileStreamingService.commonPreview(fileId,request,response);
	}
}
