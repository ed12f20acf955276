/*
 * Authenticates POST /sso/login requests that carry an SM4-encrypted JSON token in the "data"
 * parameter. The token is decrypted, and its SM3 signature over username, nonce and timestamp is
 * checked. The timestamp must fall within five minutes of server time, and the nonce must not have
 * been seen before. The user is then loaded, and the stored SM4 password is decrypted and
 * re-encrypted with the backend SM2 public key. This forms the credential that
 * SM4PasswordEncoder.matches expects, and it goes to the authentication manager. The success
 * handler is chosen once at startup from login.mode. Used nonces live in a static map shared by
 * all threads.
 */
package com.dorlera.zygk.js.admin.web.filter;

import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.asymmetric.KeyType;

import com.alibaba.excel.util.StringUtils;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.dorlera.base.sys.dao.mapper.SysUserMapper;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.exception.ParameterCheckFailedException;
import com.dorlera.zygk.js.admin.config.Sm2Config;
import com.dorlera.zygk.js.admin.security.CasLoginSuccessHandler;
import com.dorlera.zygk.js.admin.security.LocalLoginSuccessHandler;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.AbstractAuthenticationProcessingFilter;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;
import org.springframework.stereotype.Component;

@Component
public class SsoTokenFilter extends AbstractAuthenticationProcessingFilter {
    private static final Logger log = LoggerFactory.getLogger(SsoTokenFilter.class);

    /**
     * This key decrypts both the incoming token and the passwords stored in the user table.
     */
    @Value("${sm4.key}")
    private String sm4Key;

    @Value("${login.mode}")
    private String loginMode;

    /**
     * Maps each accepted nonce to its timestamp string. It is static and concurrent, so every
     * request thread shares one replay record.
     */
    private static final Map<String, String> NONCE_MAP = new ConcurrentHashMap<>();
    /**
     * The same window bounds which timestamps are accepted and how long nonces are kept.
     */
    private static final int TIME_WINDOW = 5; // 时间窗口（分钟）

    @Autowired
    private SysUserMapper sysUserMapper;

    @Autowired
    private LocalLoginSuccessHandler loginSuccessHandler;

    @Autowired
    private CasLoginSuccessHandler casLoginSuccessHandler;

    @Autowired
    private Sm2Config sm2Config;

    private static final AntPathRequestMatcher DEFAULT_ANT_PATH_REQUEST_MATCHER =
            new AntPathRequestMatcher("/sso/login", "POST");

    public SsoTokenFilter() {
        super(DEFAULT_ANT_PATH_REQUEST_MATCHER);
    }

    /**
     * Runs after injection, so both handlers are set. Any login.mode other than "local", in any
     * case, selects the CAS handler.
     */
    @PostConstruct
    public void init() {
        if (isLocalLogin()) {
            super.setAuthenticationSuccessHandler(loginSuccessHandler);
        } else {
            super.setAuthenticationSuccessHandler(casLoginSuccessHandler);
        }
    }

    @Autowired
    @Override
    public void setAuthenticationManager(@Lazy AuthenticationManager authenticationManager) {
        super.setAuthenticationManager(authenticationManager);
    }

