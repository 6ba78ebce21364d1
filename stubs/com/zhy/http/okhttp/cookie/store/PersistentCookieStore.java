// Stand-in for okhttputils com.zhy.http.okhttp (not served by any registry), written from the app's calls, on okhttp3.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Cookies kept per host in SharedPreferences, so they outlive the process. */
public class PersistentCookieStore {
    private static final String PREFS = "CookiePrefsFile";
    private final SharedPreferences prefs;
    /** host -> (name;domain;path -> cookie) */
    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (String host : prefs.getAll().keySet()) {
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            for (String text : prefs.getStringSet(host, new HashSet<String>())) {
                Cookie cookie = url == null ? null : Cookie.parse(url, text);
                if (cookie != null) {
                    hostCookies.put(key(cookie), cookie);
                }
            }
            cookies.put(host, hostCookies);
        }
    }

    private static String key(Cookie cookie) {
        return cookie.name() + ";" + cookie.domain() + ";" + cookie.path();
    }

    public synchronized void add(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(url.host(), hostCookies);
        }
        long now = System.currentTimeMillis();
        for (Cookie cookie : list) {
            if (cookie.expiresAt() < now) {
                hostCookies.remove(key(cookie));
            } else {
                hostCookies.put(key(cookie), cookie);
            }
        }
        Set<String> texts = new HashSet<>();
        for (Cookie cookie : hostCookies.values()) {
            texts.add(cookie.toString());
        }
        prefs.edit().putStringSet(url.host(), texts).apply();
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map<String, Cookie> hostCookies : cookies.values()) {
            for (Cookie cookie : hostCookies.values()) {
                if (cookie.expiresAt() >= now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
