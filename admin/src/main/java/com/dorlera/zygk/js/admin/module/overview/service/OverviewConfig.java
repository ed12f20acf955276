/*
 * Binds the overview.cityOrgIds list from Spring configuration properties, with Lombok generating
 * the accessors the service reads.
 */
package com.dorlera.zygk.js.admin.module.overview.service;

import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "overview")
public class OverviewConfig {
    List<String> cityOrgIds;
}
