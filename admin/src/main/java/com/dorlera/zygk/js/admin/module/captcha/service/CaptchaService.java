/*
 * Generates one image captcha per instance. Code and picture are fixed when the instance is
 * created, so a caller keeps the same instance to show the image and later check the text.
 */
package com.dorlera.zygk.js.admin.module.captcha.service;

import cn.hutool.captcha.CaptchaUtil;
import cn.hutool.captcha.LineCaptcha;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * 图形验证码：每个实例生成一组新的文字和图片
 */
public class CaptchaService {

    /**
     * Used both for the hutool captcha and for the RGB copy, so the two images are the same size.
     */
    private static final int WIDTH = 120;
    private static final int HEIGHT = 40;

    /**
     * Four code characters and twenty interference lines; built once per instance, so a new code
     * needs a new CaptchaService.
     */
    private final LineCaptcha captcha = CaptchaUtil.createLineCaptcha(WIDTH, HEIGHT, 4, 20);

    /**
     * 验证码图片（RGB，可直接写为JPEG）
     */
    public BufferedImage getImage() {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        // Copied at the origin with identical dimensions, so the whole captcha fills the new
        // image.
        graphics.drawImage(captcha.getImage(), 0, 0, null);
        // Releases the graphics context; the drawing is already complete.
        graphics.dispose();
        return image;
    }

    public String getText() {
        // Same code that is drawn in getImage(), so it is what the user's input is compared
        // against.
        return captcha.getCode();
    }
}
