/*
 * Reacts to logout notifications on behalf of an SDKCore. An automatic logout makes the core log
 * out, and any other notice makes it report a "serverstatus_connected" event; clearing login
 * resets the shared LoginState singleton.
 */
package com.dalvidor.sdklib;

public class LogoutListenerImpl implements LogoutListener {

    public static final String TAG = "LogoutListenerImpl";
    public SDKCore mSdkCore = null;

    public LogoutListenerImpl(SDKCore core) {
        this.mSdkCore = core;
    }

    @Override
    public void onNotify(boolean autoLogout) {
        // A false flag does not log out; it reports a connected event instead, and only when
        // JsonHelper returned non-empty JSON.
        if (autoLogout) {
            this.mSdkCore.logout();
            SdkLog.instance().logDebug(TAG, "------call logout due to login failure-------");
        } else {
            // Fake data
            String type = "serverstatus_connected";
            String fakeData = JsonHelper.genNetworkConnectedJson();
            if (!fakeData.isEmpty()) {
                this.mSdkCore.reportConnectionEvent(type, fakeData);
            }
            SdkLog.instance().logDebug(TAG, String.format("---------Fake type : %s, Fake data : %s---------------", type, fakeData));
        }
    }

    @Override
    public void clearLogin() {
        LoginState.instance().reset();
    }
}
