/*
 * Answers client apps over the IAppConfigService binder with their MDM app configuration and HTTP
 * Basic credentials for the signed-in user. getAppConfig loads the config on every call with no
 * cache, and returns PasscodeUtil status codes when the app manager or config is missing, the
 * config is disabled, or the account is not ready. reqBasicCredential decrypts the stored password
 * and sends the callback code 1 with the credential at once. If the password is empty, the session
 * is logged out first; in that case, or when the user is logged out, the reply is deferred to a
 * main-looper Handler passed to EmmInternal.
 */
package com.obvivex.emmsdk.service.aidl;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.meltera.ssohostlibrary.HostSSOApi;
import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.model.AppConfigModel;
import com.nq.credential.CredentialCallback;
import com.nq.sdk.bridge.aidl.IAppConfigService;

import app.prefs2.UserStore;
import app.control.EmmFacade;
import app.logging2.Logger;
import app.security.crypto.PasscodeUtil;
import app.session.SessionManager2;
import app.util.AppConfigHelper;
import app.util.Base642;
import app.util.CryptoUtil;

public class AppConfigService extends Service {

    /**
     * mdm配置信息获取
     */
    public IAppConfigService.Stub mStub = new IAppConfigService.Stub() {

        @Override
        public String getAppConfig(String packageName) {
            if (null == EmmFacade.getAppManager()) {
                return PasscodeUtil.SERVICE_CODE_A;
            }
            AppConfigModel appConfigModel = AppConfigHelper.getAppConfig(getApplicationContext(), packageName);
            if (appConfigModel == null) {
                return PasscodeUtil.SERVICE_CODE_A;
            }
            if (appConfigModel.isEnableConfig() == false) {
                return PasscodeUtil.SERVICE_CODE_C;
            }
            if (!PasscodeUtil.isAccountReady(getApplicationContext())) {
                return PasscodeUtil.NO_USER_CODE;
            }
            String result = appConfigModel.getExtParams();
            if (result != null) {
                result = "{\"config\":" + result + "}";
            }
            Log.d(TAG, "\u7372\u53d6\u5230\u914d\u7f6e\u4fe1\u606f:" + result);
            return result;
        }

        @Override
        public String getPlatformAppConfig(String packageName) throws RemoteException {
            String appConfig = PasscodeUtil.fetchAppConfig(getApplicationContext(), packageName);
            return appConfig;
        }

        @Override
        public void reqBasicCredential(CredentialCallback callback) throws RemoteException {
            String userName = UserStore.getUserName();
            String encryptPwd = UserStore.getUserEmmPassword();
            String pwd = CryptoUtil.decrypt(encryptPwd);
            // An empty decrypted password clears the login flag and ends the session and both SSO
            // sessions before the reply is requested.
            if (pwd.isEmpty()) {
                UserStore.setLoggedIn(false);

                ContentValues contentValues = new ContentValues();
                contentValues.put("user_name_key", UserStore.getUserName());
                SessionManager2.getInstance(getApplicationContext()).logout();
                HostSSOApi.logoutOverall();
                HostSSOApi.logout();
                // The Messenger wraps a Handler bound to this callback. The answer arrives later
                // as a Message, whose what value decides the result.
                EmmInternal.notifyMessengerReply(true, new Messenger(createReplyHandler(callback)));
            } else if (UserStore.isLoggedIn() == false) {
                EmmInternal.notifyMessengerReply(true, new Messenger(createReplyHandler(callback)));
            } else {
                String basicCredential = getBasicCredential(userName, pwd);
                try {
                    callback.onResult(1, basicCredential);
                } catch (RemoteException e) {
                    Logger.logError(TAG, "exception:" + e);
                }
            }
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        return mStub;
    }

    /**
     * 拼装basic认证信息
     */
    private String getBasicCredential(String username, String password) {
        // Example: user name "user" and password "pw" give "user:pw", which is encoded and
        // prefixed with "Basic ". getBytes uses the platform default charset.
        String tmpStr = username + ":" + password;
        String encodePwd = Base642.encodeToString(tmpStr.getBytes());
        StringBuffer resultStr = new StringBuffer("Basic ");
        resultStr.append(encodePwd);
        return resultStr.toString();
    }

    /**
     * 为单次请求创建回传异步结果的Handler
     */
    private Handler createReplyHandler(final CredentialCallback callback) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A what of 0 counts as success: the credential is rebuilt from the stored user
                // name and password at reply time and sent with code 1. Any other what is passed
                // on as the code with an empty result.
                int code = msg.what;
                String result = "";
                if (msg.what == 0) {
                    String pwd = CryptoUtil.decrypt(UserStore.getUserEmmPassword());
                    result = getBasicCredential(UserStore.getUserName(), pwd);
                    code = 1;
                }
                try {
                    callback.onResult(code, result);
                } catch (RemoteException e) {
                    Logger.logError(TAG, "exception:" + e);
                }
            }
        };
    }

    public static String TAG = "AppConfigService";
}
