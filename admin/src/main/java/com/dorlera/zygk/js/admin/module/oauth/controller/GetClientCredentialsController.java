/*
 * Manages device OAuth client credentials under /oauth: paged listing, creation, deletion and
 * editing delegate to OauthCredetialsService, and two exports write either the current page or
 * every record as an .xlsx workbook straight into the response. The listing and current-page
 * export fall back to the caller's own organization when orgId is blank, and both exports share
 * the same cell styling and header setup.
 */
package com.dorlera.zygk.js.admin.module.oauth.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;
import com.github.pagehelper.Page;
import com.dorlera.base.oauth.dao.model.DeviceOauthCredential;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.oauth.service.OauthCredetialsService;
import com.dorlera.zygk.js.admin.module.oauth.vo.DeviceOauthCredentialExcel;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/oauth")
@Validated
public class GetClientCredentialsController {

	@Autowired
	private OauthCredetialsService oauthCredetialsService;

	/**
	 * pageNum and pageSize must be present; condition is passed on as given and may be null.
	 */
	@GetMapping("/getCredentials")
	public ResponseResult<PageTable<DeviceOauthCredential>> pageQueryClientCredentials(@CurrentUser SysUser sysUser, String orgId,
	                                                                            String condition,
	                                                                            @NotNull(message = "当前页不能为空") Integer pageNum,
	                                                                            @NotNull(message = "当前页大小不能为空") Integer pageSize) {
		// A blank orgId, such as null or only spaces, falls back to the organization of the user
		// resolved by @CurrentUser.
		if (StrUtil.isBlank(orgId)) {
			orgId = sysUser.getOrganization().getId();
		}
		// The PageHelper Page's total is the full match count, while its result holds only the
		// requested page; both are copied into the PageTable.
		Page<DeviceOauthCredential> show = oauthCredetialsService.pageQueryClientCredentials(orgId, condition, pageNum, pageSize);
		PageTable<DeviceOauthCredential> pageTable = new PageTable<>();
		pageTable.setTotal(show.getTotal());
		pageTable.setRows(show.getResult());
		return ResponseResult.successData(pageTable);
	}

	@PostMapping("/generate")
	public ResponseResult<?> generateClientCredentials(@NotBlank(message = "设备编号不能为空") String deviceCode, @NotBlank(message = "授权可访问的资源不能为空") String resourceIds) {
		oauthCredetialsService.createOauthClient(deviceCode, resourceIds);
		return ResponseResult.success();
	}

	@PostMapping("/delete")
	public ResponseResult<?> deleteClientCredentials(@NotBlank(message = "设备编号不能为空") String deviceCode) {
		oauthCredetialsService.deleteOauthClient(deviceCode);
		return ResponseResult.success();
	}

	@PostMapping("/edit")
	public ResponseResult<?> editClientCredentials(@NotBlank(message = "设备编号不能为空") String deviceCode, @NotBlank(message = "授权可访问的资源不能为空") String resourceIds) {
		oauthCredetialsService.editOauthClient(deviceCode, resourceIds);
		return ResponseResult.success();
	}

	/**
	 * Uses the same filtering and paging as the listing endpoint, but fetches the Excel row type
	 * and writes it as a workbook.
	 */
	@GetMapping("/export/excel/currentPage")
	public void ClientCredentialsExportCurrentPage(HttpServletResponse response, @CurrentUser SysUser sysUser, String orgId,
	                                        String condition,
	                                        @NotNull(message = "当前页不能为空") Integer pageNum,
	                                        @NotNull(message = "当前页大小不能为空") Integer pageSize) {
		if (StrUtil.isBlank(orgId)) {
			orgId = sysUser.getOrganization().getId();
		}
		List<DeviceOauthCredentialExcel> excels = oauthCredetialsService.ClientCredentialsExportCurrentPage(orgId, condition, pageNum, pageSize);
		// Only content cells are centered; the head style keeps its defaults.
		WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
		//设置内容水平居中
		contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);

		WriteCellStyle headWriteCellStyle = new WriteCellStyle();
		HorizontalCellStyleStrategy horizontalCellStyleStrategy = new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);

		// Headers are set before the output stream is written, since writing commits the response.
		response.setContentType("application/vnd.ms-excel");
		response.setCharacterEncoding("utf-8");
		try {
			// The title is URL-encoded so its non-ASCII characters survive in the header, and
			// ExcelTypeEnum.XLSX supplies the extension.
			String fileName = URLEncoder.encode("当前页授权管理数据", "UTF-8");
			response.setHeader("Content-Disposition",
					"attachment;filename=" + fileName + ExcelTypeEnum.XLSX.getValue());
			// EasyExcel derives the columns from DeviceOauthCredentialExcel and writes every row
			// to one sheet named sheet1.
			EasyExcel.write(response.getOutputStream(), DeviceOauthCredentialExcel.class)
					.registerWriteHandler(horizontalCellStyleStrategy)
					.sheet("sheet1")
					.doWrite(excels);
		} catch (IOException e) {
			// On IOException the trace is printed and the method returns normally without changing
			// the response status.
			e.printStackTrace();
		}
	}


	/**
	 * Exports every credential with no organization, condition or paging filter; styling and
	 * headers match the current-page export.
	 */
	@GetMapping("/export/excel/all")
	public void ClientCredentialsExportAll(HttpServletResponse response) {
		List<DeviceOauthCredentialExcel> excels = oauthCredetialsService.ClientCredentialsExportAll();
		WriteCellStyle contentWriteCellStyle = new WriteCellStyle();
		//设置内容水平居中
		contentWriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);

		WriteCellStyle headWriteCellStyle = new WriteCellStyle();
		HorizontalCellStyleStrategy horizontalCellStyleStrategy = new HorizontalCellStyleStrategy(headWriteCellStyle, contentWriteCellStyle);

		response.setContentType("application/vnd.ms-excel");
		response.setCharacterEncoding("utf-8");
		try {
			String fileName = URLEncoder.encode("授权管理数据", "UTF-8");
			response.setHeader("Content-Disposition",
					"attachment;filename=" + fileName + ExcelTypeEnum.XLSX.getValue());
			EasyExcel.write(response.getOutputStream(), DeviceOauthCredentialExcel.class)
					.registerWriteHandler(horizontalCellStyleStrategy)
					.sheet("sheet1")
					.doWrite(excels);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
