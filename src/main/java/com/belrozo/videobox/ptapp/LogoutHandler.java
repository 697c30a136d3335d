package com.belrozo.videobox.ptapp;

import android.app.Activity;

/**
 * Signs the user out of the client core and then tells the caller, on the caller's activity's
 * thread, that the sign-out is done.
 */
public class LogoutHandler {

    /** The reason given to the core for a sign-out the user asked for. */
    public static final int LOGOUT_REASON_USER = 0;

    private static final LogoutHandler sInstance = new LogoutHandler();

    public static LogoutHandler getInstance() {
        return sInstance;
    }

    public interface IListener {
        void afterLogout();
    }

    public void startLogout(Activity activity, final IListener listener) {
        PTApp.getInstance().logout(LOGOUT_REASON_USER);
        if (listener == null) {
            return;
        }
        if (activity == null) {
            listener.afterLogout();
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.afterLogout();
            }
        });
    }
}
