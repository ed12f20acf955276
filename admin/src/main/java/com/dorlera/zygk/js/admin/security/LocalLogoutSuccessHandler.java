/*
 * Handles a successful logout from the local logout service. It saves a logout log for the
 * authenticated user through the parent class and then writes a plain success result to the
 * response.
 */
package com.dorlera.zygk.js.admin.security;

import com.dorlera.common.util.ResponseResultUtil;
import com.dorlera.common.vo.ResponseResult;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

/**
 * LocalLogoutSuccessHandler 当本地提供的登出服务成功时处理登出成功信息
 */
@Component
public class LocalLogoutSuccessHandler extends AbstractLogoutHandler {

    /**
     * The log is saved before the success result is written, so the log step still runs when the
     * response is produced.
     */
    @Override
    public void onLogoutSuccess(HttpServletRequest request,
                                HttpServletResponse response,
                                Authentication authentication) {
        // 保存登出日志
        saveLogoutLog(authentication);

        // 返回登出结果
        ResponseResultUtil.writeResponseResult(response, ResponseResult.success());
    }

}
