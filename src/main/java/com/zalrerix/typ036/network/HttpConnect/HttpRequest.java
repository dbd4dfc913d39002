/*
 * Fields added with param() are kept in insertion order, URL-encoded into one form body, and
 * POSTed; the reply body is read from the input or error stream depending on status and parsed as
 * JSON into an HttpResponse. Every failure path (no connection, time-out, a body that is not JSON)
 * ends in a response with code -1 rather than an exception, so callers only check the code.
 * param() returns this, so a request is built in one chained expression.
 */
package com.zalrerix.typ036.network.HttpConnect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One backend call: a form POST to HttpUrl.baseUrl + path. The name is the tag the reply is
 * handed back with (BaseActivity.sendHttpRequest runs execute() off the main thread).
 */
public class HttpRequest {
    private final String name;
    private final String path;
    /**
     * A repeated key replaces its value but keeps the place it was first added in the body.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public HttpRequest(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    /** Adds a form field; a null value is sent as an empty one. */
    public HttpRequest param(String key, Object value) {
        // For example, param("accountType", 1) stores "1" and param("userId", null) stores "".
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    /** Blocking: sends the form and parses the JSON reply. */
    public HttpResponse execute() {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The separator goes only between pairs; with no params the body is empty and
                // still POSTed.
                if (body.length() > 0) {
                    body.append('&');
                }
                // Both key and value are encoded, so "a b&c" is sent as "a+b%26c" and cannot split
                // into extra fields.
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(HttpUrl.baseUrl + path).openConnection();
            // A connect or read taking longer than 10 s throws an IOException, which the outer
            // catch turns into code -1.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The stream is closed before asking for the status, so the whole body is sent first.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int status = conn.getResponseCode();
            // For status 400 and up the body comes from the error stream, which can be null; that
            // case parses an empty text.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = in == null ? "" : readAll(in);
            try {
                JSONObject reply = JSON.parseObject(text);
                // A null parse result falls through to the HTTP-status response below.
                if (reply != null) {
                    // A reply without "code" gives 0, not -1; for example
                    // {"code":200,"message":"ok","data":"x"} gives code 200 and data "x".
                    return new HttpResponse(reply.getIntValue("code"), reply.getString("message"), reply.get("data"));
                }
            } catch (JSONException ignored) {
                // not JSON: reported below with the HTTP status
            }
            // For example, a 502 with an HTML body gives code -1 and message "HTTP 502 Bad
            // Gateway".
            return new HttpResponse(-1, "HTTP " + status + " " + conn.getResponseMessage(), null);
        } catch (IOException e) {
            return new HttpResponse(-1, e.getMessage(), null);
        } finally {
            if (conn != null) {
                // Runs on every return path, including the error ones.
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        // Closes the stream it is given, so the caller need not.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding once at the end keeps multi-byte UTF-8 characters intact even when they
            // span two 4096-byte reads.
            return out.toString("UTF-8");
        }
    }
}
