/*
 * Manages back-office user accounts: creating, editing, deleting, enabling, disabling, locking,
 * password issue and change, paging and export. Writes go through the mappers to the user row, the
 * user-organization map and the user-role auth rows, and the link rows are replaced in full
 * whenever new ids are given. Passwords are stored as SM4 hex ciphertext under the sm4.key
 * property, and initPassword and updatePassWord both build the cipher from that key, so rows
 * written under an earlier key will not decrypt to the original password. Password changes arrive
 * as hex SM2 ciphertext and are decrypted with the backend private key.
 */
package com.dorlera.zygk.js.admin.module.sys.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.core.util.HexUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.symmetric.SymmetricCrypto;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.sys.dao.mapper.SysAuthMapper;
import com.dorlera.base.sys.dao.mapper.SysOperlogMapper;
import com.dorlera.base.sys.dao.mapper.SysOrganizationMapper;
import com.dorlera.base.sys.dao.mapper.SysUserMapper;
import com.dorlera.base.sys.dao.mapper.SysUserOrgMapMapper;
import com.dorlera.base.sys.dao.model.SysAuth;
import com.dorlera.base.sys.dao.model.SysOrganization;
import com.dorlera.base.sys.dao.model.SysOrganizationExt;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.base.sys.dao.model.SysUserExt;
import com.dorlera.base.sys.dao.model.SysUserOrgMap;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.common.util.PasswordUtils;
import com.dorlera.common.util.WebUtilsPro;
import com.dorlera.zygk.js.admin.config.Sm2Config;
import com.dorlera.zygk.js.admin.module.sys.vo.AddUser;
import com.dorlera.zygk.js.admin.module.sys.vo.EditUser;
import com.dorlera.zygk.js.admin.module.sys.vo.SysUserExcel;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring singleton. Apart from the injected mappers, services and key material it keeps no state,
 * so any request thread can call any method.
 */
@Service
public class SysUserService {

    @Autowired
    private SysUserMapper sysUserMapper;

    @Autowired
    private SysOrganizationMapper sysOrganizationMapper;

    @Autowired
    private SysUserOrgMapMapper sysUserOrgMapMapper;

    @Autowired
    private SysAuthMapper sysAuthMapper;

    @Autowired
    private SysOperlogMapper sysOperlogMapper;

    @Autowired
    private AuditService auditService;

    @Autowired
    private Sm2Config sm2Config;

    /**
     * The UTF-8 bytes of this property are used directly as the SM4 key, and SM4 takes a 16-byte
     * key, so the property must encode to exactly 16 bytes.
     */
    @Value("${sm4.key}")
    private String sm4Key;

    public SysUser queryByUserId(String userId){
        return sysUserMapper.selectByPrimaryKey(userId);
    }

    /**
     * PageHelper stores the paging in a thread-local and applies it to the first query run inside
     * doSelectPage, so the lambda must run only this one query.
     */
    public Page<SysUser> queryUsersByRole(String roleId, Integer pageNum, Integer pageSize){
        return PageHelper.startPage(pageNum, pageSize).doSelectPage(() -> sysUserMapper.queryUsersByRole(roleId));
    }

