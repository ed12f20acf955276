/*
 * Exposes one multipart POST endpoint that takes the current user, a validated marking form and an
 * uploaded file. It rejects a missing file and passes all three to the service, which stores the
 * file and its records; a success response carries no data.
 */
package com.dorlera.zygk.js.admin.module.task.controller;

import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.task.service.TaskExecFileService;
import com.dorlera.zygk.js.admin.module.task.vo.AddTaskFileMarked;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RequestMapping("/task/exec/file")
@Validated
@RestController
public class TaskExecFileController {

    @Autowired
    private TaskExecFileService taskExecFileService;

    /*
     *  所有文件上传接口方式统一为 multipart/form-data;
     *  JS 文件上传不支持 application/json 方式;
     *
     */
    @PostMapping("/addMarked")
    public ResponseResult<?> addMarkedFile(@CurrentUser SysUser sysUser, @Valid AddTaskFileMarked add, MultipartFile file) {
        // Spring binds an absent multipart part as null, so this check turns a request without a
        // file into a business error. It runs before the service, whose first step reads the file
        // name.
        if (file == null) {
            throw new BusinessException("标记文件不能为空");
        }
        taskExecFileService.addMarkedFile(sysUser, add, file);
        return ResponseResult.success();
    }
}
