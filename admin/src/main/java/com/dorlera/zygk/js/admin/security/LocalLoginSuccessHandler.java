package com.dorlera.zygk.js.admin.security;

import com.dorlera.common.util.ResponseResultUtil;
import com.dorlera.common.vo.ResponseResult;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

/**
 * LocalLoginSuccessHandler 当本地登录成功时返回{@link com.dorlera.common.vo.ResponseResult}对象
 */
@Component
public class LocalLoginSuccessHandler extends AbstractLoginSuccessHandler {

    /**
     * 处理请求结果
     *
     * @param result 请求结果
     * @param request http request object.
     * @param response http response object.
     * @param authentication the authentication
     */
    @Override
    protected void handleResult(
            ResponseResult<?> result,
            HttpServletRequest request,
            HttpServletResponse response,
            Authentication authentication
    ) {
        // 返回登录结果
        ResponseResultUtil.writeResponseResult(response, result);
    }

}
