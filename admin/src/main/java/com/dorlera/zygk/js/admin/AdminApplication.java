/*
 * Boots the Spring admin application, scanning beans under every com.dorlera package and
 * registering MyBatis mapper interfaces found in the listed dao.mapper packages.
 */
package com.dorlera.zygk.js.admin;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "com.dorlera")
@MapperScan({"com.dorlera.zygk.js.*.dao.mapper", "com.dorlera.base.*.dao.mapper"})
public class AdminApplication {

    public static void main(String[] args) {
        SpringApplication.run(AdminApplication.class, args);
    }
}
