/*
 * Stores each cookie a response sets as a SharedPreferences entry keyed by domain, path and name,
 * so a newer cookie with the same key replaces the old one and the jar survives restarts. Requests
 * get the stored, unexpired cookies whose domain and path match their URL. There is one instance
 * per process, built on the application Context, and saving and reading are synchronized on it.
 */
package com.raltevia.core.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The OkHttp cookie jar, kept in SharedPreferences so the cookies outlive the process; web views
 * read the same cookies through getOkHttp3Cookies.
 */
public class CookieX5Helper implements CookieJar {
    private static CookieX5Helper instance;
    private final SharedPreferences store;

    private CookieX5Helper(Context context) {
        store = context.getApplicationContext().getSharedPreferences("okhttp_cookies", Context.MODE_PRIVATE);
    }

    public static synchronized CookieX5Helper getInstance(Context context) {
        if (instance == null) {
            instance = new CookieX5Helper(context);
        }
        return instance;
    }

    public static List<Cookie> getOkHttp3Cookies(Context context) {
        return getInstance(context).all();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = store.edit();
        for (Cookie cookie : cookies) {
            // E.g. domain d, path /api and name sid give the key "d|/api|sid"; an already expired
            // cookie deletes that key instead.
            String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(key);
            } else {
                editor.putString(key, cookie.toString());
            }
        }
        editor.apply();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();
        for (Cookie cookie : all()) {
            if (cookie.matches(url)) {
                list.add(cookie);
            }
        }
        return list;
    }

    private synchronized List<Cookie> all() {
        List<Cookie> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            String[] key = entry.getKey().split("\\|", 3);
            // The key's domain and path rebuild a URL for Cookie.parse, and the limit of 3 keeps a
            // name containing | whole. Stored text that no longer parses, or that has expired
            // since it was saved, is left out.
            Cookie cookie = Cookie.parse(HttpUrl.get("http://" + key[0] + key[1]), String.valueOf(entry.getValue()));
            if (cookie != null && cookie.expiresAt() >= System.currentTimeMillis()) {
                list.add(cookie);
            }
        }
        return list;
    }
}
