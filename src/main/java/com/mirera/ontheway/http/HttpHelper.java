/*
 * Sends the app's HTTP requests through OkHttpUtils: POST, PUT, PATCH and DELETE go through one
 * private send path that builds a JsonRequest, and fetch goes through ContentRequestBuilder
 * instead. Each request gets the login token header and has its address passed through backendUrl
 * first. When the ontheway.backend system property is set, the address's scheme and host are
 * swapped for it. initHttpClient installs the shared client with its timeouts, so it belongs at
 * startup before requests are made.
 */
package com.mirera.ontheway.http;

import com.mirera.ontheway.global.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求：JSON 文本请求体，登录 token 放在请求头 token 中。
 * 设置了系统属性 ontheway.backend 时，用它替换每个地址的 scheme 和 host[:port]。
 */
public class HttpHelper {
    public static final String BACKEND_PROPERTY = "ontheway.backend";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Connect waits 15 seconds; reads and writes wait 20 seconds each. The client is handed to
     * OkHttpUtils, which later requests use.
     */
    public static void initHttpClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(client);
    }

    /** POST，请求体通常为空 */
    public static void postJson(Object tag, String url, String json, StringCallback callback) {
        // postJson, postString and submit all send an identical POST; they differ only in name.
        send("POST", tag, url, json, callback);
    }

    /** POST JSON 文本 */
    public static void postString(Object tag, String url, String json, StringCallback callback) {
        send("POST", tag, url, json, callback);
    }

    public static void submit(Object tag, String url, String json, StringCallback callback) {
        send("POST", tag, url, json, callback);
    }

    public static void put(Object tag, String url, String json, StringCallback callback) {
        send("PUT", tag, url, json, callback);
    }

    public static void patch(Object tag, String url, String json, StringCallback callback) {
        send("PATCH", tag, url, json, callback);
    }

    public static void delete(Object tag, String url, String json, StringCallback callback) {
        send("DELETE", tag, url, json, callback);
    }

    /** GET，请求体不发送 */
    public static void fetch(Object tag, String url, String json, StringCallback callback) {
        // A null json becomes empty content, as in send. The token header and the backend rewrite
        // are applied here the same way.
        new ContentRequestBuilder()
                .content(json == null ? "" : json)
                .mediaType(JSON_TYPE)
                .url(backendUrl(url))
                .tag(tag)
                .addHeader("token", token())
                .build()
                .execute(callback);
    }

    private static void send(String method, Object tag, String url, String json, StringCallback callback) {
        // The header is always present, even when nobody is logged in, because token() never
        // returns null.
        Map<String, String> headers = Collections.singletonMap("token", token());
        new JsonRequest(method, backendUrl(url), tag, headers, json == null ? "" : json).build().execute(callback);
    }

    /**
     * Returns an empty string when there is no application context or no stored token, so a
     * request is never built with a null header value.
     */
    private static String token() {
        String token = MyApplication.getContext() == null ? null : MyApplication.getToken();
        return token == null ? "" : token;
    }

    /** 按 ontheway.backend 设置替换地址的 scheme 和 host[:port]，保留路径和查询 */
    public static String backendUrl(String url) {
        // Read on every call, so setting or clearing the property takes effect for the next
        // request without a restart.
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty() || url == null) {
            return url;
        }
        if (backend.endsWith("/")) {
            backend = backend.substring(0, backend.length() - 1);
        }
        int schemeEnd = url.indexOf("://");
        // The path search starts after "://" so the slashes of the scheme are skipped; an address
        // with no scheme is searched from its start.
        int pathStart = url.indexOf('/', schemeEnd < 0 ? 0 : schemeEnd + 3);
        return backend + (pathStart < 0 ? "/" : url.substring(pathStart));
    }

    /**
     * Takes the HTTP method as a string, which lets one request class serve POST, PUT, PATCH and
     * DELETE, each with a JSON body.
     */
    private static class JsonRequest extends OkHttpRequest {
        private final String method;
        private final String content;

        JsonRequest(String method, String url, Object tag, Map<String, String> headers, String content) {
            // No form params are passed, and the request id is 0; callbacks receive that id.
            super(url, tag, null, headers, 0);
            this.method = method;
            this.content = content;
        }

        @Override
        protected RequestBody buildRequestBody() {
            // The content is never null here, because send replaces null with "". This means the
            // methods that need a body always get one.
            return RequestBody.create(JSON_TYPE, content);
        }

        @Override
        protected Request buildRequest(RequestBody requestBody) {
            // Uses the builder inherited from OkHttpRequest and sets only the method and body on
            // it.
            return builder.method(method, requestBody).build();
        }
    }
}
