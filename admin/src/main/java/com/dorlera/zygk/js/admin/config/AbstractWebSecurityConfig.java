/*
 * Shared Spring Security setup for the admin app; a subclass supplies the login entry point and
 * calls configSecurityFilterChain from its own SecurityFilterChain bean. Static assets and a few
 * public paths skip security entirely. Other requests are authorised by RestAccessDecisionManager
 * with CustomSecurityMetadataSource, and each user is limited to one session through the shared
 * SessionRegistryImpl, which SsoTokenFilter logins use as well.
 */
package com.dorlera.zygk.js.admin.config;

import com.dorlera.zygk.js.admin.security.CommonAccessDeniedHandler;
import com.dorlera.zygk.js.admin.security.CustomSecurityMetadataSource;
import com.dorlera.zygk.js.admin.security.RestAccessDecisionManager;
import com.dorlera.zygk.js.admin.web.filter.SsoTokenFilter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.security.access.AccessDecisionManager;
import org.springframework.security.config.annotation.ObjectPostProcessor;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityCustomizer;
import org.springframework.security.core.session.SessionRegistryImpl;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;
import org.springframework.security.web.access.intercept.FilterSecurityInterceptor;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.security.web.authentication.session.CompositeSessionAuthenticationStrategy;

public abstract class AbstractWebSecurityConfig {

    @Autowired
    private CommonAccessDeniedHandler commonAccessDeniedHandler;
    @Autowired
    private SessionRegistryImpl sessionRegistry;
    @Autowired
    private SsoTokenFilter ssoTokenFilter;

    @Bean
    WebSecurityCustomizer webSecurityCustomizer() {
        // Ignored paths bypass the whole filter chain, so no security context exists for them,
        // unlike the permitAll paths below, which still pass through every filter.
        return web -> web.ignoring()
                .antMatchers("/verifyCode","/", "/index.html",
                        "/assets/**",
                        "/*.ico",
                        "/*.js",
                        "/document/**",
                        "/static/**",
                        "/*.svg",
                        "/*.json",
                        "/callback/nginx/auth");
    }


    /**
     * Not a bean: each call returns a new instance, and it is called when the interceptor is
     * post-processed.
     */
    public AccessDecisionManager accessDecisionManager(){
        return new RestAccessDecisionManager();
    }

    public FilterInvocationSecurityMetadataSource securityMetadataSource(){
        return new CustomSecurityMetadataSource();
    }

    /**
     * Only registers configuration on http; the post-processors take effect when the caller later
     * builds it.
     */
    protected void configSecurityFilterChain(HttpSecurity http) throws Exception{
        //在UsernamePasswordAuthenticationFilter过滤器之前添加单点登录filter
        http.addFilterBefore(ssoTokenFilter,UsernamePasswordAuthenticationFilter.class);

        http.authorizeRequests()
                .antMatchers("/sso/login","/callback","/error").permitAll()
                .anyRequest().authenticated()
                .withObjectPostProcessor(new ObjectPostProcessor<FilterSecurityInterceptor>() {
                    @Override
                    public <O extends FilterSecurityInterceptor> O postProcess(O object) {
                        // Replaces the interceptor's decision manager and metadata source, so
                        // access is decided from CustomSecurityMetadataSource's attributes rather
                        // than from the expression source the matchers above built.
                        object.setAccessDecisionManager(accessDecisionManager());
                        object.setSecurityMetadataSource(securityMetadataSource());
                        return object;
                    }
                })
                .and()
                .cors().disable()
                .csrf().disable()
                // 解决 X-Frame-Options 问题
                .headers().frameOptions().sameOrigin()
                .and()
                .exceptionHandling().authenticationEntryPoint(authenticationEntryPoint())
                .accessDeniedHandler(commonAccessDeniedHandler)
                .and()
                .sessionManagement()
                //是否允许多处登录
                .maximumSessions(1).sessionRegistry(sessionRegistry)
                .and()
                //单点登录同样登记会话、控制多处登录
                .withObjectPostProcessor(new ObjectPostProcessor<CompositeSessionAuthenticationStrategy>() {
                    @Override
                    public <O extends CompositeSessionAuthenticationStrategy> O postProcess(O object) {
                        // Runs when the session configurer builds its strategy during
                        // http.build(), giving SsoTokenFilter the same composite strategy, with
                        // the one-session limit and shared registry, used for other logins.
                        ssoTokenFilter.setSessionAuthenticationStrategy(object);
                        return object;
                    }
                });
    }

    /**
     * 添加返回登录页面的处理
     * @return
     */
    protected abstract AuthenticationEntryPoint authenticationEntryPoint();

}