    /**
     * The rollback covers any exception, so the user row, its organization link and its role links
     * are saved together or not at all. The plain password is returned because only its ciphertext
     * is stored, and the caller has no other way to get it.
     */
    @Transactional(rollbackFor = Exception.class)
    public String addUser(AddUser addUser, SysUser loginUser) {

        //唯一性校验
        checkUniqueUserName(addUser.getUserName(), null);

        SysUser sysUser = new SysUser();
        sysUser.setId(IdGenerateUtil.getUUID());
        sysUser.setUserName(addUser.getUserName());
        sysUser.setEmail(addUser.getEmail());
        sysUser.setMobile(addUser.getMobile());
        //密码随机生成，8位
        String password = PasswordUtils.generateSecurePassword(8);
        sysUser.setPassword(initPassword(password));
        sysUser.setEnabledFlag(addUser.getEnabledFlag());
        // Status "0" means unlocked. lockUser sets "1" and unlockUser sets it back to "0".
        sysUser.setStatus("0"); //是否锁定默认为0
        sysUser.setType(addUser.getUserType());
        sysUser.setCreationDate(LocalDateTime.now());
        sysUser.setCreatedBy(loginUser.getUserName());
        sysUser.setRealName(addUser.getRealName());
        sysUser.setDataSource("local");
        sysUser.setLeaderLevel(addUser.getLeaderLevel());
        //记录密码创建变更时间
        sysUser.setPasswordUpdateTime(LocalDateTime.now());
        // The user row is inserted first because the organization and role rows below point to its
        // generated id.
        sysUserMapper.insertSelective(sysUser);

        //插入用户与组织映射表
        SysUserOrgMap sysUserOrgMap = new SysUserOrgMap();
        sysUserOrgMap.setId(IdGenerateUtil.getUUID());
        sysUserOrgMap.setUserId(sysUser.getId());
        sysUserOrgMap.setOrgId(addUser.getOrgId());
        sysUserOrgMapMapper.insertSelective(sysUserOrgMap);

        //循环插入用户与角色映射表数据
        String[] roleIds = addUser.getRoleIds().split(",");
        for (String roleId : roleIds) {
            SysAuth sysAuth = new SysAuth();
            sysAuth.setId(IdGenerateUtil.getUUID());
            sysAuth.setUserId(sysUser.getId());
            sysAuth.setRoleId(roleId);
            sysAuth.setType("user");
            sysAuth.setCreationDate(LocalDateTime.now());
            sysAuth.setCreatedBy(loginUser.getUserName());
            sysAuthMapper.insertSelective(sysAuth);
        }
        return password;
    }

    //SM4加密
    private String initPassword(String password) {
        SymmetricCrypto sm4 = SmUtil.sm4(sm4Key.getBytes(StandardCharsets.UTF_8));
        return sm4.encryptHex(password);
    }

    /**
     * The user is loaded first so that an unknown id gives a business error instead of a silent
     * no-op. The account named "admin" cannot be deleted.
     */
    public void deleteUser(String userId){
        SysUser user = sysUserMapper.selectByPrimaryKey(userId);
        if(user == null){
            throw new BusinessException("用户不存在！");
        }

        if("admin".equals(user.getUserName())){
            throw new BusinessException("不能删除admin用户！");
        }

        //删除用户-角色表中的用户相关数据
        sysUserMapper.deleteUserRoleInfoByUserId(userId);

        //删除用户-组织表的用户相关数据
        sysUserMapper.deleteUserOrgInfoByUserId(userId);

        sysUserMapper.deleteByPrimaryKey(userId);
    }

    /**
     * The edited user's own id is passed to the uniqueness check, so keeping the same user name is
     * not reported as a duplicate.
     */
    public void editUser(EditUser editUser, SysUser loginUser){

        //唯一性校验
        checkUniqueUserName(editUser.getUserName(), editUser.getId());

        SysUser sysUser = sysUserMapper.selectByPrimaryKey(editUser.getId());
        if(sysUser == null){
            throw new BusinessException("用户不存在！");
        }

        sysUser.setUserName(editUser.getUserName());
        sysUser.setRealName(editUser.getRealName());
        sysUser.setType(editUser.getUserType());
        sysUser.setMobile(editUser.getMobile());
        sysUser.setEmail(editUser.getEmail());
        sysUser.setEnabledFlag(editUser.getEnabledFlag());
        sysUser.setUpdateDate(LocalDateTime.now());
        sysUser.setUpdatedBy(loginUser.getUserName());
        sysUser.setLeaderLevel(editUser.getLeaderLevel());
        // The entity was loaded in full above, so fields that are not set here keep their stored
        // values, including the password and lock status.
        sysUserMapper.updateByPrimaryKeySelective(sysUser);

        // Roles are replaced only when ids are supplied. A blank value leaves the existing role
        // links untouched instead of clearing them.
        if(StrUtil.isNotBlank(editUser.getRoleIds())){
            //删除用户-角色表中已有的关联数据
            sysUserMapper.deleteUserRoleInfoByUserId(editUser.getId());

            //循环插入用户与角色映射表数据
            String[] split = editUser.getRoleIds().split(",");
            for (String roleId : split) {
                SysAuth sysAuth = new SysAuth();
                sysAuth.setId(IdGenerateUtil.getUUID());
                sysAuth.setUserId(editUser.getId());
                sysAuth.setRoleId(roleId);
                sysAuth.setType("user");
                sysAuth.setCreationDate(LocalDateTime.now());
                sysAuth.setCreatedBy(loginUser.getUserName());
                sysAuthMapper.insertSelective(sysAuth);
            }
        }

        // The organization link is handled the same way: it is replaced only when an org id is
        // given.
        if(StrUtil.isNotBlank(editUser.getOrgId())){
            //删除用户-组织表中已有的关联数据
            sysUserMapper.deleteUserOrgInfoByUserId(editUser.getId());

            SysUserOrgMap sysUserOrgMap = new SysUserOrgMap();
            sysUserOrgMap.setId(IdGenerateUtil.getUUID());
            sysUserOrgMap.setUserId(editUser.getId());
            sysUserOrgMap.setOrgId(editUser.getOrgId());
            sysUserOrgMapMapper.insertSelective(sysUserOrgMap);

        }

    }

