/*
 * Customises Spring MVC for the admin application. The class registers a fastjson2 writer for JTS
 * Polygon values as soon as it loads. It also declares the session registry and the session event
 * publisher, and keeps SsoTokenFilter out of the servlet container's own filter chain. Finally it
 * adds the @CurrentUser argument resolver and places a fastjson2 JSON converter ahead of Spring's
 * default converters.
 */
package com.dorlera.zygk.js.admin.config;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.support.config.FastJsonConfig;
import com.alibaba.fastjson2.support.spring.http.converter.FastJsonHttpMessageConverter;
import com.dorlera.zygk.js.admin.config.serializer.PolygonSerializer;
import com.dorlera.zygk.js.admin.web.filter.SsoTokenFilter;
import com.dorlera.zygk.js.admin.web.resolver.CurrentUserArgumentResolver;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.locationtech.jts.geom.Polygon;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.security.core.session.SessionRegistryImpl;
import org.springframework.security.web.session.HttpSessionEventPublisher;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebConfig implements WebMvcConfigurer {

    static {
        // Runs once, when the class is loaded, and registers on fastjson2's global JSON entry
        // point rather than on the converter built below.
        JSON.register(Polygon.class, new PolygonSerializer());
    }

    /**
     * Static so Spring can create it without first instantiating this configuration class; the
     * registry tracks sessions by id.
     */
    @Bean
    public static SessionRegistryImpl sessionRegistry() {
        return new SessionRegistryImpl();
    }

    @Bean
    public static HttpSessionEventPublisher httpSessionEventPublisher() {
        return new HttpSessionEventPublisher();
    }

    /**
     * 单点登录过滤器只在安全过滤链中执行
     */
    @Bean
    public FilterRegistrationBean<SsoTokenFilter> ssoTokenFilterRegistration(SsoTokenFilter ssoTokenFilter) {
        // Spring Boot registers every Filter bean with the servlet container by default.
        FilterRegistrationBean<SsoTokenFilter> registration = new FilterRegistrationBean<>(ssoTokenFilter);
        // Disabling the registration stops the container from running the filter on its own, so it
        // runs once, inside the security chain, rather than twice.
        registration.setEnabled(false);
        return registration;
    }

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        // Lets controller parameters annotated with @CurrentUser receive the session's user
        // object.
        resolvers.add(new CurrentUserArgumentResolver());
    }

    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        FastJsonHttpMessageConverter converter = new FastJsonHttpMessageConverter();
        FastJsonConfig config = new FastJsonConfig();
        // Pattern uses a 24-hour clock and pads each field to two digits, except the four-digit
        // year.
        config.setDateFormat("yyyy-MM-dd HH:mm:ss");
        config.setCharset(StandardCharsets.UTF_8);
        converter.setFastJsonConfig(config);
        // Limited to application/json, so other media types fall through to the default
        // converters.
        converter.setSupportedMediaTypes(List.of(MediaType.APPLICATION_JSON));
        // Index 0 puts this converter first, so Spring picks it over its default JSON converter
        // for application/json bodies.
        converters.add(0, converter);
    }
}
