/*
 * Wraps every controller method to check the live account status, log the request, write an audit
 * record and log the response. The status check runs first, so a disabled or locked account is
 * refused before anything is logged or the controller runs. The audit record is written on both
 * success and failure, but the response is logged only on success. The logging helpers catch their
 * own exceptions, so a logging problem never changes the request outcome, while status and
 * controller exceptions still reach GlobalExceptionHandler.
 */
package com.dorlera.zygk.js.admin.aop;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson2.JSON;
import com.dorlera.base.sys.dao.mapper.SysUserMapper;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.util.GetIpUtil;
import com.dorlera.common.util.WebUtilsPro;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.sys.service.AuditService;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ContentDisposition;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.LockedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.stereotype.Component;
import org.springframework.web.util.ContentCachingRequestWrapper;

/**
 *  日志打印
 */

@Component
@Aspect
public class RestApiLogAspect {

    private static final Logger log = LoggerFactory.getLogger(RestApiLogAspect.class);

    /**
     * Persists the success and failure operation records.
     */
    @Autowired
    private AuditService auditService;
    /**
     * Source of each user's current enabled and lock flags.
     */
    @Autowired
    private SysUserMapper sysUserMapper;

    /**
     * Matches any method of any type in a package named controller anywhere under com.dorlera, for
     * example com.dorlera.x.controller.FooController.list().
     */
    @Around("execution( * com.dorlera..controller.*.*(..))")
    public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
        //检查用户状态
        checkUserStatus();
        // Controller arguments are already resolved when this runs, so a JSON body has already
        // been read and, behind a ContentCachingRequestWrapper, cached for logging.
        loggingRequest();
        Object result;
        try {
            result = joinPoint.proceed();
        } catch (Throwable e) {
            //记录用户操作失败日志
            logSysOperation(joinPoint, e);
            // Rethrown unchanged after auditing, so GlobalExceptionHandler still sees the original
            // exception; the response is not logged on this path.
            throw e;
        }
        //记录用户操作日志
        logSysOperation(joinPoint, null);
        loggingResponse(result);
        return result;
    }

    /**
     * 	It remembers user's operation
     * @param joinPoint
     * @param e the exception the operation threw, null when it succeeded
     */
    private void logSysOperation(ProceedingJoinPoint joinPoint, Throwable e) {
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // Anonymous or non-User principals get no audit entry; the entry names the target's simple
        // class name and the invoked method, plus the exception message on failure.
        if (authentication != null && authentication.getPrincipal() instanceof User) {
            User user = (User) authentication.getPrincipal();
            if (e == null) {
                auditService.saveOperlogSuccess(user.getUsername(),joinPoint.getTarget().getClass().getSimpleName(), signature.getMethod().getName());
            } else {
                auditService.saveOperlogFail(user.getUsername(),joinPoint.getTarget().getClass().getSimpleName(), signature.getMethod().getName(), e.getMessage());
            }
        }
    }

    private void loggingRequest() {
        try{
            HttpServletRequest request = WebUtilsPro.getRequest();
            if (request == null) {
                log.warn("无法获取请求对象");
                return;
            }
            // CR and LF are removed so a query string cannot start a new log line; a missing query
            // gives an empty suffix.
            String queryString = Optional.ofNullable(request.getQueryString()).map(qs -> "?"+qs.replace("\r","").replace("\n","")).orElse("");
            log.info(">> 请求 {} {}, IP：{}", request.getMethod(), request.getRequestURI() + queryString, GetIpUtil.getIpAddr(request));

            String reqData;
            String contentType = request.getContentType();
            if (contentType != null && contentType.contains("application/json")) {
                // The input stream is already consumed, so only the wrapper's cache can supply the
                // body; an empty cache is logged as {}.
                if (request instanceof ContentCachingRequestWrapper) {
                    ContentCachingRequestWrapper cachingRequest = (ContentCachingRequestWrapper) request;
                    byte[] content = cachingRequest.getContentAsByteArray();
                    reqData = content.length > 0 ? new String(content, StandardCharsets.UTF_8) : "{}";
                }else{
                    reqData = "无法读取JSON入参（需配置ContentCachingRequestWrapper）";
                }
            }else{
                // 复制后再脱敏，不改动请求自身的参数
                Map<String, String[]> parameterMap = new LinkedHashMap<>();
                // Each value array is cloned, not just the map, because the masking below edits
                // arrays in place; null arrays stay null.
                request.getParameterMap().forEach((key, values) -> parameterMap.put(key, values == null ? null : values.clone()));
                clearParameterMap(parameterMap);
                reqData = JSON.toJSONString(parameterMap);
            }
            log.info(">>> 入参：{}", reqData);
        }catch (Exception e) {
            log.error("请求日志记录失败", e);
        }
    }

    private void loggingResponse(Object result) {
        try{
            if (result instanceof ResponseResult) {
                log.info("<< {}", JSON.toJSONString(result));
                return;
            }

            if (result instanceof ResponseEntity) {
                ResponseEntity<?> responseEntity = (ResponseEntity<?>) result;
                // Only octet-stream downloads are logged, by file name; other ResponseEntity
                // results and non-ResponseResult values are not logged.
                if (MediaType.APPLICATION_OCTET_STREAM.equals(responseEntity.getHeaders().getContentType())) {
                    String filename = Optional.of(responseEntity.getHeaders().getContentDisposition()).map(ContentDisposition::getFilename).orElse("");
                    // The name is URL-decoded as UTF-8, so "a%20b.xlsx" is logged as "a b.xlsx";
                    // an absent name logs as empty.
                    log.info("下载文件：{}", URLDecoder.decode(filename, String.valueOf(StandardCharsets.UTF_8)));
                }
            }
        }catch (Exception e) {
            log.error("返回日志记录失败", e);
        }
    }

    /**
     * Any key containing "password" in any letter case has every value masked, e.g.
     * newPassword=[x,y] becomes [******,******]; other values only lose CR and LF.
     */
    private static void clearParameterMap(Map<String, String[]> parameterMap) {
        parameterMap.forEach((key, values) -> {
            if (values == null) {
                return;
            }
            if (StrUtil.isNotBlank(key) && key.toLowerCase().contains("password")) {
                Arrays.fill(values, "******");
                return;
            }
            //去除换行
            for (int i = 0; i < values.length; i++) {
                values[i] = values[i].replace("\r","").replace("\n","");
            }
        });
    }


    /**
     * Reads the user's row on every call, so an account disabled or locked after login is refused
     * on its next request. enabledFlag "0" is tested before status "1", so a row matching both
     * reports disabled; a user with no row passes.
     */
    private void checkUserStatus(){
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication != null && authentication.getPrincipal() instanceof User) {
            User user = (User) authentication.getPrincipal();
            String userName = user.getUsername();
            //每次请求从数据库读取最新的用户状态
            SysUser sysUser = sysUserMapper.queryUserByUserName(userName);
            if(null != sysUser){
                if("0".equals(sysUser.getEnabledFlag())){
                    throw new DisabledException("用户状态异常");
                }else if("1".equals(sysUser.getStatus())){
                    throw new LockedException("用户状态异常");
                }
            }
        }
    }

}
