/*
 * Configures Spring Security for local, database-backed login, and is active only when the
 * property login.mode equals "local". Authentication goes through a single provider that loads
 * users with DbUserDetailService and checks passwords with the SM4 encoder. The filter chain first
 * takes the shared settings from the parent class, then adds form login and logout wired to the
 * injected success, failure and logout handlers.
 */
package com.dorlera.zygk.js.admin.config;

import com.dorlera.zygk.js.admin.security.DbUserDetailService;
import com.dorlera.zygk.js.admin.security.LocalAuthenticationEntryPoint;
import com.dorlera.zygk.js.admin.security.LocalAuthenticationProvider;
import com.dorlera.zygk.js.admin.security.LocalLoginFailureHandler;
import com.dorlera.zygk.js.admin.security.LocalLoginSuccessHandler;
import com.dorlera.zygk.js.admin.security.LocalLogoutSuccessHandler;
import com.dorlera.zygk.js.admin.security.encoder.SM4PasswordEncoder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityCustomizer;
import org.springframework.security.web.SecurityFilterChain;

@Configuration
@ConditionalOnProperty(name = "login.mode", havingValue = "local")
@EnableWebSecurity
public class LocalSecurityConfig extends AbstractWebSecurityConfig {

    @Autowired
    private DbUserDetailService dbUserDetailService;
    @Autowired
    private LocalLoginSuccessHandler loginSuccessHandler;
    @Autowired
    private LocalLogoutSuccessHandler logoutSuccessHandler;
    @Autowired
    private LocalLoginFailureHandler loginFailureHandler;
    @Autowired
    private SM4PasswordEncoder sm4PasswordEncoder;

    /**
     * Re-declared here so that the parent's customizer is also registered as a bean of this
     * configuration.
     */
    @SuppressWarnings("deprecation")
    @Override
    @Bean
    public WebSecurityCustomizer webSecurityCustomizer() {
        return super.webSecurityCustomizer();
    }

    /**
     * Holds only the local provider, so every authentication through this manager checks database
     * users against SM4-encoded passwords.
     */
    @Bean
    public AuthenticationManager authenticationManager() {
        return new ProviderManager(localAuthenticationProvider());
    }

    @Bean
    public LocalAuthenticationProvider localAuthenticationProvider() {
        // Both dependencies are set before the provider is returned, so the provider is never
        // handed out without an encoder or a user source.
        LocalAuthenticationProvider myAuthenticationProvider = new LocalAuthenticationProvider();
        // 设置密码编码器
        myAuthenticationProvider.setPasswordEncoder(sm4PasswordEncoder);
        // 设置userDetailsService
        myAuthenticationProvider.setUserDetailsService(dbUserDetailService);
        return myAuthenticationProvider;
    }

    /**
     * Replaces the parent's entry point with the local variant for this login mode.
     */
    @Override
    @Bean
    public LocalAuthenticationEntryPoint authenticationEntryPoint(){
        return new LocalAuthenticationEntryPoint();
    }

    @SuppressWarnings("deprecation")
    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // The parent settings are applied to the same builder first, and build() runs last,
        // because HttpSecurity cannot be configured further once it has been built.
        super.configSecurityFilterChain(http);

        // Credentials are posted to /login while /index.html is the login page, and permitAll lets
        // unauthenticated requests reach both the login and the logout URLs.
        http.formLogin()
                .loginPage("/index.html")
                .loginProcessingUrl("/login")
                .permitAll()
                .successHandler(loginSuccessHandler)
                .failureHandler(loginFailureHandler)
                .and()
                .logout()
                .logoutUrl("/logout")
                .logoutSuccessHandler(logoutSuccessHandler)
                .permitAll();

        return http.build();
    }
}
