/*
 * Runs the full application in CAS login mode against a CAS server started on a free local port.
 * One test walks the ticket flow from redirect through sign-in, ticket validation, a protected
 * request and logout. The other test posts an SM4-encrypted SSO payload to /sso/login. Server URLs
 * are registered as dynamic properties before the context starts, and the server is stopped after
 * all tests.
 */
package com.dorlera.zygk.js.admin.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.hutool.crypto.SmUtil;

import com.alibaba.fastjson2.JSON;
import com.dorlera.stub.cas.CasServerStub;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

/**
 * login.mode=cas switches the application's login to the CAS flow for this context.
 */
@SpringBootTest(properties = "login.mode=cas")
@AutoConfigureMockMvc
class CasSecurityConfigTest {

    /**
     * Callback URL CAS redirects back to; it is also the service parameter sent on login.
     */
    private static final String SERVICE = "http://localhost/callback";
    /**
     * Static because it is started from a static method before the Spring context exists.
     */
    private static HttpServer casServer;

    @Autowired
    private MockMvc mockMvc;

    /**
     * Same SM4 key the application uses to decrypt /sso/login payloads.
     */
    @Value("${sm4.key}")
    private String sm4Key;

    @DynamicPropertySource
    static void isc(DynamicPropertyRegistry registry) throws Exception {
        // Port 0 lets the OS pick a free port; the real port is read back from the server address.
        casServer = CasServerStub.start(0);
        String cas = "http://localhost:" + casServer.getAddress().getPort() + "/cas";
        registry.add("isc.server-url-prefix", () -> cas);
        registry.add("isc.server-login-url", () -> cas + "/login");
        registry.add("isc.service-url-prefix", () -> "http://localhost");
        registry.add("isc.service-callback-url", () -> SERVICE);
    }

    @AfterAll
    static void stop() {
        // Zero delay: stops immediately once all tests have run.
        casServer.stop(0);
    }

    @Test
    void signInThroughTheCasServerAndOut() throws Exception {
        String cas = "http://localhost:" + casServer.getAddress().getPort() + "/cas";
        String service = URLEncoder.encode(SERVICE, StandardCharsets.UTF_8);
        // An unauthenticated request to a protected URL must redirect to CAS login carrying the
        // encoded callback as service.
        mockMvc.perform(get("/config/param/"))
                .andExpect(redirectedUrl(cas + "/login?service=" + service));

        // A real HTTP call outside MockMvc; the default HttpClient does not follow redirects, so
        // the 302 from CAS is observed directly.
        HttpResponse<String> signIn = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(cas + "/login"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("username=admin&password=x&service=" + service)).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(302, signIn.statusCode());
        String location = signIn.headers().firstValue("Location").orElseThrow();
        // The redirect must carry a service ticket with the ST- prefix appended to the callback
        // URL.
        assertTrue(location.startsWith(SERVICE + "?ticket=ST-"), location);

        MockHttpSession session = new MockHttpSession();
        // Following the ticket URL validates the ticket with CAS, stores the user in the session
        // and redirects to the front-end root.
        mockMvc.perform(get(location).session(session))
                .andExpect(redirectedUrl("http://localhost/#/"));
        assertNotNull(session.getAttribute("user"));
        // pageNum and pageSize request the first page with one row.
        mockMvc.perform(get("/config/param/").session(session).param("pageNum", "1").param("pageSize", "1"))
                .andExpect(jsonPath("$.success").value(true));
        // Passes the session id as access_token without attaching the session itself.
        mockMvc.perform(get("/callback/nginx/auth").param("access_token", session.getId()))
                .andExpect(status().isOk());
        // 票据只能用一次
        mockMvc.perform(get(location).session(new MockHttpSession()))
                .andExpect(status().isUnauthorized());

        // Logout sends the browser on to CAS logout with the application's index page as service.
        mockMvc.perform(get("/logout").session(session))
                .andExpect(redirectedUrl(cas + "/logout?service=http://localhost/index"));
    }

    @Test
    void ssoTokenLogsInInCasMode() throws Exception {
        // Fresh random nonce for each run, signed together with the user name and timestamp.
        String nonce = UUID.randomUUID().toString();
        // Current local time in the same yyyy-MM-dd HH:mm:ss pattern the JSON converter uses.
        String ts = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Payload: JSON with username, nonce, timestamp and sign, where sign is the SM3 hash of
        // "admin" + nonce + timestamp; the JSON is SM4-encrypted with the configured key bytes and
        // hex-encoded.
        String data = SmUtil.sm4(sm4Key.getBytes()).encryptHex(JSON.toJSONString(Map.of("username", "admin",
                "nonce", nonce, "timestamp", ts, "sign", SmUtil.sm3("admin" + nonce + ts))));
        MockHttpSession session = new MockHttpSession();
        // Sent as the data form parameter; success redirects to the front-end root.
        mockMvc.perform(post("/sso/login").session(session).param("data", data))
                .andExpect(redirectedUrl("http://localhost/#/"));
        // A successful SSO login stores the user in the session, as in the CAS ticket flow.
        assertNotNull(session.getAttribute("user"));
    }
}
