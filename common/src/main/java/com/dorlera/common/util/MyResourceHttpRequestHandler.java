/*
 * Serves a file that a caller has stored in the request attribute ATTR_FILE. Spring's
 * ResourceHttpRequestHandler does the writing, so Range requests and response headers are handled
 * by the parent class.
 */
package com.dorlera.common.util;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;

/**
 * 以请求属性 {@link #ATTR_FILE} 指定的文件作为资源输出（支持 Range 分段请求）
 */
@Component
public class MyResourceHttpRequestHandler extends ResourceHttpRequestHandler {

    public static final String ATTR_FILE = "MyResourceHttpRequestHandler.file";

    @Override
    protected Resource getResource(HttpServletRequest request) {
        // The caller must put a java.io.File under ATTR_FILE before passing the request here,
        // since the attribute is cast to File.
        return new FileSystemResource((File) request.getAttribute(ATTR_FILE));
    }
}
