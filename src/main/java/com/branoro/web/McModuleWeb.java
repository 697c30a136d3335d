package com.branoro.web;

import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * A screen or fragment that shows a module's web page: its WebView and a way to run script in it.
 */
public interface McModuleWeb {

    WebView getWebView();

    void evaluateJavascript(String script, ValueCallback<String> callback);
}
