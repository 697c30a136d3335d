package com.drarezo.util;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Runs script in a WebView on its thread, with or without a result callback; as a WebView, hands out
 * the client set on it on every API (WebView's own getter exists from API 26).
 */
public final class WebViewCompat extends WebView {

    private WebViewClient webViewClient;

    public WebViewCompat(Context context) {
        super(context);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
        super.setWebViewClient(client);
    }

    @Override
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public static void evaluateJavascript(WebView webView, String script) {
        evaluateJavascript(webView, script, null);
    }

    public static void evaluateJavascript(WebView webView, String script, ValueCallback<String> callback) {
        if (webView == null || script == null) {
            return;
        }
        Runnable run = () -> webView.evaluateJavascript(script, callback);
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            run.run();
        } else {
            webView.post(run);
        }
    }
}
