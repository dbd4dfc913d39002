/*
 * Answers the app's form POSTs on a free loopback port from memory only. No account is looked up
 * and no SMS or mail is sent. Every reply, errors included, goes out with HTTP status 200, and the
 * outcome is only in the JSON "code".
 */
package com.zalrerix.typ036.host;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's HTTP backend (a server; not served by any registry). It listens on
 * 127.0.0.1 and answers the app's form POSTs to getBaseUrl() + "<lang>/" + path with
 * {"code":..,"message":..,"data":..}: user/getUserPassword, user/verifyEmailCode (a 6-digit code,
 * printed as the mail would bring it), user/editUserEmail (checks that code) and
 * device/getProductionInfoByTuYa (the URL of a guide page it serves under /guide/).
 */
public class BackendStandIn {
    private final HttpServer server;
    private final String host = InetAddress.getLoopbackAddress().getHostAddress();
    private final Random random = new SecureRandom();
    /** Codes mailed and not yet used, by email. */
    private final Map<String, String> emailCodes = new ConcurrentHashMap<>();

    public BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::handleApi);
        server.createContext("/guide/", this::handleGuide);
        server.start();
    }

    /** What the app's typ036.api_base_url is set to. */
    public String getBaseUrl() {
        return root() + "/api/";
    }

    public void close() {
        server.stop(0);
    }

    private String root() {
        return "http://" + host + ":" + server.getAddress().getPort();
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(readBody(exchange));
        System.out.println("BACKEND <- " + exchange.getRequestMethod() + " " + path + " " + form);
        JSONObject reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply = result(405, "POST expected", null);
        } else {
            reply = answer(path.substring(path.lastIndexOf('/') + 1), form);
        }
        send(exchange, "application/json; charset=utf-8", reply.toJSONString());
    }

    private JSONObject answer(String name, Map<String, String> form) {
        switch (name) {
            case "getUserPassword": {
                String account = form.getOrDefault("account", "");
                String type = form.get("accountType");
                if (account.isEmpty()) {
                    return result(400, "account is empty", null);
                }
                if (!"1".equals(type) && !"2".equals(type)) {
                    return result(400, "unknown account type " + type, null);
                }
                String way = "1".equals(type) ? "by SMS " : "";
                // The reply says the password was sent, but nothing is sent. Any non-empty account
                // with type 1 or 2 gets this success.
                return result(200, "The password has been sent " + way + "to " + account, null);
            }
            case "verifyEmailCode": {
                String email = form.getOrDefault("email", "");
                if (!email.contains("@")) {
                    return result(400, "invalid email", null);
                }
                // The code only goes to stdout and the in-memory map. A second request for the
                // same email replaces the first code, and a restart loses all codes.
                String code = String.format("%06d", random.nextInt(1000000));
                emailCodes.put(email, code);
                System.out.println("BACKEND email code for " + email + ": " + code);
                return result(200, "sent", null);
            }
            case "editUserEmail": {
                String email = form.getOrDefault("email", "");
                String code = form.get("code");
                if (code == null || !code.equals(emailCodes.get(email))) {
                    return result(400, "wrong verification code", null);
                }
                emailCodes.remove(email);
                return result(200, "email changed", email);
            }
            case "getProductionInfoByTuYa": {
                String userId = form.getOrDefault("userId", "");
                // The URL points back at this server's own /guide/ page, which shows the same
                // fixed steps for every user id.
                return result(200, "ok", root() + "/guide/" + URLEncoder.encode(userId, StandardCharsets.UTF_8) + ".html");
            }
            default:
                return result(404, "unknown request " + name, null);
        }
    }

    private void handleGuide(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String userId = escape(path.substring("/guide/".length()).replaceFirst("\\.html$", ""));
        System.out.println("BACKEND <- GET " + path);
        send(exchange, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>TYP036 product guide</title></head><body><h1>TYP036 product guide</h1>"
                + "<p>Guide for user " + userId + ".</p><ol>"
                + "<li>Put the station against a wall and plug it in.</li>"
                + "<li>Place the robot on the station to charge it fully.</li>"
                + "<li>Add the robot in the app: join its hotspot, then enter your home Wi-Fi.</li>"
                + "<li>Empty the dust box from the app when the station is connected.</li>"
                + "</ol></body></html>");
    }

    private static JSONObject result(int code, String message, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
