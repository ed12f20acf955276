/*
 * Exposes REST endpoints under /config/param to list, create, view, edit and delete configuration
 * parameters, each forwarding to ConfigParamService and wrapping the outcome in ResponseResult.
 * Listing turns the service's page into a PageTable of rows and total. Bad input is stopped before
 * the service either by bean validation or by a BusinessException. The injected service is the
 * only state.
 */
package com.dorlera.zygk.js.admin.module.common.controller;

import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.dorlera.base.config.dao.model.ConfigParam;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.common.service.ConfigParamService;
import com.dorlera.zygk.js.admin.module.common.vo.AddConfigParam;
import com.dorlera.zygk.js.admin.module.common.vo.ConfigParamView;
import com.dorlera.zygk.js.admin.module.common.vo.EditConfigParam;
import com.dorlera.zygk.js.admin.ui.PageTable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Validated enables method-level constraint checks. Valid on the form objects below rejects
 * invalid input before the service is called.
 */
@Validated
@RestController
@RequestMapping("/config/param")
public class ConfigParamController {

	/**
	 * Field-injected by Spring, and every handler only forwards to it.
	 */
	@Autowired
	private ConfigParamService configParamService;

	@GetMapping("/")
	public ResponseResult<PageTable<ConfigParam>> getConfigParamList(String configName, @NotNull(message = "当前页不能为空") Integer pageNum,
			@NotNull(message = "当前页大小不能为空") Integer pageSize) {
		// Page is PageHelper's result. getTotal counts every match, while getResult holds only the
		// requested page.
		Page<ConfigParam> page = configParamService.fuzzyQueryConfigParam(configName, pageNum, pageSize);
		// With 25 matches and pageSize 10, page 3 yields 5 rows and total 25, which the client
		// needs for its pager.
		PageTable<ConfigParam> pageTable = new PageTable<>();
		pageTable.setRows(page.getResult());
		pageTable.setTotal(page.getTotal());
		return ResponseResult.successData(pageTable);
	}

	@PostMapping("/add")
	public ResponseResult<?> addConfigParam(@Valid AddConfigParam addConfigParam) {
		configParamService.addConfigParam(addConfigParam);
		return ResponseResult.success();
	}

	@GetMapping("/{id}")
	public ResponseResult<ConfigParamView> configParamDetails(@PathVariable(value = "id") String id) {
		// An empty path segment never reaches this mapping, so in practice this rejects IDs made
		// only of whitespace.
		if (StrUtil.isBlank(id)) {
			throw new BusinessException("参数配置ID不能为空！");
		}
		ConfigParamView view = configParamService.configParamDetails(id);
		return ResponseResult.successData(view);
	}

	/**
	 * Binds and validates the same way as add, so the service only sees an EditConfigParam that
	 * passed its constraints.
	 */
	@PostMapping("/edit")
	public ResponseResult<?> updateConfigParam(@Valid EditConfigParam editConfigParam) {
		configParamService.updateConfigParam(editConfigParam);
		return ResponseResult.success();
	}

	/**
	 * The whole ids string is handed on unsplit, and only null, empty or whitespace-only values
	 * are refused here.
	 */
	@PostMapping("/delete")
	public ResponseResult<?> deleteConfigParam(String ids) {
		if (StrUtil.isBlank(ids)) {
			throw new BusinessException("参数配置ID不能为空！");
		}
		configParamService.deleteConfigParam(ids);
		return ResponseResult.success();
	}

}
