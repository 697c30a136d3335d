package com.drarezo.hybird;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.drarezo.log.MLog;
import com.drarezo.util.BuildConfigHelper;

/**
 * The cookies and caches of the app's web pages.
 */
public final class CookieExtBean {

    private CookieExtBean() {
    }

    /** Sets a cookie for the app's server (e.g. the single-sign-on ticket after login). */
    public static void setCookie(String name, String value) {
        try {
            String host = BuildConfigHelper.baseHost();
            String domain = Uri.parse(host).getHost();
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            cm.setCookie(host, name + "=" + value + (domain != null ? "; domain=" + domain : "") + "; path=/");
            cm.flush();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /** Empties the web pages' cache, storage and cookies. */
    public static void forceClearWebViewCache(Context context) {
        try {
            WebView webView = new WebView(context);
            webView.clearCache(true);
            webView.destroy();
            WebStorage.getInstance().deleteAllData();
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            MLog.e(e);
        }
    }
}
