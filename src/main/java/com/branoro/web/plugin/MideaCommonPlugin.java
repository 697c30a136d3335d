package com.branoro.web.plugin;

import android.app.Activity;

import com.drarezo.app.event.MainProgressWebViewEvent;
import com.drarezo.log.MLog;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.plugin.MideaCommonListener;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web pages' common plugin: hands the page's requests (the floating button, the title bar, the
 * menu, going back, leaving, logging out) to the hosting screen when it is a
 * {@link MideaCommonListener}, and tells the page of module download progress and failures and of
 * the main page's reloads through Cordova document events ("moduleProgress", "moduleFail",
 * "mainProgress").
 */
public class MideaCommonPlugin extends CordovaPlugin {

    public static final String ACTION_SHOW_FLOAT = "showFloat";
    public static final String ACTION_HIDE_FLOAT = "hideFloat";
    public static final String ACTION_SHOW_TITLE = "showTitle";
    public static final String ACTION_HIDE_TITLE = "hideTitle";
    public static final String ACTION_GO_BACK = "goBack";
    public static final String ACTION_LOGOUT = "logout";
    public static final String ACTION_SHOW_MENU = "showMenu";
    public static final String ACTION_EXIT = "exit";
    /** args[0]: true when the page is shown without a title bar */
    public static final String ACTION_SET_FROM = "setFrom";

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Activity activity = cordova == null ? null : cordova.getActivity();
        if (!(activity instanceof MideaCommonListener)) {
            return false;
        }
        MideaCommonListener listener = (MideaCommonListener) activity;
        switch (action) {
            case ACTION_SHOW_FLOAT:
                activity.runOnUiThread(listener::showFloat);
                break;
            case ACTION_HIDE_FLOAT:
                activity.runOnUiThread(listener::hideFloat);
                break;
            case ACTION_SHOW_TITLE:
                listener.showTitle();
                break;
            case ACTION_HIDE_TITLE:
                listener.hideTitle();
                break;
            case ACTION_GO_BACK:
                listener.goBack();
                break;
            case ACTION_LOGOUT:
                listener.logout();
                break;
            case ACTION_SHOW_MENU:
                listener.showMenu();
                break;
            case ACTION_EXIT:
                listener.exit();
                break;
            case ACTION_SET_FROM:
                listener.setFrom(args.optBoolean(0, false));
                break;
            default:
                return false;
        }
        callbackContext.success();
        return true;
    }

    private void fireDocumentEvent(String name, JSONObject data) {
        if (webView == null) {
            return;
        }
        webView.sendJavascript("javascript:cordova.fireDocumentEvent('" + name + "'," + data + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        try {
            JSONObject data = new JSONObject();
            data.put("identifier", event.getModuleId());
            data.put("state", event.getState());
            data.put("progress", event.getProgress());
            fireDocumentEvent("moduleProgress", data);
        } catch (JSONException e) {
            MLog.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
        try {
            JSONObject data = new JSONObject();
            data.put("identifier", event.getModule() == null ? null : event.getModule().getIdentifier());
            fireDocumentEvent("moduleFail", data);
        } catch (JSONException e) {
            MLog.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(MainProgressWebViewEvent event) {
        fireDocumentEvent("mainProgress", new JSONObject());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
