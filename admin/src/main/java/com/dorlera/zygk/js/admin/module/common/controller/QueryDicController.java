/*
 * Serves dictionary lookups under /pub/dic, one by group code and one by parent code. Each
 * forwards the raw request parameter to QueryDicService and wraps the list in a ResponseResult.
 * The injected service is the only state.
 */
package com.dorlera.zygk.js.admin.module.common.controller;

import com.dorlera.base.dic.dao.model.Dic;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.common.service.QueryDicService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/pub/dic")
public class QueryDicController {

	@Autowired
	private QueryDicService queryDicService;

	/**
	 * No check on groupCode, so a missing parameter reaches the service as null.
	 */
	@GetMapping("/group")
	public ResponseResult<List<Dic>> getDicByGroupCode(String groupCode) {
		// The service's list is wrapped unchanged in a success response, and no lookup result is
		// treated as an error here.
		List<Dic> dics = queryDicService.queryByGroupCode(groupCode);
		return ResponseResult.successData(dics);
	}

	/**
	 * parentCode is likewise passed through unchecked and may be null.
	 */
	@GetMapping("/parent")
	public ResponseResult<List<Dic>> getDicByParentCode(String parentCode) {
		// Mirrors the group lookup, differing only in the service method called.
		List<Dic> dics = queryDicService.queryByParentCode(parentCode);
		return ResponseResult.successData(dics);
	}

}