    /**
     * Runs one paged query, then one parent-organization query per row, so each page costs
     * pageSize + 1 queries. Every row's organization must be non-null.
     */
    public Page<SysUserExt> pageUsers(String orgId, String realName, String userName, Integer pageNum, Integer pageSize){

        Page<SysUserExt> page = PageHelper.startPage(pageNum, pageSize).doSelectPage(() -> sysUserMapper.listUsers(orgId, realName, userName));
        //动态填充所属组织全路径名称
        for (SysUserExt sysUser : page.getResult()) {
            List<SysOrganization> organizations = sysOrganizationMapper.listParentOrganization(sysUser.getOrganization().getId());
            if(CollectionUtil.isNotEmpty(organizations)){
                // The names are joined in the order the mapper returns them; for example
                // ["HQ","Sales"] becomes "HQ--Sales". If no parents are found, the path stays
                // unset.
                sysUser.setOrgNamePath(organizations.stream().map(SysOrganization::getName).collect(Collectors.joining("--")));
            }
            //脱敏手机号
            sysUser.setMobile(DesensitizedUtil.mobilePhone(sysUser.getMobile()));
        }

        return page;
    }

    /**
     * Unlike pageUsers, this returns every match without paging, without organization paths and
     * without masked mobile numbers.
     */
    public List<SysUserExt> listUsers(String orgId, String realName, String userName){
        return sysUserMapper.listUsers(orgId, realName, userName);
    }

    /**
     * Replaces the password with a fresh random 8-character one and returns it in plain form so
     * the admin can pass it on.
     */
    public String resetPassword(String userId, SysUser loginUser){
        SysUser sysUser = sysUserMapper.selectByPrimaryKey(userId);
        if(sysUser == null){
            throw new BusinessException("用户不存在！");
        }

        sysUser.setUpdateDate(LocalDateTime.now());
        sysUser.setUpdatedBy(loginUser.getUserName());
        String password = PasswordUtils.generateSecurePassword(8);
        sysUser.setPassword(initPassword(password));
        //记录密码更新时间
        sysUser.setPasswordUpdateTime(LocalDateTime.now());
        sysUserMapper.updateByPrimaryKeySelective(sysUser);
        // The request is taken from the current thread, so this must run inside a web request for
        // the audit entry to be recorded.
        HttpServletRequest request = WebUtilsPro.getRequest();
        //添加操作日志--重置用户密码
        auditService.addResetPasswordLog(request, sysUser.getUserName());
        return password;
    }

