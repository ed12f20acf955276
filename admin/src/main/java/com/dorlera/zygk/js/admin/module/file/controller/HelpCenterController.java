/*
 * Serves the help center's file listing: GET /helpCenter/fileInfoList passes the name filter and
 * function selector to HelpCenterService and wraps the returned list in a ResponseResult.
 */
package com.dorlera.zygk.js.admin.module.file.controller;

import com.dorlera.base.file.dao.model.FileInfo;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.file.service.HelpCenterService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/helpCenter")
public class HelpCenterController {

	@Autowired
	private HelpCenterService helpCenterService;
	
	@GetMapping("/fileInfoList")
	public ResponseResult<List<FileInfo>> getFileInfoList(String fileName,String function) {
		List<FileInfo> views = this.helpCenterService.getFileInfoList(fileName,function);
		return ResponseResult.successData(views);
	}
}
