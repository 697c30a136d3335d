/*
 * Watches notify messages for login state. A login-OK message copies userid, token and login type
 * into the LoginState singleton and marks success, and every message is also fed to a
 * LoginWatcher. filter returns true only for a login message the watcher reports as blocked,
 * triggering logout first when the watcher shows no login. A login-failed message whose type value
 * equals LOGOUT_VALUE runs logoutFilter, and extractJWT separately stores a JWT and host address
 * from CONF device-manager events.
 */
package com.dalvidor.sdklib;

import com.dalvidor.SdkInterface.Defines;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is responsible for monitor login state.
 * When triggered logout situation, it just notify this message to up layer.
 */
public class NotifyFilter {

    public static final String TAG = "NotifyFilter";
    public LoginWatcher mLoginWatcher = new LoginWatcher();

    /**
     * All three keys are read before any field is written. A missing key therefore throws, is
     * caught, and leaves LoginState untouched.
     */
    private void extractLoginInfo(final String data) {
        try {
            JSONObject object = new JSONObject(data);
            String userid = object.getString("userid");
            String token = object.getString("token");
            String loginType = object.getString("loginType");

            LoginState.instance().mInfo.mToken = token;
            LoginState.instance().mInfo.mUserId = userid;
            LoginState.instance().mInfo.mLoginType = LoginState.LoginMode.from(loginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean isLogout(final String messageType, final String data) {
        if ( Defines.LOGIN_FAILED.equals(messageType)) {
            return Defines.LOGOUT_VALUE.equals(JsonHelper.getTypeValue(data));
        }
        return false;
    }

    public void extractJWT(final String group, final String messageType, final String data) {
        // Only the first element of the data array is read. jwt and domain are stored together or
        // not at all, so one missing key keeps the previous pair.
        if (group.equals("CONF") && messageType.contains("devicemgr_event")) {
            try {
                JSONArray array = new JSONArray(data);
                JSONObject object = array.getJSONObject(0);
                String jwt = "";
                String domain ="";

                if (object.has("bvJwt")) {
                    jwt = object.getString("bvJwt");
                }

                if (object.has("bvHostAddress")) {
                    domain = object.getString("bvHostAddress");
                }

                if (!jwt.isEmpty() && !domain.isEmpty()) {
                    LoginState.instance().mInfo.mJwtToken = jwt;
                    LoginState.instance().mInfo.mDomain = domain;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean filter(final String messageType, final String data) {
        // If mToken key-value data in target json string, update global login info.
        if ( Defines.TRANS_TYPE_LOGIN_STATUS_OK.equals(messageType)) {
            // loginSuccess is called whether or not the three fields were extracted.
            extractLoginInfo(data);
            LoginState.instance().loginSuccess();
        }

        // The watcher is fed each message before it is asked whether login messages are blocked.
        mLoginWatcher.onMessage(messageType, data);

        if (mLoginWatcher.isLoginMessage(messageType)) {
            if(mLoginWatcher.isMessageBlocked()) {

                if(!mLoginWatcher.isLogined()) {
                    SdkLog.instance().logDebug(TAG, "-------trigger logout  ---------");
                    mLoginWatcher.triggerLogout();
                }

                SdkLog.instance().logDebug(TAG, "------- This message was blocked--------");
                return true;
            } else {
                SdkLog.instance().logDebug(TAG, "-------It is login type message, but not blocked yet!--------");
            }
        }

        // Reached only when the message was not blocked.
        if (isLogout(messageType, data)) {
            logoutFilter();
        }

        return false;
    }

    /**
     * Reset login information
     */
    public void resetLoginWatcher() {
        mLoginWatcher.reset();
    }

    /**
     * Logout is triggered before the login flag is cleared and the watcher reset.
     */
    public void logoutFilter() {
        mLoginWatcher.triggerLogout();
        mLoginWatcher.cleanLoginFlag();
        mLoginWatcher.reset();
    }

    public void setLogoutListener(LogoutListener listener) {
        if (mLoginWatcher != null) {
            mLoginWatcher.setListener(listener);
        }
    }

    public boolean isLogined() {
        return mLoginWatcher.isLogined();
    }
}
