package com.melletix.k9.mail.store.webdav;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies of the mail servers, kept in shared preferences so that a session survives a restart.
 * Each cookie is stored under "host|name|path" as its Set-Cookie form.
 */
public class PersistentCookieStore {

    private static final String PREFS = "mail_cookie_prefs";

    private final SharedPreferences mPrefs;
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            String host = key.substring(0, Math.max(key.indexOf('|'), 0));
            if (!(value instanceof String) || host.isEmpty()) {
                continue;
            }
            HttpUrl url = HttpUrl.parse("https://" + host + "/");
            Cookie cookie = url == null ? null : Cookie.parse(url, (String) value);
            if (cookie != null) {
                mCookies.put(key, cookie);
            }
        }
    }

    private static String key(Cookie cookie) {
        return cookie.domain() + "|" + cookie.name() + "|" + cookie.path();
    }

    public synchronized void add(HttpUrl url, Cookie cookie) {
        String key = key(cookie);
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            mCookies.remove(key);
            mPrefs.edit().remove(key).apply();
            return;
        }
        mCookies.put(key, cookie);
        if (cookie.persistent()) {
            mPrefs.edit().putString(key, cookie.toString()).apply();
        } else {
            mPrefs.edit().remove(key).apply();
        }
    }

    /** The live cookies that match the URL; expired ones are dropped on the way. */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = mPrefs.edit();
        Iterator<Map.Entry<String, Cookie>> it = mCookies.entrySet().iterator();
        long now = System.currentTimeMillis();
        while (it.hasNext()) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            if (cookie.expiresAt() < now) {
                it.remove();
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        editor.apply();
        return result;
    }

    public synchronized void removeAll() {
        mCookies.clear();
        mPrefs.edit().clear().apply();
    }
}
