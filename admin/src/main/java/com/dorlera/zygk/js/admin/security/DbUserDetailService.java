/*
 * Builds the Spring Security user for a login name from the database. In cas mode, the incoming
 * name is first parsed out of the CAS response. Admins get a single catch-all authority; other
 * users get one RestGrantedAuthority per URL resource they hold. The enabled flag comes from the
 * user record, and the locked state comes from AuditService.unlockAccount.
 */
package com.dorlera.zygk.js.admin.security;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.dorlera.base.sys.dao.mapper.SysResourceMapper;
import com.dorlera.base.sys.dao.mapper.SysUserMapper;
import com.dorlera.base.sys.dao.model.SysResource;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.zygk.js.admin.module.sys.service.AuditService;
import com.dorlera.zygk.js.admin.utils.SysUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.stereotype.Component;

@Component
public class DbUserDetailService implements UserDetailsService {

    private static final Logger log = LoggerFactory.getLogger(DbUserDetailService.class);

    @Autowired
    private SysUserMapper sysUserMapper;
    @Autowired
    private SysResourceMapper sysResourceMapper;
    @Autowired
    private AuditService auditService;

    @Value("${login.mode}")
    private String loginMode;

    @Override
    public UserDetails loadUserByUsername(String username) {
        // loginMode is any configured text, and only the exact value "cas" triggers parsing. Any
        // other value uses the name as given.
        if ("cas".equals(loginMode)) {
            username = getCasUserName(username);
            log.debug("cas user:{}", username);
        }
        SysUser sysUser = sysUserMapper.queryUserByUserName(username);
        if (sysUser == null) {
            // An unknown name gets the same message as a wrong password, so a caller cannot tell
            // which of the two failed.
            throw new BusinessException("用户名或密码不正确，请重试！");
        }
        List<GrantedAuthority> authorities = new ArrayList<>();
        if (SysUtils.isAdmin(sysUser)) {
            authorities.add(new RestGrantedAuthority("/**", "ALL"));
        } else {
            List<SysResource> sysResources = sysResourceMapper.queryUserUrlResources(sysUser.getUserName());
            // A non-admin with no resources keeps the empty list, so the user can log in but is
            // granted no URLs.
            if (CollectionUtil.isNotEmpty(sysResources)) {
                authorities = sysResources.stream().map((e) -> new RestGrantedAuthority(e.getUrl(), e.getMethod())).collect(Collectors.toList());
            }
        }
        // Only the exact flag "1" enables the account. A null flag, "0" or any other value yields
        // a disabled user.
        boolean isEnabled = "1".equals(sysUser.getEnabledFlag());
        // The return value of unlockAccount is used directly as the accountNonLocked flag. False
        // makes Spring Security reject the login as locked.
        boolean isNonLocked = auditService.unlockAccount(sysUser);
        // The user is built with the resolved name, which in cas mode is the parsed one, not the
        // raw response. The expiry flags are fixed to true.
        return new User(username, sysUser.getPassword(), isEnabled, true, true, isNonLocked, authorities);
    }

    /**
     * The response is URL-decoded as UTF-8. If it is JSON, the iscUserSourceId field is the name;
     * otherwise the decoded text is the name. For example, %7B%22iscUserSourceId%22%3A%22u1%22%7D
     * gives u1, and plain u1 stays u1.
     */
    private String getCasUserName(String casResponse) {
        log.debug("cas server response:" + casResponse);
        String username = "";
        try {
            String deurl = URLDecoder.decode(casResponse, "UTF-8");
            if (JSON.isValid(deurl)) {
                JSONObject jo = JSON.parseObject(deurl);
                assert jo != null;
                // A JSON body without this field gives null, and the lookup then runs with a null
                // name.
                username = jo.getString("iscUserSourceId");
            } else {
                username = deurl;
            }
        } catch (Exception e) {
            // On a decoding or parsing error, the method logs it and returns the empty initial
            // value. The lookup then runs with that name instead of failing here.
            log.error("解析cas返回信息失败>>", e);
        }
        return username;
    }
}
