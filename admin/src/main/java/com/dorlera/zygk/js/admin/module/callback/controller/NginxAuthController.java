/*
 * Checks an access token for an auth callback at /callback/nginx/auth. It looks the token up as a
 * session id in Spring Security's SessionRegistry. A blank token, or an unknown, expired or
 * principal-less session, gets 403 with a reason. Otherwise the reply is 200, with the principal's
 * toString() in the reason field.
 */
package com.dorlera.zygk.js.admin.module.callback.controller;

import cn.hutool.core.util.StrUtil;

import com.dorlera.zygk.js.admin.module.callback.vo.NginxAuthVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.session.SessionInformation;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/callback/nginx")
public class NginxAuthController {

	private static final Logger log = LoggerFactory.getLogger(NginxAuthController.class);

	@Autowired
	private SessionRegistry sessionRegistry;

	@RequestMapping("/auth")
	public ResponseEntity<NginxAuthVo> auth(String access_token) {
		if (StrUtil.isBlank(access_token)) {
			return new ResponseEntity<NginxAuthVo>(new NginxAuthVo("token不能为空"), HttpStatus.FORBIDDEN);
		}
		SessionInformation information = sessionRegistry.getSessionInformation(access_token);
		// An expired session can still be held by the registry, so it is refused here explicitly.
		if (information == null || information.isExpired()) {
			return new ResponseEntity<NginxAuthVo>(new NginxAuthVo("token不能为空"), HttpStatus.FORBIDDEN);
		}
		Object principal = information.getPrincipal();
		if (principal == null) {
			return new ResponseEntity<NginxAuthVo>(new NginxAuthVo("无效token"), HttpStatus.FORBIDDEN);
		}
		return new ResponseEntity<NginxAuthVo>(new NginxAuthVo(principal.toString()), HttpStatus.OK);
	}

}
