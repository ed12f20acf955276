/*
 * Writes audit records through SysOperlogMapper and keeps per-user login-failure counts that drive
 * account locking. Each log method builds a SysOperlog with a snowflake id, the current time, the
 * client IP and ipSource "1". It uses evtType "1" for login, logout and password events and "2"
 * for general operations, and evtResult "1" for success and "0" for failure. lockAccount raises a
 * failure counter and sets user status "1" with an expiry once a configured threshold is reached.
 * unlockAccount flips status back to "0" after that expiry has passed, and resetFailTimes clears
 * the counter.
 */
package com.dorlera.zygk.js.admin.module.sys.service;

import cn.hutool.core.util.StrUtil;

import com.dorlera.base.config.dao.mapper.ConfigParamMapper;
import com.dorlera.base.sys.dao.mapper.SysLoginFailMapper;
import com.dorlera.base.sys.dao.mapper.SysOperlogMapper;
import com.dorlera.base.sys.dao.mapper.SysUserMapper;
import com.dorlera.base.sys.dao.model.SysLoginFail;
import com.dorlera.base.sys.dao.model.SysOperlog;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.util.GetIpUtil;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.common.util.WebUtilsPro;

import java.time.LocalDateTime;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuditService {

    /**
     * Inside the record-building methods, a local SysOperlog variable also named log shadows this
     * field, so log there refers to the record.
     */
    private final static Logger log = LoggerFactory.getLogger(AuditService.class);

    @Autowired
    private SysOperlogMapper sysOperlogMapper;
    @Autowired
    private SysLoginFailMapper loginFailMapper;
    /**
     * This supplies the two tunable values read by lockAccount: the failure threshold and the lock
     * duration.
     */
    @Autowired
    private ConfigParamMapper configParamMapper;
    @Autowired
    private SysUserMapper sysUserMapper;

    /**
     * 记录登录成功的事件
     */
    public void saveLoginLogSuccess(HttpServletRequest request) {
        SysOperlog log = new SysOperlog();
        log.setId(IdGenerateUtil.genSnowId());
        // The user name is read from the "username" request parameter, so it is whatever the
        // client submitted, even for an account that does not exist.
        log.setUserName(request.getParameter("username"));
        log.setActionName("用户登录");
        log.setPoint("login");
        log.setIpAddr(GetIpUtil.getIpAddr(request));
        log.setCreationDate(LocalDateTime.now());
        log.setEvtType("1"); //登录日志
        // "1" marks success here, and the failure variants below set "0".
        log.setEvtResult("1");
        // Every method in this class records ipSource "1".
        log.setIpSource("1");
        sysOperlogMapper.insertSelective(log);
    }

    /**
     * 记录登录失败的事件
     */
    public void saveLoginLogFail(HttpServletRequest request, String exMsg) {
        SysOperlog log = new SysOperlog();
        log.setId(IdGenerateUtil.genSnowId());
        log.setUserName(request.getParameter("username"));
        log.setActionName("用户登录");
        log.setPoint("login");
        log.setIpAddr(GetIpUtil.getIpAddr(request));
        log.setCreationDate(LocalDateTime.now());
        log.setEvtType("1"); //登录日志
        log.setEvtResult("0");
        // The exception message is stored only on failure records; the success variants leave
        // exMsg unset.
        log.setExMsg(exMsg);
        log.setIpSource("1");
        sysOperlogMapper.insertSelective(log);
    }

    /**
     * 保存登出日志
     */
    public void saveLogoutLog(HttpServletRequest request, String username) {
        SysOperlog log = new SysOperlog();
        log.setId(IdGenerateUtil.genSnowId());
        // Unlike the login methods, the user name is passed in by the caller instead of being read
        // from request parameters.
        log.setUserName(username);
        log.setActionName("用户登出");
        log.setPoint("logout");
        log.setIpAddr(GetIpUtil.getIpAddr(request));
        log.setCreationDate(LocalDateTime.now());
        log.setEvtType("1"); //登录日志
        log.setEvtResult("1");
        log.setIpSource("1");
        sysOperlogMapper.insertSelective(log);
    }

    /**
     * 修改密码日志
     *
     * @param request
     * @param username
     */
    public void addChangePasswordLog(HttpServletRequest request, String username) {
        SysOperlog log = new SysOperlog();
        log.setId(IdGenerateUtil.genSnowId());
        log.setUserName(username);
        log.setActionName("修改密码");
        log.setPoint("updatePassWord");
        log.setIpAddr(GetIpUtil.getIpAddr(request));
        log.setCreationDate(LocalDateTime.now());
        // Password changes and resets are filed under the same evtType "1" as login events.
        log.setEvtType("1"); //登录日志
        log.setEvtResult("1");
        log.setIpSource("1");
        sysOperlogMapper.insertSelective(log);
    }

    /**
     * 重置密码日志
     *
     * @param request
     * @param username
     */
    public void addResetPasswordLog(HttpServletRequest request, String username) {
        SysOperlog log = new SysOperlog();
        log.setId(IdGenerateUtil.genSnowId());
        log.setUserName(username);
        log.setActionName("重置密码");
        log.setPoint("resetPassWord");
        log.setIpAddr(GetIpUtil.getIpAddr(request));
        log.setCreationDate(LocalDateTime.now());
        log.setEvtType("1"); //登录日志
        log.setEvtResult("1");
        log.setIpSource("1");
        sysOperlogMapper.insertSelective(log);
    }

    /**
     * 保存权限日志
     *
     * @param request
     * @param userName
     * @param msg
     */
    public void savePermissionLog(HttpServletRequest request, String userName, String msg) {
        SysOperlog log = new SysOperlog();
        log.setId(IdGenerateUtil.genSnowId());
        log.setUserName(userName);
        log.setActionName(msg);
        // Here the point field holds the request URI, whereas the login and password methods use
        // fixed names such as "login".
        log.setPoint(request.getRequestURI());
        log.setIpAddr(GetIpUtil.getIpAddr(request));
        log.setCreationDate(LocalDateTime.now());
        log.setEvtType("1");
        // Permission records are always stored as failures, and msg fills both the action name and
        // exMsg.
        log.setEvtResult("0");
        log.setExMsg(msg);
        log.setIpSource("1");
        sysOperlogMapper.insertSelective(log);
    }

    /**
     * 保存系统日志(正常请求)
     */
    public void saveOperlogSuccess(String username, String className, String methodName) {
        // The request is fetched from the current thread rather than passed in, and the assert
        // below is only evaluated when the JVM runs with assertions enabled.
        HttpServletRequest request = WebUtilsPro.getRequest();
        SysOperlog log = new SysOperlog();
        log.setId(IdGenerateUtil.genSnowId());
        assert request != null;
        log.setActionName(request.getRequestURI());
        log.setIpAddr(GetIpUtil.getIpAddr(request));
        // The point is built as class name plus method name, for example
        // "SysUserController.addUser".
        log.setPoint(className + "." + methodName);
        log.setUserName(username);
        log.setCreationDate(LocalDateTime.now());
        log.setEvtType("2"); //操作日志
        log.setEvtResult("1");
        log.setIpSource("1");
        sysOperlogMapper.insertSelective(log);
    }

    /**
     * 记录操作失败日志
     */
    public void saveOperlogFail(String username, String className, String methodName, String exMsg) {
        HttpServletRequest request = WebUtilsPro.getRequest();
        SysOperlog log = new SysOperlog();
        log.setId(IdGenerateUtil.genSnowId());
        assert request != null;
        log.setActionName(request.getRequestURI());
        log.setIpAddr(GetIpUtil.getIpAddr(request));
        log.setPoint(className + "." + methodName);
        log.setUserName(username);
        log.setCreationDate(LocalDateTime.now());
        log.setEvtType("2"); //操作日志
        log.setEvtResult("0");
        log.setExMsg(exMsg);
        log.setIpSource("1");
        sysOperlogMapper.insertSelective(log);
    }

    /**
     * 锁定账号
     *
     * @param userName
     * @param remark
     */
    public void lockAccount(String userName, String remark) {
        SysUser sysUser = sysUserMapper.queryUserByUserName(userName);
        // For an unknown user name nothing is recorded, so failures against accounts that do not
        // exist never create counters.
        if (null != sysUser) {
            // The mapper selects a recent failure record for the user; when it returns none, a new
            // record is started with a count of 1.
            SysLoginFail loginFail = loginFailMapper.getFailRecordInLastHoursByUserName(userName);
            int failTimes;
            if (null == loginFail) {
                failTimes = 1;
                loginFail = new SysLoginFail();
                loginFail.setId(IdGenerateUtil.genSnowId());
                loginFail.setUserName(userName);
                loginFail.setFailTimes(failTimes);
                loginFail.setLastLoginTime(LocalDateTime.now());
                loginFail.setRemark(remark);
                loginFailMapper.insertSelective(loginFail);
            } else {
                // A null stored count is treated as 0, so a record with failTimes 2 becomes 3, and
                // one with null becomes 1.
                failTimes = (loginFail.getFailTimes() == null ? 0 : loginFail.getFailTimes()) + 1;
                loginFail.setFailTimes(failTimes);
                loginFail.setLastLoginTime(LocalDateTime.now());
                loginFail.setRemark(remark);
                loginFailMapper.updateByPrimaryKey(loginFail);
            }
            //当错误次数达到阈值时，锁定用户，否则只记录
            String allowFailTimes = configParamMapper.queryValueByNameKey("account.login.failed.times");
            if (StrUtil.isBlank(allowFailTimes)) {
                allowFailTimes = "3";
            }
            // Because the test is >=, every failure after the threshold is reached sets the lock
            // again and pushes the expiry forward from now.
            if (failTimes >= Integer.parseInt(allowFailTimes)) {
                // Only id, status and lock expiry are set on this object, so the selective update
                // leaves the user's other columns untouched.
                SysUser updateUser = new SysUser();
                updateUser.setStatus("1");
                updateUser.setId(sysUser.getId());
                String lockDuration = configParamMapper.queryValueByNameKey("account.login.failed.lock.duration");
                if (StrUtil.isBlank(lockDuration)) {
                    lockDuration = "20";
                }
                // The duration is in minutes and defaults to 20; a lock set at 10:00 with the
                // default expires at 10:20.
                updateUser.setLockExpireTime(LocalDateTime.now().plusMinutes(Long.parseLong(lockDuration)));
                sysUserMapper.updateByPrimaryKeySelective(updateUser);
            }
        }
    }

    /**
     * 解锁用户
     */
    public boolean unlockAccount(SysUser sysUser) {
        // Only status "0" counts as unlocked; any other value, including null, goes through the
        // expiry check.
        boolean nonLock = "0".equals(sysUser.getStatus());
        if (!nonLock) {
            LocalDateTime lockExpireTime = sysUser.getLockExpireTime();
            // The lock is lifted only when an expiry is set and strictly in the past, so a null
            // expiry keeps the account locked.
            if (lockExpireTime != null && LocalDateTime.now().isAfter(lockExpireTime)) {
                SysUser updateUser = new SysUser();
                updateUser.setId(sysUser.getId());
                updateUser.setStatus("0");
                // Only the status is reset here; the stored expiry and the failure counter are
                // left as they are.
                sysUserMapper.updateByPrimaryKeySelective(updateUser);
                nonLock = true;
            }
        }
        // The result is true when the account was unlocked on entry or has just been released.
        return nonLock;
    }

    /**
     * 当登录成功时，将登录失败次数重置
     *
     * @param username
     */
    public void resetFailTimes(String username) {
        loginFailMapper.resetFailTimes(username);
    }

}
