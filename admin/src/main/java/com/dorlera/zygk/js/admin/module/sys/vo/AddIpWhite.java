/*
 * Request body for adding one IP address to the whitelist entries of several accounts. Bean
 * Validation checks it before use.
 */
package com.dorlera.zygk.js.admin.module.sys.vo;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

public class AddIpWhite {

    @NotEmpty(message = "用户账号集合不能为空")
    private List<String> userNames;

    @NotBlank(message = "ip地址不能为空")
    private String ip;

    public List<String> getUserNames() {
        return userNames;
    }

    public String getIp() {
        return ip;
    }

    public void setUserNames(List<String> userNames) {
        this.userNames = userNames;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
