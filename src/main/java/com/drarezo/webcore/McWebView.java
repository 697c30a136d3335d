package com.drarezo.webcore;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.util.AttributeSet;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;

/**
 * The web view of {@link McWebViewEngine}; it knows its engine so that pages can hand it to their
 * own web view and chrome clients.
 */
public class McWebView extends SystemWebView {

    private McWebViewEngine parentEngine;

    public McWebView(Context context) {
        super(context);
    }

    public McWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setParentEngine(McWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    /**
     * The engine Cordova built this view with; a page's own web view (new McWebView(context) in an
     * activity) gets one here, set up from config.xml as Cordova sets up its own.
     */
    public McWebViewEngine getParentEngine() {
        if (parentEngine == null && getContext() instanceof AppCompatActivity) {
            ConfigXmlParser parser = new ConfigXmlParser();
            parser.parse(getContext());
            McWebViewEngine engine = new McWebViewEngine(this, parser.getPreferences());
            new CordovaWebViewImpl(engine).init(new CordovaInterfaceImpl((AppCompatActivity) getContext()),
                    parser.getPluginEntries(), parser.getPreferences());
        }
        return parentEngine;
    }
}