    /**
     * Both arguments are hex SM2 ciphertext. A null public key is enough because the key pair is
     * only used to decrypt. sysUser must be the full stored row, because its password ciphertext
     * is what the old password is checked against.
     */
    @Transactional(rollbackFor = Exception.class)
    public void updatePassWord(SysUser sysUser, String newPassWord, String oldPassWord){
        //SM2解密
        byte[] decryptNewPassword = SmUtil.sm2(
                sm2Config.getBackend().getPrivateKey(),
                null
        ).decrypt(HexUtil.decodeHex(newPassWord));
        newPassWord = new String(decryptNewPassword, StandardCharsets.UTF_8);

        byte[] decryptOldPassword = SmUtil.sm2(
                sm2Config.getBackend().getPrivateKey(),
                null
        ).decrypt(HexUtil.decodeHex(oldPassWord));
        oldPassWord = new String(decryptOldPassword, StandardCharsets.UTF_8);

        SymmetricCrypto sm4 = SmUtil.sm4(sm4Key.getBytes(StandardCharsets.UTF_8));
        //密码校验
        if (!PasswordUtils.isStrongPassword(newPassWord)){
            throw new BusinessException("密码至少包含数字、小写字母、大写字母和特殊字符中的三种且长度必须不小于8位！");
        }

        if (newPassWord.equals(oldPassWord))
            throw new BusinessException("新密码与原密码相同！");

        // The check is case-sensitive. For user "zhang", the new password "Zhang@123" passes,
        // while "zhang@123" is rejected.
        if (newPassWord.contains(sysUser.getUserName()))
            throw new BusinessException("密码中不可包含用户名！");

        // The stored hex is decrypted and compared in plain text. A row whose password was
        // encrypted under another key fails here or throws.
        if(!sm4.decryptStr(sysUser.getPassword(), StandardCharsets.UTF_8).equals(oldPassWord)) throw new BusinessException("原密码错误！");

        sysUser.setUpdateDate(LocalDateTime.now());
        // The user changes their own password, so they are recorded as the updater.
        sysUser.setUpdatedBy(sysUser.getUserName());
        sysUser.setPassword(sm4.encryptHex(newPassWord));
        //记录密码更新时间
        sysUser.setPasswordUpdateTime(LocalDateTime.now());
        sysUserMapper.updateByPrimaryKeySelective(sysUser);
        HttpServletRequest request = WebUtilsPro.getRequest();
        //添加操作日志--用户修改密码
        auditService.addChangePasswordLog(request, sysUser.getUserName());
    }

    /**
     * Loads the user, then looks up the user's organization by user name. Enabling is refused only
     * when that organization exists and its flag is "0".
     */
    public void enableUser(String userId, SysUser loginUser){
        SysUser sysUser = sysUserMapper.selectByPrimaryKey(userId);
        if(sysUser == null){
            throw new BusinessException("用户不存在！");
        }

        //当启用某个用户时，查询该用户所属组织是否可用，不可用则无法进行启用操作
        SysOrganizationExt sysOrganization = sysOrganizationMapper.getOrgByUserName(sysUser.getUserName());
        if(sysOrganization != null && sysOrganization.getEnabledFlag().equals("0")){
            throw new BusinessException("该用户所属组织处于禁用状态，不可启用！");
        }

        sysUser.setUpdateDate(LocalDateTime.now());
        sysUser.setUpdatedBy(loginUser.getUserName());
        sysUser.setEnabledFlag("1");
        sysUserMapper.updateByPrimaryKeySelective(sysUser);
    }

    /**
     * No lookup is done here: a fresh entity with only id, audit fields and flag is written, and
     * the selective update skips the null fields. An unknown id therefore raises no error.
     */
    public void disableUser(String userId, SysUser loginUser){
        SysUser sysUser = new SysUser();
        sysUser.setId(userId);
        sysUser.setUpdateDate(LocalDateTime.now());
        sysUser.setUpdatedBy(loginUser.getUserName());
        sysUser.setEnabledFlag("0");
        sysUserMapper.updateByPrimaryKeySelective(sysUser);
    }

    /**
     * Sets status "1" (locked). Like unlockUser, it raises a business error if the user is
     * missing.
     */
    public void lockUser(String userId, SysUser loginUser){
        SysUser sysUser = sysUserMapper.selectByPrimaryKey(userId);
        if(sysUser == null){
            throw new BusinessException("用户不存在！");
        }

        sysUser.setUpdateDate(LocalDateTime.now());
        sysUser.setUpdatedBy(loginUser.getUserName());
        sysUser.setStatus("1");
        sysUserMapper.updateByPrimaryKeySelective(sysUser);
    }

    public void unlockUser(String userId, SysUser loginUser){
        SysUser sysUser = sysUserMapper.selectByPrimaryKey(userId);
        if(sysUser == null){
            throw new BusinessException("用户不存在！");
        }

        sysUser.setUpdateDate(LocalDateTime.now());
        sysUser.setUpdatedBy(loginUser.getUserName());
        sysUser.setStatus("0");
        sysUserMapper.updateByPrimaryKeySelective(sysUser);
    }

    /**
     * addUser passes a null id and editUser passes the edited user's id. Any count above zero
     * rejects the name as a duplicate.
     */
    private void checkUniqueUserName(String userName, String id){
        long l = sysUserMapper.countUser(userName, id);
        if(l > 0){
            throw new BusinessException("账号重复!");
        }
    }

