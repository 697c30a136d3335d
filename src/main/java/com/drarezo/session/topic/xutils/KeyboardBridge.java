/*
 * Bridge plugin on a named channel that hides the soft keyboard for its activity's focused view,
 * using the window token of whatever view currently holds focus.
 */
package com.drarezo.session.topic.xutils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import ohos.ace.adapter.capability.bridge.BridgeManager;
import ohos.ace.adapter.capability.bridge.BridgePlugin;

public class KeyboardBridge extends BridgePlugin {
    public Activity activity;
    public KeyboardBridge(Activity activity, String channelName, BridgeManager bridgeManager){
        super(activity,channelName,bridgeManager);
        this.activity=activity;
    }
    public void closeKeyboard(){
        InputMethodManager mInputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no view has focus there is no window token, so nothing is hidden.
        if (mInputMethodManager != null&&activity.getCurrentFocus()!=null) {
            mInputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
