/*
 * Exposes HTTP endpoints under /device/upgrade that check request parameters and hand each
 * operation to DeviceUpgradeService: uploading a program file with its version, device type and
 * release note, deleting an upgrade, enabling or disabling one by path id, and paging upgrade
 * records. Because the class is @Validated, the @NotBlank and @NotNull constraints on method
 * parameters are checked before a method body runs, so a blank version or a missing page number
 * never reaches the service. Each write endpoint returns an empty success result once the service
 * call returns without throwing. The page endpoint repackages the PageHelper Page as a PageTable
 * of total and rows.
 */
package com.dorlera.zygk.js.admin.module.device.controller;

import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.device.service.DeviceUpgradeService;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;
import com.dorlera.zygk.js.device.dao.model.DeviceUpgradeExt;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Description: 设备程序更新
 */
@Validated
@RestController
@RequestMapping("/device/upgrade")
public class DeviceUpgradeController {

    @Autowired
    private DeviceUpgradeService deviceUpgradeService;

    /**
     * 上传程序文件
     * @param sysUser
     * @param version
     * @param deviceType
     * @param file
     * @return
     */
    @PostMapping("/upload")
    public ResponseResult<?> uploadProgramFile(@CurrentUser SysUser sysUser, @NotBlank(message = "版本号不能为空") String version,
                                               @NotBlank(message = "设备类型不能为空") String deviceType,
                                               @NotBlank(message = "发布说明不能为空") String remark,
                                               MultipartFile file) {
        // The file parameter carries no constraint annotation, so a request without the multipart
        // part is caught here and turned into a BusinessException before the service is called; a
        // zero-byte file is not null and passes this check.
        if (file == null) {
            throw new BusinessException("文件不能为空");
        }
        // The user resolved by @CurrentUser is passed unchanged to the service along with the
        // validated fields.
        deviceUpgradeService.uploadProgramFile(sysUser, version, deviceType, remark, file);
        return ResponseResult.success();
    }

    /**
     * 删除程序更新
     * @param id
     * @return
     */
    @PostMapping("/delete")
    public ResponseResult<?> deleteProgramUpgrade(@NotBlank(message = "id不能为空") String id) {
        // Here the id comes as a request parameter guarded by @NotBlank, whereas enable and
        // disable take it from the path with no constraint.
        deviceUpgradeService.deleteProgramUpgrade(id);
        return ResponseResult.success();
    }

    /**
     * 启用
     * @param id
     */
    @PostMapping("/enable/{id}")
    public ResponseResult<?> enable(@PathVariable("id") String id) {
        deviceUpgradeService.enable(id);
        return ResponseResult.success();
    }

    /**
     *  禁用
     * @param id
     */
    @PostMapping("/disable/{id}")
    public ResponseResult<?> disable(@PathVariable("id") String id) {
        deviceUpgradeService.disable(id);
        return ResponseResult.success();
    }

    /**
     * 分页条件查询程序更新
     * @param condition
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GetMapping("/page")
    public ResponseResult<PageTable<DeviceUpgradeExt>> pageProgramUpgrades(String condition, @NotNull(message = "当前页不能为空") Integer pageNum,
                                                                      @NotNull(message = "当前大小不能为空") Integer pageSize) {
        Page<DeviceUpgradeExt> show = deviceUpgradeService.pageProgramUpgrades(condition, pageNum, pageSize);
        PageTable<DeviceUpgradeExt> pageTable = new PageTable<>();
        // The total is the count of all matching rows, while the rows are only the current page;
        // for example, 23 matches with pageSize 10 and pageNum 3 give a total of 23 and 3 rows.
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }
}
