/*
 * Sends a GET through one shared OkHttp client and hands the response body, as a string, to a
 * callback on the main thread. When the system property ygzj.api holds a URL, only the scheme,
 * host and port of the request are swapped for it, which is how tests point the app at a local
 * server.
 */
package com.torroren.ygzj.network.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 简单的 GET 请求（如微信 OAuth 接口），不带 App 的请求头。响应体在主线程交给回调；
 * 请求失败只记日志，不回调。设置了系统属性 ygzj.api 时，请求发往它（保留路径和参数）。
 */
public class HttpUtils {

    /**
     * One client shared by every call, so connection pools and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks always run on the UI thread, whatever thread OkHttp
     * used.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(String url, final StringCallback callback) {
        HttpUrl target = HttpUrl.parse(url);
        // When the property is unset or not a valid URL, parse returns null and the request goes
        // to url unchanged.
        HttpUrl api = HttpUrl.parse(System.getProperty("ygzj.api", ""));
        if (api != null) {
            // Path and query come from url, scheme, host and port from the property; for example,
            // a request to /oauth?code=1 on some host goes to the same /oauth?code=1 on the
            // property's host and port.
            target = target.newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build();
        }
        Request request = new Request.Builder().url(target).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("HttpUtils", "GET failed: " + call.request().url(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread because string() does blocking I/O and
                // must not run on the main thread; a missing body becomes an empty string.
                final String body = response.body() != null ? response.body().string() : "";
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(body);
                    }
                });
            }
        });
    }
}