    /**
     * Applies the same filters as listUsers and turns each row into an export record. Num is
     * 1-based, so the third user gets 3.
     */
    public List<SysUserExcel> batchExportUsers(String orgId, String realName, String userName) {
        List<SysUserExcel> excels = new ArrayList<>();
        List<SysUserExt> sysUsers = sysUserMapper.listUsers(orgId, realName, userName);
        if(CollectionUtil.isNotEmpty(sysUsers)){
            for (int i = 0; i < sysUsers.size(); i++) {
                SysUserExcel excel = new SysUserExcel();
                excel.setNum(i + 1);
                excel.setRealName(sysUsers.get(i).getRealName());
                excel.setUserName(sysUsers.get(i).getUserName());
                //脱敏手机号
                excel.setMobile(DesensitizedUtil.mobilePhone(sysUsers.get(i).getMobile()));
                excel.setDataSource(sysUsers.get(i).getDataSource());
                excel.setRoleName(sysUsers.get(i).getRoleName());
                excel.setLeaderLevelName(sysUsers.get(i).getLeaderLevelName());
                // As in pageUsers, this is one extra query per exported row, and every user must
                // have an organization.
                List<SysOrganization> organizations = sysOrganizationMapper.listParentOrganization(sysUsers.get(i).getOrganization().getId());
                if(CollectionUtil.isNotEmpty(organizations)){
                    excel.setOrgNamePath(organizations.stream().map(SysOrganization::getName).collect(Collectors.joining("--")));
                }
                // Only "1" is shown as enabled. "0", null or any other value is shown as disabled.
                excel.setEnabledFlag("1".equals(sysUsers.get(i).getEnabledFlag()) ? "启用" : "禁用");
                excels.add(excel);
            }
        }
        return excels;
    }

    /**
     * userIds is comma-separated, for example "u1,u2". A blank value passes null to the mapper
     * instead of an empty list.
     */
    public List<SysUserExcel> exportUsers(String userIds) {
        List<SysUserExcel> excels = new ArrayList<>();
        List<SysUserExt> sysUsers = sysUserMapper.listByUserIds(StrUtil.isNotBlank(userIds) ? Arrays.asList(userIds.split(",")) : null);
        if(CollectionUtil.isNotEmpty(sysUsers)){
            for (int i = 0; i < sysUsers.size(); i++) {
                SysUserExcel excel = new SysUserExcel();
                excel.setNum(i + 1);
                excel.setRealName(sysUsers.get(i).getRealName());
                excel.setUserName(sysUsers.get(i).getUserName());
                //脱敏手机号
                excel.setMobile(DesensitizedUtil.mobilePhone(sysUsers.get(i).getMobile()));
                excel.setDataSource(sysUsers.get(i).getDataSource());
                excel.setRoleName(sysUsers.get(i).getRoleName());
                excel.setLeaderLevelName(sysUsers.get(i).getLeaderLevelName());
                List<SysOrganization> organizations = sysOrganizationMapper.listParentOrganization(sysUsers.get(i).getOrganization().getId());
                if(CollectionUtil.isNotEmpty(organizations)){
                    excel.setOrgNamePath(organizations.stream().map(SysOrganization::getName).collect(Collectors.joining("--")));
                }
                excel.setEnabledFlag("1".equals(sysUsers.get(i).getEnabledFlag()) ? "启用" : "禁用");
                excels.add(excel);
            }
        }
        return excels;
    }

    /**
     * Returns "1" when fewer than two logins are on record, "2" when the password is more than 90
     * days old, and otherwise "0".
     */
    public String checkUserInfo(SysUser sysUser){

        String status = "0";
        //按登录日志次数及密码更新时间判断用户状态
        Integer count = sysOperlogMapper.loginCountUser(sysUser.getUserName());
        // This check runs first, so a user with only one recorded login gets "1" even if their
        // password is also older than 90 days.
        if(count < 2){
            status = "1";
            return status;
        }

        // The 90 days are counted from the last password set. With five logins and a password set
        // 100 days ago, the result is "2"; at 89 days it is "0".
        if (LocalDateTime.now().isAfter(sysUser.getPasswordUpdateTime().plusDays(90))){
            status = "2";
            return status;
        }

        return status;
    }
}
