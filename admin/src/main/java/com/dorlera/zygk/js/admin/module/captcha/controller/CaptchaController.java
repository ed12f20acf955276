/*
 * Serves a new captcha on each GET /verifyCode. The captcha text is stored in the HTTP session
 * under VERIFY_CODE. The image is returned as a Base64 JPEG string inside a ResponseResult.
 */
package com.dorlera.zygk.js.admin.module.captcha.controller;

import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.captcha.service.CaptchaService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CaptchaController {

	private static final Logger log = LoggerFactory.getLogger(CaptchaController.class);

	/**
	 * Session attribute key under which the captcha text is stored.
	 */
	public static final String VERIFY_CODE = "verifyCode";

	@GetMapping("/verifyCode")
	public ResponseResult<?> verifyCode(HttpServletRequest request) {
		CaptchaService code = new CaptchaService();
		BufferedImage image = code.getImage();
		String text = code.getText();
		// getSession(true) creates a session if none exists. Each request overwrites the earlier
		// code, so only the text of the latest image is kept.
		final HttpSession session = request.getSession(true);
		session.setAttribute(VERIFY_CODE, text);
		try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();) {
			ImageIO.write(image, "JPEG", outputStream);
			// The result is bare Base64 of the JPEG bytes, with no data: URI prefix.
			String base64 = Base64.encodeBase64String(outputStream.toByteArray());
			return ResponseResult.successData(base64);
		} catch (IOException e) {
			log.error("图片转为base64失败>>", e);
			return null;
		}
	}

}
