// Stand-in of the ISC/CAS sign-in server (CAS 2.0 /login, /serviceValidate, /logout) on the JDK's HTTP server.
package com.dorlera.stub.cas;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the ISC/CAS sign-in server, for running {@code login.mode: cas} on this machine.
 * CAS 2.0 protocol under {@code /cas}: {@code /login} (sign-in form, issues a one-time service
 * ticket and redirects to the service), {@code /serviceValidate} (validates a ticket; the user is
 * the URL-encoded JSON {@code {"iscUserSourceId":"<name>"}} that the ISC server answers with) and
 * {@code /logout}. Any non-blank user name signs in; the password is not checked.
 * Start: {@code java -jar stubs/cas-server/target/cas-server-1.0.0.jar [port]} (default 8443).
 */
public final class CasServerStub {

    private static final String COOKIE = "CASTGC";

    /** service ticket -> {user, service} */
    private final Map<String, String[]> serviceTickets = new ConcurrentHashMap<>();
    /** ticket-granting ticket (cookie) -> user */
    private final Map<String, String> grantingTickets = new ConcurrentHashMap<>();

    private CasServerStub() {
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("CAS stand-in listening on http://localhost:" + server.getAddress().getPort() + "/cas");
    }

    public static HttpServer start(int port) throws IOException {
        CasServerStub stub = new CasServerStub();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/cas/login", stub::login);
        server.createContext("/cas/serviceValidate", stub::serviceValidate);
        server.createContext("/cas/logout", stub::logout);
        server.start();
        return server;
    }

    private void login(HttpExchange ex) throws IOException {
        Map<String, String> params = params(ex.getRequestURI().getRawQuery());
        String user = grantingTickets.get(cookie(ex, ""));
        if ("POST".equals(ex.getRequestMethod())) {
            params.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            user = params.getOrDefault("username", "").trim();
            if (user.isEmpty()) {
                send(ex, 200, "text/html", form(params.get("service"), "请输入用户名"));
                return;
            }
            String tgt = "TGT-" + UUID.randomUUID();
            // Ticket-granting tickets stay in memory until logout and never time out in this stub,
            // whereas real CAS servers expire them.
            grantingTickets.put(tgt, user);
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + tgt + "; Path=/cas; HttpOnly");
        }
        // The protocol's renew and gateway parameters are ignored here: a valid cookie always
        // signs in again, and a visitor without one always gets the form.
        String service = params.get("service");
        if (user == null) {
            send(ex, 200, "text/html", form(service, ""));
        } else if (service == null || service.isEmpty()) {
            send(ex, 200, "text/html", page("已登录：" + escape(user)));
        } else {
            // Service tickets never expire by time in this stub and are removed only when
            // validated, whereas CAS servers give them a short lifetime.
            String ticket = "ST-" + UUID.randomUUID();
            serviceTickets.put(ticket, new String[]{user, service});
            ex.getResponseHeaders().add("Location", service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket);
            send(ex, 302, "text/html", "");
        }
    }

    private void serviceValidate(HttpExchange ex) throws IOException {
        Map<String, String> params = params(ex.getRequestURI().getRawQuery());
        String ticket = params.getOrDefault("ticket", "");
        String[] issued = serviceTickets.remove(ticket);
        String body;
        // A missing ticket, a missing service and a service mismatch all answer INVALID_TICKET
        // here. The CAS 2.0 protocol uses INVALID_REQUEST and INVALID_SERVICE for those cases.
        if (issued == null || !issued[1].equals(params.get("service"))) {
            body = "<cas:authenticationFailure code=\"INVALID_TICKET\">Ticket " + escape(ticket)
                    + " not recognized</cas:authenticationFailure>";
        } else {
            String iscUser = URLEncoder.encode("{\"iscUserSourceId\":\"" + issued[0].replace("\\", "\\\\").replace("\"", "\\\"") + "\"}",
                    StandardCharsets.UTF_8);
            body = "<cas:authenticationSuccess><cas:user>" + iscUser + "</cas:user></cas:authenticationSuccess>";
        }
        send(ex, 200, "text/xml", "<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\">" + body + "</cas:serviceResponse>");
    }

    private void logout(HttpExchange ex) throws IOException {
        grantingTickets.remove(cookie(ex, ""));
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=/cas; Max-Age=0");
        String service = params(ex.getRequestURI().getRawQuery()).get("service");
        send(ex, 200, "text/html", page("已退出统一认证" + (service == null ? ""
                : "。<a href=\"" + escape(service) + "\">返回应用</a>")));
    }

    private static String form(String service, String message) {
        return page("<form method=\"post\" action=\"/cas/login\">"
                + "<p>" + escape(message) + "</p>"
                + "<input type=\"hidden\" name=\"service\" value=\"" + escape(service == null ? "" : service) + "\">"
                + "<p>用户名 <input name=\"username\"></p><p>密码 <input name=\"password\" type=\"password\"></p>"
                + "<p><button type=\"submit\">登录</button></p></form>");
    }

    private static String page(String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>统一认证（测试替身）</title></head><body>"
                + content + "</body></html>";
    }

    private static String cookie(HttpExchange ex, String missing) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && COOKIE.equals(kv[0])) {
                    return kv[1];
                }
            }
        }
        return missing;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
