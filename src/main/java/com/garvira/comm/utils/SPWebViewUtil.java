package com.garvira.comm.utils;

import android.webkit.WebView;

import com.garvira.PLog;

/**
 * Routes WebView traffic through a proxy. WebView takes the process's proxy settings, so they are
 * set for http and https; a port below 1 clears them.
 */
public class SPWebViewUtil {
    public static boolean setProxy(WebView webView, String host, int port) {
        try {
            if (port < 1) {
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
                System.clearProperty("https.proxyHost");
                System.clearProperty("https.proxyPort");
            } else {
                System.setProperty("http.proxyHost", host);
                System.setProperty("http.proxyPort", String.valueOf(port));
                System.setProperty("https.proxyHost", host);
                System.setProperty("https.proxyPort", String.valueOf(port));
            }
            if (webView != null) {
                webView.reload();
            }
            return true;
        } catch (Exception e) {
            PLog.v(e);
            return false;
        }
    }
}
