/*
 * Active only when login.mode is cas, it completes the base security chain with CAS single
 * sign-on. Unauthenticated requests are redirected to the CAS login page. Requests to /callback
 * carry a ticket that CasAuthenticationFilter validates through CasAuthenticationProvider, loading
 * the user from the database. Username/password tokens go to LocalAuthenticationProvider in the
 * same ProviderManager. Bean methods call one another, and @Configuration proxying makes each such
 * call return the single shared instance.
 */
package com.dorlera.zygk.js.admin.config;

import com.dorlera.zygk.js.admin.security.CasLoginSuccessHandler;
import com.dorlera.zygk.js.admin.security.CasLogoutSuccessHandler;
import com.dorlera.zygk.js.admin.security.DbUserDetailService;
import com.dorlera.zygk.js.admin.security.LocalAuthenticationProvider;
import com.dorlera.zygk.js.admin.security.encoder.SM4PasswordEncoder;

import org.jasig.cas.client.validation.Cas20ServiceTicketValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.cas.ServiceProperties;
import org.springframework.security.cas.authentication.CasAssertionAuthenticationToken;
import org.springframework.security.cas.authentication.CasAuthenticationProvider;
import org.springframework.security.cas.web.CasAuthenticationEntryPoint;
import org.springframework.security.cas.web.CasAuthenticationFilter;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityCustomizer;
import org.springframework.security.core.userdetails.AuthenticationUserDetailsService;
import org.springframework.security.core.userdetails.UserDetailsByNameServiceWrapper;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.session.SessionAuthenticationStrategy;

@Configuration
@ConditionalOnProperty(name = "login.mode", havingValue = "cas")
@EnableWebSecurity
public class CasSecurityConfig  extends AbstractWebSecurityConfig{
    @Autowired
    private DbUserDetailService dbUserDetailService;

    @Autowired
    private IscProperties iscProperties;

    @Autowired
    private CasLoginSuccessHandler casLoginSuccessHandler;

    @Autowired
    private CasLogoutSuccessHandler casLogoutSuccessHandler;

    @Autowired
    private SM4PasswordEncoder sm4PasswordEncoder;

    @Override
    @Bean
    public WebSecurityCustomizer webSecurityCustomizer() {
        return super.webSecurityCustomizer();
    }

    @Override
    @Bean
    protected AuthenticationEntryPoint authenticationEntryPoint() {
        // Redirects unauthenticated requests to the CAS login URL, passing the service URL from
        // serviceProperties so CAS knows where to send the ticket.
        CasAuthenticationEntryPoint casAuthenticationEntryPoint = new CasAuthenticationEntryPoint();
        casAuthenticationEntryPoint.setLoginUrl(iscProperties.getIscServerLoginUrl());
        casAuthenticationEntryPoint.setServiceProperties(serviceProperties());
        return casAuthenticationEntryPoint;
    }

    @Bean
    public AuthenticationManager authenticationManager() {
        // CasAuthenticationProvider returns null for username/password tokens that are not CAS
        // tickets, so ProviderManager falls through to the local provider for those.
        return new ProviderManager(new AuthenticationProvider[]{casAuthenticationProvider(), localAuthenticationProvider()});
    }

    /**
     * 单点登录令牌（/sso/login）以用户名密码认证
     */
    @Bean
    public LocalAuthenticationProvider localAuthenticationProvider() {
        LocalAuthenticationProvider provider = new LocalAuthenticationProvider();
        provider.setPasswordEncoder(sm4PasswordEncoder);
        provider.setUserDetailsService(dbUserDetailService);
        return provider;
    }

    @Bean
    public CasAuthenticationProvider casAuthenticationProvider(){
        CasAuthenticationProvider provider = new CasAuthenticationProvider();
        //设置配置属性
        provider.setServiceProperties(serviceProperties());
        // Validates each service ticket against the CAS server at the configured prefix using the
        // CAS 2.0 protocol.
        provider.setTicketValidator(new Cas20ServiceTicketValidator(iscProperties.getIscServerUrlPrefix()));
        //此处传入userDetailService，即后台执行登录逻辑
        provider.setAuthenticationUserDetailsService(userDetailsService());
        // The key's hash is stored in each CasAuthenticationToken this provider issues, and tokens
        // presented later must carry the same hash.
        provider.setKey("casAuthProvider");
        return provider;
    }

    @Bean
    public AuthenticationUserDetailsService<CasAssertionAuthenticationToken> userDetailsService() {
        // Adapts the name-based dbUserDetailService so the user is loaded by the username in the
        // validated CAS assertion.
        return new UserDetailsByNameServiceWrapper<>(dbUserDetailService);
    }

    @Bean
    public ServiceProperties serviceProperties() {
        ServiceProperties serviceProperties = new ServiceProperties();
        serviceProperties.setService(iscProperties.getIscServiceCallbackUrl());
        // With renew off, CAS may issue a ticket from an existing CAS session without asking for
        // credentials again.
        serviceProperties.setSendRenew(false);
        return serviceProperties;
    }

    @Bean
    public CasAuthenticationFilter casAuthenticationFilter() {
        CasAuthenticationFilter filter = new CasAuthenticationFilter();
        filter.setAuthenticationManager(authenticationManager());
        // Only requests to /callback are treated as ticket submissions; the filter passes every
        // other request on.
        filter.setFilterProcessesUrl("/callback");
        //设置登录成功处理器
        filter.setAuthenticationSuccessHandler(casLoginSuccessHandler);
        return filter;
    }

    /**
     * CAS过滤器只在安全过滤链中执行
     */
    @Bean
    public FilterRegistrationBean<CasAuthenticationFilter> casAuthenticationFilterRegistration() {
        FilterRegistrationBean<CasAuthenticationFilter> registration = new FilterRegistrationBean<>(casAuthenticationFilter());
        // Spring Boot otherwise registers every Filter bean with the servlet container, which
        // would run this filter a second time outside the security chain.
        registration.setEnabled(false);
        return registration;
    }

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        super.configSecurityFilterChain(http);
        //添加单点登出
        http.logout().logoutUrl("/logout").logoutSuccessHandler(casLogoutSuccessHandler).permitAll()
                .and()
                .addFilter(casAuthenticationFilter());

        SecurityFilterChain chain = http.build();
        // Read after build because the shared session strategy only exists once the session
        // configurer has run; casAuthenticationFilter() returns the same bean added above, so CAS
        // logins also register sessions and obey the one-session limit.
        casAuthenticationFilter().setSessionAuthenticationStrategy(http.getSharedObject(SessionAuthenticationStrategy.class));
        return chain;
    }
}
