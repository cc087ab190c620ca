package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stand-in for OkGo's DBCookieStore: keeps each host's cookies in the app's preferences.
 */
public class DBCookieStore implements CookieStore {
    private final SharedPreferences prefs;

    public DBCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public void saveCookie(HttpUrl url, List<Cookie> cookies) {
        StringBuilder all = new StringBuilder();
        for (Cookie cookie : cookies) {
            all.append(cookie.toString()).append('\n');
        }
        // Replaces the host's whole stored entry with this response's cookies in this stub,
        // whereas OkGo saves each cookie under its own key and keeps the host's other cookies.
        prefs.edit().putString(url.host(), all.toString()).apply();
    }

    @Override
    public List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String line : prefs.getString(url.host(), "").split("\n")) {
            Cookie cookie = line.isEmpty() ? null : Cookie.parse(url, line);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public boolean removeAllCookie() {
        prefs.edit().clear().apply();
        return true;
    }
}