    @Override
    public Authentication attemptAuthentication(HttpServletRequest request, HttpServletResponse response) {
        // 1. 检查请求方法
        if (!request.getMethod().equals("POST")) {
            throw new AuthenticationServiceException("认证方法不支持: " + request.getMethod());
        }
        // 2. 获取加密的Token
        String encData = request.getParameter("data");
        // A missing or blank token is rejected before any decryption is tried.
        if (StringUtils.isBlank(encData)) {
            throw new AuthenticationServiceException("认证凭据缺失");
        }

        String username;
        try {
            // Decryption, JSON parsing, signature checking and nonce checking all sit in this try.
            // Any failure becomes an AuthenticationServiceException.
            JSONObject json = decryptAndParse(encData);
            // 验签与提取用户名
            username = json.getString("username");
            String nonce = json.getString("nonce");
            String timestampStr = json.getString("timestamp");
            String sign = json.getString("sign");
            validateSignAndNonce(username, nonce, timestampStr, sign);
        } catch (BusinessException e) {
            // BusinessException messages are passed through unchanged. Other errors, such as bad
            // ciphertext, are logged and prefixed with a generic message.
            throw new AuthenticationServiceException(e.getMessage());
        } catch (Exception e) {
            log.error("Token验证失败: {}", e.getMessage(), e);
            throw new AuthenticationServiceException("Token验证失败：" + e.getMessage());
        }
        // The user lookup happens only after the token passes, so an unknown user is reported only
        // for a valid token.
        SysUser sysUser = Optional.ofNullable(sysUserMapper.queryUserByUserName(username)).orElseThrow(() -> new AuthenticationServiceException("用户不存在"));
        // 解密本地存储的密码，再用后台SM2公钥加密，交由认证管理器校验
        String plainPassword = SmUtil.sm4(sm4Key.getBytes()).decryptStr(sysUser.getPassword());
        // The result is hex SM2 ciphertext under the backend public key. This is the form that
        // SM4PasswordEncoder.matches decodes and decrypts with the private key before comparing it
        // with the stored password.
        String sm2EncPassword = SmUtil.sm2(null, sm2Config.getBackend().getPublicKey())
                .encryptHex(plainPassword, KeyType.PublicKey);
        // 构造凭证
        UsernamePasswordAuthenticationToken authRequest =
                UsernamePasswordAuthenticationToken.unauthenticated(username, sm2EncPassword);

        // Request details come from the authenticationDetailsSource inherited from the parent
        // filter.
        setDetails(request, authRequest);
        return this.getAuthenticationManager().authenticate(authRequest);
    }

    // 设置请求信息到认证对象
    protected void setDetails(HttpServletRequest request, UsernamePasswordAuthenticationToken authRequest) {
        authRequest.setDetails(this.authenticationDetailsSource.buildDetails(request));
    }

    /**
     * The token is SM4 ciphertext of a JSON object and is decrypted with the same sm4.key used for
     * passwords.
     */
    private JSONObject decryptAndParse(String encData) {
        String decryptStr = SmUtil.sm4(sm4Key.getBytes()).decryptStr(encData);
        return JSON.parseObject(decryptStr);
    }

    /**
     * The expected signature is the SM3 hex digest of the three fields joined with no separator,
     * for example "admin" + "n1" + the timestamp text. The nonce is recorded only after the
     * signature passes, so unsigned requests never use up a nonce.
     */
    private void validateSignAndNonce(String username, String nonce, String timestampStr, String sign) {
        String expectedSign = SmUtil.sm3(username + nonce + timestampStr);
        if (!expectedSign.equals(sign)) {
            throw new ParameterCheckFailedException("签名验证失败");
        }
        checkAndUpdateNonceMap(nonce, timestampStr);
    }

    /**
     * The timestamp must use the pattern yyyy-MM-dd HH:mm:ss in server local time. For example, at
     * 10:00:00 a timestamp of 09:54:59 is rejected and 10:04:00 is accepted.
     */
    private void checkAndUpdateNonceMap(String nonce, String timestampStr) {
        // 防重放验证
        LocalDateTime timestamp = LocalDateTimeUtil.parse(timestampStr, "yyyy-MM-dd HH:mm:ss");
        LocalDateTime now = LocalDateTime.now();

        // 检查时间戳是否在允许范围内
        if (timestamp.isBefore(now.minusMinutes(TIME_WINDOW)) ||
                timestamp.isAfter(now.plusMinutes(TIME_WINDOW))) {
            throw new ParameterCheckFailedException("时间戳超出有效范围");
        }
        // putIfAbsent checks and inserts in one atomic step. A non-null result means another
        // request already used this nonce.
        if (NONCE_MAP.putIfAbsent(nonce, timestampStr) != null) {
            throw new ParameterCheckFailedException("重复请求");
        }
        // Pruning runs only after a nonce is accepted. A pruned nonce's timestamp is already
        // outside the window, so replaying it still fails the time check.
        clearNonce();
    }

    /**
     * Scans the whole map and removes every entry whose stored timestamp is older than now minus
     * the window.
     */
    private void clearNonce() {
        LocalDateTime now = LocalDateTime.now();
        NONCE_MAP.entrySet().removeIf(entry -> {
            LocalDateTime requestTime = LocalDateTimeUtil.parse(entry.getValue(), "yyyy-MM-dd HH:mm:ss");
            return requestTime.isBefore(now.minusMinutes(TIME_WINDOW));
        });
    }

    private boolean isLocalLogin() {
        return "local".equalsIgnoreCase(loginMode);
    }

}
