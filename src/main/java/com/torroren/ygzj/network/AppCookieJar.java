/*
 * Lets OkHttp keep cookies across app restarts by passing each response's cookies to a persistent
 * store and reading them back per request URL. The store is static and created by the first
 * instance, so every instance, including the one getInstance hands out, shares it.
 */
package com.torroren.ygzj.network;

import android.content.Context;

import com.torroren.ygzj.AppLike;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class AppCookieJar implements CookieJar {

    private static PersistentCookieStore cookieStore;
    private static AppCookieJar instance;
    private static Context context;

    public static AppCookieJar getInstance() {
        if (instance == null) {
            instance = new AppCookieJar(AppLike.appContext);
        }
        return instance;
    }

    public AppCookieJar(Context ctx) {
        context = ctx;
        if (cookieStore == null) {
            cookieStore = new PersistentCookieStore(context);
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies != null) {
            cookieStore.add(url, cookies);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }
}
