/*
 * Exposes a binder through which other apps ask this device-management client for a share key or
 * for the signed-in user's login details. verifyUser and verifyEmm store the caller's callback in
 * pendingCallback before doing anything else. Results then come back in one of three ways:
 * directly, through an SsoManager accept/reject callback, or later through resultReceiver
 * broadcasts or the HostLoginResultCallback methods. The broadcast and host-login paths answer
 * whatever callback is stored at that moment and usually clear it afterwards. Only one callback is
 * held, so a newer request replaces an older one that is still waiting. resultReceiver is
 * registered in onBind and unregistered in onDestroy.
 */
package com.obvivex.emmsdk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meltera.ssohostlibrary.data.HostToken;
import com.meltera.ssohostlibrary.interfaces.HostLoginResultCallback;
import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.model.EmmShareKeyMode;
import com.nq.remote.IEmmProxyCallback;
import com.nq.remote.IEmmProxyService;

import app.control.EmmFacade;
import app.control.model.SsoManager;
import app.device.monitor.DeviceInfo2;
import app.device.monitor.GsonUtil;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.prefs.PrefsHelper;
import app.prefs2.ServerConfig;
import app.prefs2.UserStore;

public class EmmProxyService extends Service implements HostLoginResultCallback {

    /**
     * Holds the callback of the latest verifyUser or verifyEmm caller for resultReceiver and the
     * host-login methods. It is set to null after a result is delivered, so a later broadcast does
     * not answer the same caller twice.
     */
    public IEmmProxyCallback pendingCallback = null;

    public static final String TAG = EmmProxyService.class.getSimpleName();

