/*
 * Writes a ResponseResult straight to a servlet response as a UTF-8 JSON body serialized by
 * fastjson2.
 */
package com.dorlera.common.util;

import com.alibaba.fastjson2.JSON;
import com.dorlera.common.vo.ResponseResult;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;

public class ResponseResultUtil {

    private ResponseResultUtil() {
    }

    /**
     * 以JSON形式输出返回结果
     */
    public static void writeResponseResult(HttpServletResponse response, ResponseResult<?> result) {
        // Charset and content type must be set before getWriter is called, because the servlet
        // writer fixes its encoding at that moment. The HTTP status is left as it is.
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        try {
            response.getWriter().write(JSON.toJSONString(result));
            response.getWriter().flush();
        } catch (IOException e) {
            // Wrapped as unchecked so callers need not declare IOException.
            throw new UncheckedIOException(e);
        }
    }
}
