/*
 * Default auth listener that keeps persisted login state in step with login events. A success
 * stores the returned login info, and a logout clears only the stored password. A failure clears
 * both the password and the login info, but only for a fixed set of server error codes.
 */
package com.drarezo.muc.core;

import com.drarezo.http.error.McHttpException;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.model.LoginInfo;

public class CoreAuthListener implements MucAuthListener {
    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        MucStore.storeLoginInfo(loginInfo); //存储登录信息
    }

    @Override
    public void onLoginFail(Throwable throwable) {
        if (throwable instanceof McHttpException) {
            int code = ((McHttpException) throwable).getErrorCode();
            // Only these seven server codes wipe the stored data; any other code, or any throwable
            // that is not an McHttpException, leaves the stored password and login info as they
            // are.
            if (code == 61003 || code == 61012 || code == 61017 || code == 61018 ||
                    code == 61008 || code == 61014 || code == 61016) {
                MucStore.clearPW();
                MucStore.clearLoginInfo();
            }
        }

    }

    @Override
    public void onLogout() {
        MLog.i("onLogout");
        // Only the password is cleared here; the stored login info stays.
        MucStore.clearPW();
    }
}