    /**
     * Handed to clients from onBind; each method answers through the supplied callback rather than
     * a return value.
     */
    public IEmmProxyService.Stub binder = new IEmmProxyService.Stub() {
        @Override
        public final void requestShareKey(final IEmmProxyCallback callback) throws RemoteException {
            // While the cache manager reports disabled, the caller receives null instead of a key.
            if (!EmmFacade.getCacheManager().isEnabled()) {
                callback.onShareKey(null);
                return;
            }
            callback.onShareKey(getEmmShareKey());
        }

        @Override
        public final void verifyUser(final IEmmProxyCallback callback) {

            // Stored first so that a later REFRESH_HOST_TOKEN or VERIFY_SUCCESS broadcast, or a
            // host-login callback, can reach this caller.
            setCallback(EmmProxyService.this,callback);
            ProviderUris.sharedHandler = callback;

            // With nobody logged in, only a false notification carrying a main-looper Messenger is
            // sent, and nothing is answered here. Otherwise SsoManager decides: rejection answers
            // -1 with empty text, acceptance answers 0 with the login JSON.
            if (isLoginNeeded()) {
                Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper()));
                EmmInternal.notifyMessengerReply(false, replyMessenger);
            } else {
                // Same request as in verifyEmm, but with null where verifyEmm passes the
                // application name.
                SsoManager.notifySso(true, false, null, new SsoManager.SsoResult() {
                    @Override
                    public void onReject() {
                        try {
                            callback.onResult(-1, "");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAccept() {
                        try {
                            callback.onResult(0, buildLoginJson());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        @Override
        public final void verifyEmm(final String application, final IEmmProxyCallback callback) throws RemoteException {

            setCallback(EmmProxyService.this,callback);
            ProviderUris.sharedHandler = callback;

            Logger.logDebug(getTag(), "[THIRD_AUT] verifyEmm:" + application + "==current package name==" + getPackageName());
            // When this package is not com.nq.mdm and the calling uid's signature matches this
            // app's, the login JSON is returned at once, skipping the activation check and SSO.
            // Binder.getCallingUid is only meaningful here because this runs inside the incoming
            // binder call.
            if (!getPackageName().equals("com.nq.mdm")
                    && getPackageManager().checkSignatures(Binder.getCallingUid(), android.os.Process.myUid()) == PackageManager.SIGNATURE_MATCH) {
                callback.onResult(0, buildLoginJson());
                return;
            }

            // Result codes used by this method: -9 when inactive, -1 on rejection, and 0 with the
            // login JSON on acceptance.
            if (!EmmFacade.getCacheManager().isEnabled()) {//未激活
                callback.onResult(-9, "");
                return;
            }
            Logger.logDebug(getTag(), "enter verify emm now,application:" + application);

            SsoManager.notifySso(true, false, application, new SsoManager.SsoResult() {
                @Override
                public void onReject() {
                    try {
                        callback.onResult(-1, "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAccept() {
                    try {
                        callback.onResult(0, buildLoginJson());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    /**
     * For REFRESH_HOST_TOKEN it forwards the sso_result_code extra (default -1) to
     * onHostLoginResult. For VERIFY_SUCCESS it forwards the verfiy_result_code extra and attaches
     * the login JSON only when that code is 0. Nothing happens when no callback is stored.
     */
    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if ("com.nq.mdm.action.REFRESH_HOST_TOKEN".equals(intent.getAction())) {
                    //连接服务器login结果
                    if (getCallback(EmmProxyService.this) != null) {
                        getCallback(EmmProxyService.this).onHostLoginResult(intent.getIntExtra("sso_result_code", -1));
                        setCallback(EmmProxyService.this,null);
                    }
                } else if ("com.nq.mdm.action.VERIFY_SUCCESS".equals(intent.getAction())) {
                    //verify emm result
                    if (getCallback(EmmProxyService.this) != null) {
                        int result = intent.getIntExtra("verfiy_result_code", -1);
                        String message = "";
                        if (result == 0)
                            message = buildLoginJson();
                        // On the MX6 model the result is passed to ReceiverHandlerService through
                        // the JSON and RESULT extras. The method returns early, so pendingCallback
                        // is not cleared on this path.
                        if ("MX6".equalsIgnoreCase(DeviceInfo2.getDeviceModel())) {
                            Intent i = new Intent(context, ReceiverHandlerService.class);
                            i.putExtra("JSON", message);
                            i.putExtra("RESULT", result);
                            context.startService(i);
                            return;
                        }
                        getCallback(EmmProxyService.this).onResult(result, message);
                        setCallback(EmmProxyService.this,null);
                    }
                }
            } catch (RemoteException e) {
                // Only RemoteException is caught here; any other exception from the callback or
                // buildLoginJson propagates out of onReceive.
                Logger.logError(getTag(), "exception:" + e);
            }

        }
    };

    public static boolean isLoginNeeded() {
        return !UserStore.isLoggedIn();
    }

    /**
     * Builds the JSON by string concatenation. The proxy address must contain a colon: host:8443
     * gives serverAddress host and serverPort 8443, and a value without a colon makes index 1
     * throw ArrayIndexOutOfBoundsException.
     */
    public static String buildLoginJson() {
        String userName = UserStore.getUserName();
        String emmPassword = UserStore.getUserEmmPassword();

        // The EMM password is preferred; an empty or null one falls back to the account password.
        String passCode = TextUtils.isEmpty(emmPassword) ? UserStore.getUserPassword() : emmPassword;
        Logger.logError(TAG, "getEmmPassword empty: " + TextUtils.isEmpty(UserStore.getUserEmmPassword()) + ",getUserPassword empty:" + TextUtils.isEmpty(UserStore.getUserPassword()));
        String ip = ServerConfig.getProxyIp().split(":")[0];
        String port = ServerConfig.getProxyIp().split(":")[1];
        String tenantId = ServerConfig.getTenantId();

        // Only userName and passCode go through escapeJson; the other values are inserted as they
        // are. A null value becomes the text null inside the quotes.
        String json = "{\"userName\":\"" + escapeJson(userName)
                + "\",\"passCode\":\"" + escapeJson(passCode)
                + "\",\"hostId\":\"" + ServerConfig.getHostId()
                + "\",\"serverAddress\":\"" + ip
                + "\",\"serverPort\":\"" + port
                + "\",\"tenantId\":\"" + tenantId
                + "\",\"idsServerAddress\":\"" + ServerConfig.getIdsServerAddress()
                + "\"}";
        return json;
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
     * not doubled again. For example, a"b\ becomes a\"b\\. Other characters are left unchanged.
     */
    public static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void hostLoginFailed(int errorCode) {
        if (pendingCallback != null) {

            try {
                Logger.logInfo(TAG, "单点登录失败");
                pendingCallback.onHostLoginResult(errorCode);
                pendingCallback = null;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "error msg: " + e.getMessage());
            }
        }
    }

    @Override
    public void hostLoginSuccess(HostToken hostToken) {
        if (pendingCallback != null) {
            try {
                Logger.logInfo(TAG, "单点登录成功");
                pendingCallback.onHostLoginResult(0);
                pendingCallback = null;
            } catch (RemoteException e) {
                Logger.logDebug(TAG, "error msg: " + e.getMessage());
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        //注册连接服务器login结果的receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nq.mdm.action.REFRESH_HOST_TOKEN");
        intentFilter.addAction("com.nq.mdm.action.VERIFY_SUCCESS");
        getApplication().registerReceiver(resultReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);


        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the helper service that the MX6 branch of resultReceiver may have started, before
        // the receiver is removed.
        Intent i = new Intent(this, ReceiverHandlerService.class);
        this.stopService(i);

        getApplication().unregisterReceiver(resultReceiver);
    }

    /**
     * Initialises PrefsHelper with the application context before UserStore and ServerConfig are
     * read. It then serialises uuid, userName and tenantID with GsonUtil and returns null if
     * serialisation throws.
     */
    public final String getEmmShareKey() {
        PrefsHelper.init(getApplicationContext());
        PrefsHelper.getInstance();

        String uuid = UserStore.getUserId();
        String userName = UserStore.getUserName();
        String tenantId = ServerConfig.getTenantId();
        String emmShareKey = null;

        EmmShareKeyMode emmShareKeyMode = new EmmShareKeyMode();
        emmShareKeyMode.uuid = uuid;
        emmShareKeyMode.userName = userName;
        emmShareKeyMode.tenantID = tenantId;

        try {
            emmShareKey = GsonUtil.toJson(emmShareKeyMode);

        } catch (Exception e) {

            return null;
        }

        Logger.logDebug(TAG, "getEmmShareKey    :  " + emmShareKey);
        return emmShareKey;
    }

    /**
     * Static setter that returns the value it has just stored.
     */
    public static IEmmProxyCallback setCallback(EmmProxyService proxyService, IEmmProxyCallback callback) {
        proxyService.pendingCallback = callback;
        return proxyService.pendingCallback;
    }

    public static IEmmProxyCallback getCallback(EmmProxyService proxyService) {
        return proxyService.pendingCallback;
    }
}
