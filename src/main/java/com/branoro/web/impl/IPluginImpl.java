package com.branoro.web.impl;

import android.content.Context;

import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.web.IPlugin;

/**
 * The plugin state of the web pages: the extras handed to each widget ({@link PluginBean}) and
 * the widget that scans or listens for shakes at the moment.
 */
public class IPluginImpl extends IPlugin.Stub {
    private static volatile String currentIdentifier;

    private final Context context;

    public IPluginImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Marks identifier as the widget the plugins work for now.
     */
    public static void setCurrentIdentifier(String identifier) {
        currentIdentifier = identifier;
    }

    public static String getCurrentIdentifier() {
        return currentIdentifier;
    }

    @Override
    public String getUrlExtras(String url) {
        return PluginBean.getInstance(context).getUrlExtras(url).toString();
    }

    @Override
    public void initScan(String identifier) {
        setCurrentIdentifier(identifier);
    }

    @Override
    public void shakeStop() {
        currentIdentifier = null;
    }

    @Override
    public void setExtraByIdentifier(String identifier, String extras) {
        PluginBean.getInstance(context).setExtrasStr(identifier, extras);
    }
}
