/*
 * Manages uploaded device program packages. An upload writes the file to disk, then adds a
 * FileInfo row, then a DeviceUpgrade row that points to it through fileId. Deletion follows the
 * same link back, removing the disk file, the FileInfo row and the DeviceUpgrade row. enable and
 * disable only switch enabledFlag between "1" and "0", and listing is paged through PageHelper.
 */
package com.dorlera.zygk.js.admin.module.device.service;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.file.FileNameUtil;
import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.file.dao.mapper.FileInfoMapper;
import com.dorlera.base.file.dao.model.FileInfo;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.zygk.js.device.dao.mapper.DeviceUpgradeMapper;
import com.dorlera.zygk.js.device.dao.model.DeviceUpgrade;
import com.dorlera.zygk.js.device.dao.model.DeviceUpgradeExt;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class DeviceUpgradeService {
    @Value("${file.dir}")
    public String fileDir;

    @Autowired
    private DeviceUpgradeMapper deviceUpgradeMapper;
    @Autowired
    private FileInfoMapper fileInfoMapper;

    /**
     * 上传程序文件
     *
     * @param sysUser    上传人
     * @param version    升级版本
     * @param deviceType 设备分类
     * @param remark     版本描述
     * @param file       程序文件
     */
    @Transactional(rollbackFor = Exception.class)
    public void uploadProgramFile(SysUser sysUser, String version, String deviceType, String remark, MultipartFile file) {
        // 文件名
        String fileName = file.getOriginalFilename();
        // 文件扩展名
        String fileExt = FileNameUtil.extName(fileName);
        // The extension is taken from the client-supplied name. A name like "README" has a blank
        // extension and is refused.
        if (StrUtil.isBlank(fileExt)) {
            throw new BusinessException("指定上传文件扩展名");
        }
        List<String> allowedExts = Arrays.asList("apk", "zip");
        // The extension is lowercased before the check, so "tool.APK" passes as "apk" while
        // "setup.exe" is refused.
        if (!allowedExts.contains(fileExt.toLowerCase())) {
            throw new BusinessException("仅支持上传apk、zip文件类型");
        }
        // 文件实际存储路径
        File dest = null;
        try {
            // 只取文件名部分，防止路径穿越；每次上传单独一个目录，同名文件互不覆盖
            String programPath = fileDir + File.separator + "program" + File.separator + IdGenerateUtil.getUUID()
                    + File.separator + FileNameUtil.getName(fileName);
            // For example, an upload named "app.zip" lands at fileDir/program/<new uuid>/app.zip.
            // The stored absolute path is kept later in FileInfo.filePath.
            dest = new File(programPath);
            //判断文件父目录是否存在
            if (!dest.getParentFile().exists() && !dest.getParentFile().mkdirs()) {
                throw new BusinessException("文件目录创建失败：" + dest.getParent());
            }
            file.transferTo(dest);
        } catch (IOException e) {
            // If transferTo fails, whatever was written to dest is deleted before the
            // BusinessException is thrown, and no database rows have been inserted yet.
            FileUtil.del(dest);
            throw new BusinessException("上传文件失败:" + e.getMessage());
        }
        // 存入文件表记录
        FileInfo fileInfo = FileInfo.builder()
                .id(IdGenerateUtil.getUUID())
                .fileName(fileName)
                .fileSize(file.getSize())
                .fileType("program")
                .filePath(dest.getAbsolutePath())
                .enabledFlag("1")
                .sourceId(sysUser.getUserName())
                .createdBy(sysUser.getUserName())
                .createdAt(LocalDateTime.now())
                .sourceType("user")
                .uploadResult("1")
                .storageId("1")
                .build();
        // The FileInfo row is inserted first because its generated id becomes the DeviceUpgrade
        // fileId, which deleteProgramUpgrade uses to find the file again.
        fileInfoMapper.insertSelective(fileInfo);
        // 存入设备程序升级表记录
        DeviceUpgrade deviceUpgrade = new DeviceUpgrade();
        deviceUpgrade.setId(IdGenerateUtil.getUUID());
        deviceUpgrade.setVersion(version);
        // Upgrades created here always get type "1" and start enabled.
        deviceUpgrade.setUpgradeType("1");
        deviceUpgrade.setDeviceType(deviceType);
        deviceUpgrade.setUploadDt(LocalDateTime.now());
        deviceUpgrade.setRemark(remark);
        deviceUpgrade.setFileId(fileInfo.getId());
        deviceUpgrade.setEnabledFlag("1");
        deviceUpgradeMapper.insertSelective(deviceUpgrade);
    }

    /**
     * 删除设备程序升级信息
     *
     * @param id 所需删除的设备程序升级ID
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteProgramUpgrade(String id) {
        DeviceUpgrade deviceUpgrade = deviceUpgradeMapper.selectByPrimaryKey(id);
        if (deviceUpgrade == null) {
            throw new BusinessException("指定程序升级信息不存在");
        }
        // If the linked FileInfo row is missing, the method throws and neither row is deleted.
        FileInfo fileInfo = fileInfoMapper.selectByPrimaryKey(deviceUpgrade.getFileId());
        if (fileInfo == null) {
            throw new BusinessException("指定文件信息不存在");
        }
        File file = new File(fileInfo.getFilePath());
        // The disk file is deleted only when the path is an existing regular file. A file that is
        // already gone does not block removal of the database rows.
        if (file.isFile()) {
            FileUtil.del(file);
        }
        // 删除文件信息
        fileInfoMapper.deleteByPrimaryKey(deviceUpgrade.getFileId());
        // 删除设备程序升级信息
        deviceUpgradeMapper.deleteByPrimaryKey(id);
    }

    /**
     * 启用设备程序升级信息
     *
     * @param id 需启用的设备程序升级ID
     */
    public void enable(String id) {
        // This method and disable are single-row updates and are not marked @Transactional. They
        // only change enabledFlag and fail if the id is unknown.
        DeviceUpgrade deviceUpgrade = deviceUpgradeMapper.selectByPrimaryKey(id);
        if (deviceUpgrade == null) {
            throw new BusinessException("指定程序升级信息不存在");
        }
        deviceUpgrade.setEnabledFlag("1");
        deviceUpgradeMapper.updateByPrimaryKeySelective(deviceUpgrade);
    }

    /**
     * 禁用设备程序升级信息
     *
     * @param id 需禁用的设备程序升级ID
     */
    public void disable(String id) {
        DeviceUpgrade deviceUpgrade = deviceUpgradeMapper.selectByPrimaryKey(id);
        if (deviceUpgrade == null) {
            throw new BusinessException("指定程序升级信息不存在");
        }
        deviceUpgrade.setEnabledFlag("0");
        deviceUpgradeMapper.updateByPrimaryKeySelective(deviceUpgrade);
    }

    /**
     * 分页查询设备程序升级列表
     *
     * @param condition 关键字
     * @param pageNum   页码
     * @param pageSize  分页大小
     * @return 分页数据
     */
    public Page<DeviceUpgradeExt> pageProgramUpgrades(String condition, Integer pageNum, Integer pageSize) {
        // As with the other paged queries, startPage applies only to the listProgramUpgrades call
        // made inside the lambda.
        return PageHelper.startPage(pageNum, pageSize)
                .doSelectPage(() -> deviceUpgradeMapper.listProgramUpgrades(condition));
    }

}
