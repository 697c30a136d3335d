package com.branoro.web.plugin;

import com.branoro.events.AidlLoginFailedEvent;
import com.branoro.map.sdk.event.LoginEvent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The base of the web pages' plugins that act for the signed-in user: a page can wait for the
 * login ("waitLogin"), answered when the user has logged in ({@link LoginEvent}) or the login
 * through the web service has failed ({@link AidlLoginFailedEvent}). Other actions are the
 * subclass's.
 */
public class MideaUserPlugin extends CordovaPlugin {

    public static final String ACTION_WAIT_LOGIN = "waitLogin";

    private CallbackContext loginCallback;

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (ACTION_WAIT_LOGIN.equals(action)) {
            loginCallback = callbackContext;
            return true;
        }
        return super.execute(action, args, callbackContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (loginCallback != null) {
            loginCallback.success();
            loginCallback = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AidlLoginFailedEvent event) {
        if (loginCallback != null) {
            loginCallback.error("login failed");
            loginCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        loginCallback = null;
        super.onDestroy();
    }
}
