/*
 * Receives LogoutHandler's completion callback: afterLogout tells the ZmZRMgr singleton about the
 * logout, then sends the app back to the login screen through MessageDialogFragment.
 */
package com.belrozo.videobox.fragment;

import com.belrozo.videobox.ptapp.LogoutHandler;
import com.belrozo.videobox.ptapp.ZmZRMgr;

public final class LogoutCallback implements LogoutHandler.IListener {
    public final MessageDialogFragment dialog;

    public LogoutCallback(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterLogout() {
        ZmZRMgr.getInstance().onLogout();
        MessageDialogFragment.restartToLogin();
    }

}
