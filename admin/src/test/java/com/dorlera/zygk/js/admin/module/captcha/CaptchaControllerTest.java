/*
 * Requests a captcha with a new, not logged-in session, decodes the "data" field from Base64 into
 * an image, and checks that it is 120 pixels wide. It also checks that the code text is kept in
 * the session under verifyCode.
 */
package com.dorlera.zygk.js.admin.module.captcha;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.fastjson2.JSON;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

@SpringBootTest
@AutoConfigureMockMvc
class CaptchaControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void verifyCodeGivesReadableJpegAndKeepsTextInSession() throws Exception {
        // The same session object is read after the request to find the stored text.
        MockHttpSession session = new MockHttpSession();
        String body = mockMvc.perform(MockMvcRequestBuilders.get("/verifyCode").session(session))
                .andReturn().getResponse().getContentAsString();
        String data = JSON.parseObject(body).getString("data");
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(data)));
        assertNotNull(image);
        assertEquals(120, image.getWidth());
        // Only the length is checked: the text must be four characters long.
        assertEquals(4, ((String) session.getAttribute("verifyCode")).length());
    }
}
