/*
 * Stores an uploaded marking image and records it in one transaction. The image is checked by
 * extension, written under the "marked" subfolder of the configured file directory, registered as
 * a file record, and linked to the executing user and task as a marked file. For the HSZX module
 * it also requires an existing source file, updates a video source's marked state, and links the
 * new file to that source. Any exception rolls back the inserts made so far.
 */
package com.dorlera.zygk.js.admin.module.task.service;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.file.FileNameUtil;
import cn.hutool.core.util.StrUtil;

import com.dorlera.base.file.dao.mapper.FileInfoMapper;
import com.dorlera.base.file.dao.model.FileInfo;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.constant.FileTypeCollection;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.zygk.js.admin.module.task.vo.AddTaskFileMarked;
import com.dorlera.zygk.js.task.dao.mapper.TaskExecUserFilesMapper;
import com.dorlera.zygk.js.task.dao.mapper.TaskFileMarkedMapper;
import com.dorlera.zygk.js.task.dao.model.TaskExecUserFiles;
import com.dorlera.zygk.js.task.dao.model.TaskFileMarked;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class TaskExecFileService {

    /**
     * Root directory taken from the file.dir property; marked images go into its "marked" child.
     */
    @Value(value = "${file.dir}")
    public String fileDir;

    @Autowired
    private TaskExecUserFilesMapper taskExecUserFilesMapper;

    @Autowired
    private FileInfoMapper fileInfoMapper;

    @Autowired
    private TaskFileMarkedMapper taskFileMarkedMapper;

    /*
     *  1. 文件上传
     *  2. 保存文件信息
     *  3. 保存执行用户文件记录(id, file_id, exec_device_code, exec_user_name, exec_user_real_name, is_marked)
     *  4. HSZX 模块: 校验源文件, 源文件为视频时更新其标记状态, 并保存标记文件关联
     *
     */
    @Transactional(rollbackFor = Exception.class)
    public void addMarkedFile(SysUser sysUser, AddTaskFileMarked add, MultipartFile file) {
        // Takes the text after the last dot of the client's file name, without the dot, so "a.JPG"
        // gives "JPG". A name with no extension is rejected below.
        final String fileExt = FileNameUtil.extName(file.getOriginalFilename());
        if (StrUtil.isBlank(fileExt)) {
            throw new BusinessException("指定上传文件扩展名");
        }
        // The check is made in lower case, so "JPG" passes when "jpg" is in the set, but the
        // stored name keeps the original case.
        if (!FileTypeCollection.IMAGE.contains(fileExt.toLowerCase())) {
            throw new BusinessException("仅支持上传图片类型文件！");
        }
        File dest = null;
        try {
            // The name on disk is the nanoTime value plus the extension, e.g. 123456789.png; the
            // client's file name is not reused.
            final String fileName = System.nanoTime() + "." + fileExt;
            final String filePath = fileDir + File.separator + "marked" + File.separator + fileName;
            dest = new File(filePath);
            // Missing parent directories are created on first use. If mkdirs fails, the
            // BusinessException thrown is not an IOException, so it bypasses the delete in the
            // catch.
            if (!dest.getParentFile().exists()) {
                if (!dest.getParentFile().mkdirs()) {
                    throw new BusinessException("文件目录创建失败：" + dest.getParent());
                }
            }
            // If transferTo throws, the catch deletes dest, which may hold a partial file, and
            // reports the cause's message.
            file.transferTo(dest);
        } catch (IOException e) {
            //删除已写入的文件
            FileUtil.del(dest);
            throw new BusinessException("上传文件失败:" + e.getMessage());
        }
        // The record points at the absolute disk path and uses the uploader's user name as both
        // source id and creator.
        FileInfo fileInfo = FileInfo.builder().build();
        fileInfo.setId(IdGenerateUtil.getUUID());
        fileInfo.setFileName(dest.getName());
        fileInfo.setFileSize(file.getSize());
        fileInfo.setFileType("image");
        fileInfo.setFilePath(dest.getAbsolutePath());
        fileInfo.setEnabledFlag("1");
        fileInfo.setSourceId(sysUser.getUserName());
        fileInfo.setModule("marked-upload");
        fileInfo.setCreatedBy(sysUser.getUserName());
        fileInfo.setCreatedAt(LocalDateTime.now());
        fileInfo.setSourceType("user");
        fileInfo.setUploadResult("1");
        fileInfo.setStorageId("1");
        fileInfoMapper.insertSelective(fileInfo);
        TaskExecUserFiles taskExecUserFiles = TaskExecUserFiles.builder().build();
        taskExecUserFiles.setId(IdGenerateUtil.getUUID());
        taskExecUserFiles.setFileId(fileInfo.getId());
        taskExecUserFiles.setExecDeviceCode(add.getDeviceCode());
        taskExecUserFiles.setExecUserName(add.getUserName());
        taskExecUserFiles.setExecUserRealName(add.getUserRealName());
        taskExecUserFiles.setDelFlag("0");
        taskExecUserFiles.setTaskId(add.getTaskId());
        // Device, executing user and task come from the request form, not from the logged-in user;
        // the row is flagged as marked.
        taskExecUserFiles.setIsMarked(true);
        taskExecUserFilesMapper.insertSelective(taskExecUserFiles);
        // Only HSZX needs a source file; any other module value stops after the two inserts above.
        if ("HSZX".equals(add.getModule())) {
            if (StrUtil.isBlank(add.getSourceFileId())) {
                // Both inserts have already run, so throwing here rolls them back under
                // rollbackFor = Exception.
                throw new BusinessException("源文件ID不能为空");
            }
            final FileInfo sourceFileInfo = fileInfoMapper.selectByPrimaryKey(add.getSourceFileId());
            if (sourceFileInfo == null) {
                throw new BusinessException("源文件信息不存在");
            }
            // Only a video source goes through updateMarkedOfVideo; any other type is just linked
            // below.
            if ("video".equals(sourceFileInfo.getFileType())) {
                taskExecUserFilesMapper.updateMarkedOfVideo(add.getSourceFileId());
            }
            // Pairs the source file id with the new marked file's id.
            TaskFileMarked taskFileMarked = new TaskFileMarked();
            taskFileMarked.setId(IdGenerateUtil.getUUID());
            taskFileMarked.setSourceFileId(add.getSourceFileId());
            taskFileMarked.setFileId(fileInfo.getId());
            taskFileMarkedMapper.insertSelective(taskFileMarked);
        }
    }
}
