/*
 * Keeps the SDK's server connection in step with device network, screen and app lifecycle events.
 * The constructor builds one AppStateEvent callback and registers a broadcast receiver for
 * connectivity changes and user-present. It then attaches the callback to both the receiver and
 * AppLifecycleService. Callback methods use the Android connectivity state and SDKCore's can_send,
 * pong and retry-connection queries to choose between reporting a disconnection, reporting a
 * connection, calling check_connection and logging in again from the saved LoginState. The
 * receiver is unregistered and nulled when the app is destroyed and rebuilt on the next create or
 * start, while mScreenLocked and mWakeLock are shared by all callbacks.
 */
package com.dalvidor.sdklib;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.PowerManager;

import org.json.JSONException;

public class NetworkStateKeeper {

    public static final String TAG = "NetworkStateKeeper";
    public AppBroadcastReceiver mNetworkReceiver = new AppBroadcastReceiver();
    public AppStateEvent mAppStateEvent = null;
    /**
     * Holds the last value passed to onScreenLockingState. While it is true, a regained network
     * does not trigger the delayed re-login.
     */
    public boolean mScreenLocked = false;
    /**
     * Every wake-lock call is skipped while this is null.
     */
    public PowerManager.WakeLock mWakeLock = null;
    public SDKCore mSdkCore = null;
    public Context mContext;

    public NetworkStateKeeper(SDKCore core, Context ctx) {
        mSdkCore = core;
        // The application context is kept for registration and connectivity queries. A null ctx
        // leaves mContext null, so both are skipped.
        mContext = ctx == null ? null : ctx.getApplicationContext();
        // Order matters: the callback must exist before registerCallback attaches it, and
        // registerBroadcast needs mNetworkReceiver already built.
        createAppStateCallback();
        registerBroadcast();
        registerCallback();
    }

    private void createAppStateCallback() {
        mAppStateEvent = new AppStateEvent() {

            @Override
            public void onCreate() {
                // A null receiver means uninit ran, so a new one is created and registered. As in
                // onStart, mAppStateEvent is attached to it.
                if (null == mNetworkReceiver) {
                    mNetworkReceiver = new AppBroadcastReceiver();
                    registerBroadcast();
                    mNetworkReceiver.registerEventCallback(mAppStateEvent);
                    SdkLog.instance().logDebug(TAG, "----------onCreate() : call RegisterBroadcast-----------");
                }
            }

            @Override
            public void onDestroyed() {
                // when app destroyed, unregister broadcast receiver
                if (null != mNetworkReceiver) {
                    // uninit unregisters and nulls the receiver, and that null is what later lets
                    // onCreate or onStart rebuild it.
                    uninit();
                    SdkLog.instance().logDebug(TAG, "----------onDestroyed() : call Unregister broadcast-----------");
                }
            }

            @Override
            public void onStart() {
                SdkLog.instance().logDebug(TAG, String.format("-----------mNetworkReceiver : %s----------", ((mNetworkReceiver == null) ? "null" : "ok")));
                if (null == mNetworkReceiver) {
                    mNetworkReceiver = new AppBroadcastReceiver();
                    registerBroadcast();
                    mNetworkReceiver.registerEventCallback(mAppStateEvent);
                    SdkLog.instance().logDebug(TAG, "---------Call enableWakeLock : false----------");
                    SdkLog.instance().logDebug(TAG, "----------onStart() : call RegisterBroadcast-----------");
                }

                // Release the wake lock while the app is in the foreground
                enableWakeLock(false);
            }

            @Override
            public void onStopped() {
                // Prevent lost tcp connection when app is on the background
                SdkLog.instance().logDebug(TAG, "---------Call enableWakeLock : true----------");
                enableWakeLock(true);
            }

            @Override
            public void onNetworkState(boolean connected) throws JSONException {
                // A regained network is acted on only while the screen is unlocked. The re-login
                // runs after a one-second CountDownTimer whose 500 ms ticks do nothing.
                if (!mScreenLocked && connected) {
                    // Delay 1s to run login logic
                    new CountDownTimer(1000, 500) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            loginAgainWhenAppEnterForeground();
                            SdkLog.instance().logDebug(TAG, "----Login again when receiving network connection event---");
                        }
                    }.start();
                }

                // A connected event that arrives while the screen is locked takes neither branch,
                // so nothing is reported then.
                if (!connected) {
                    // When network disconnected, then report event directly to UI
                    SdkLog.instance().logDebug(TAG, "-----Report disconnection event to UI-----");
                    reportDisconnectionEvent();
                }
            }

            @Override
            public void onWakeUp() {
                // Uses the system's current view of connectivity, not the receiver's last
                // broadcast.
                if (isNetworkConnected()) {
                    SdkLog.instance().logDebug(TAG, "----[onWakeUp] Network connected , check connectivity with server----");
                    loginAgainWhenAppEnterForeground();
                } else {
                    SdkLog.instance().logDebug(TAG, "----[onWakeUp] Network disconnected , doesn't  retry----");
                    reportDisconnectionEvent();
                }
            }

            @Override
            public void onScreenLockingState(boolean locked) {
                mScreenLocked = locked;

                // The SDK's own link is checked first; the system connectivity check after it then
                // chooses between re-login and a disconnection report.
                reportEventIfDisconnected();

                if (isNetworkConnected()) {
                    SdkLog.instance().logDebug(TAG, "----[onScreenLockingState] Network connected , check connectivity with server----");
                    loginAgainWhenAppEnterForeground();
                } else {
                    SdkLog.instance().logDebug(TAG, "----[onScreenLockingState] Network disconnected , doesn't  retry----");
                    reportDisconnectionEvent();
                }

                SdkLog.instance().logDebug(TAG, String.format("---------Call enableWakeLock : %s----------", locked ? "true" : "false"));
                // Here the wake lock follows the screen: it is held while the screen is locked and
                // released when it is unlocked.
                enableWakeLock(locked);

            }

            /**
             * Acquire or release the wake lock that keeps the CPU running.
             * @param active true to acquire, false to release
             */
            private void enableWakeLock(boolean active) {
                if (mWakeLock != null) {
                    if (active) {
                        // The isHeld checks keep acquire and release paired, so repeated calls
                        // neither stack acquisitions nor release a lock that is not held.
                        if (!mWakeLock.isHeld()) {
                            SdkLog.instance().logDebug(TAG, "----------WakeLock status : locked----------");
                            mWakeLock.acquire();
                        }
                    } else {
                        if (mWakeLock.isHeld()) {
                            SdkLog.instance().logDebug(TAG, "----------WakeLock status : unlocked----------");
                            mWakeLock.release();
                        }
                    }
                }
            }
        };
    }

    private void retryLogin() {
        LoginState.LoginInfo info = LoginState.instance().getLoginInfo();
        // Nothing is retried unless LoginState records a login. A saved token wins over a saved
        // code, and when both are empty no login call is made.
        if (LoginState.instance().isLogined()) {

            if ( !info.mToken.isEmpty() ) {
                // Re-sends the saved server address, tenant id, token and mobile id.
                mSdkCore.login_by_token(info.mServerAddr, info.mTenantId,
                        info.mToken,
                        info.mMobileId,
                        false);
                SdkLog.instance().logDebug(TAG, String.format("---------Call loginBytoken : tid %s -----------", info.mTenantId));

            } else if ( !info.mCode.isEmpty() ) {
                mSdkCore.nativeLoginByCode(info.mServerAddr, info.mTenantId, info.mCode, info.mLocalIp);
                SdkLog.instance().logDebug(TAG, "---------Call loginByCode-----------");
            }
        } else {
            SdkLog.instance().logDebug(TAG, "--------User no login yet!-------");
        }
    }

    /**
     * Sends a disconnection event through SDKCore unless JsonHelper returned empty JSON; the log
     * line is written either way.
     */
    private void reportDisconnectionEvent() {
        String type = "serverstatus_disconnectd";
        String fakeData = JsonHelper.genNetworkDisconnectedJson();

        if (!fakeData.isEmpty()) {
            mSdkCore.reportConnectionEvent(type, fakeData);
        }

        SdkLog.instance().logDebug(TAG, String.format("---------Fake type : %s, Fake data : %s---------------", type, fakeData));
    }

    /**
     * Works like reportDisconnectionEvent, but with the connected type and connected JSON.
     */
    private void reportConnectedEvent() {
        String type = "serverstatus_connected";
        String fakeData = JsonHelper.genNetworkConnectedJson();

        if (!fakeData.isEmpty()) {
            mSdkCore.reportConnectionEvent(type, fakeData);
        }

        SdkLog.instance().logDebug(TAG, String.format("---------Fake type : %s, Fake data : %s---------------", type, fakeData));
    }

    private void reportEventIfDisconnected() {
        // No send path counts as disconnected. When there is one, a stalled pong also counts as
        // disconnected, and only a working pong leads to a fresh check_connection instead of a
        // report.
        if (!mSdkCore.can_send()) {
            SdkLog.instance().logDebug(TAG, String.format("--------Can send %s--------", mSdkCore.can_send() ? "true" : "false"));

            reportDisconnectionEvent();

            return;

        } else if (mSdkCore.can_send()) {
                if (!mSdkCore.is_pong_msg_working()) {
                    reportDisconnectionEvent();
                } else {
                    mSdkCore.check_connection();
                }
        }
    }

    private void loginAgainWhenAppEnterForeground() {
        SdkLog.instance().logDebug(TAG, String.format("--------Whether can send data form network : %s-----------", mSdkCore.can_send() ? "true" : "false"));
        // check_connection runs before any decision so the SDK re-probes its link, and can_send is
        // then read again for each branch.
        mSdkCore.check_connection();

        if ( !mSdkCore.can_send() ) {
            // With no send path, an active retry loop is told to retry now. Once that loop has
            // stopped, a full re-login from saved credentials is the only way back.
            if (!mSdkCore.is_retry_conn_stopped()) {
                SdkLog.instance().logDebug(TAG, "----------Retry connection is running-----------");
                mSdkCore.direct_retry_connection();
            } else {
                SdkLog.instance().logDebug(TAG, "---------retry login...-----------");
                retryLogin();
            }

            return;
        } else if (mSdkCore.can_send()) {
            // Even with a send path, a stopped retry loop still leads to a re-login.
            if ( mSdkCore.is_retry_conn_stopped() ) {
                SdkLog.instance().logDebug(TAG, "----------Retry connection is stopped-----------");
                retryLogin();
            } else {
                // delay 3 seconds to check Pong message
                new CountDownTimer(3000, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (mSdkCore.is_pong_msg_working()) {
                            reportConnectedEvent();
                            cancel();
                        } else {
                            mSdkCore.check_connection();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Reached only when no tick saw the pong working. This last check still
                        // reports connected if the pong recovered, and otherwise re-logs in.
                        if (!mSdkCore.is_pong_msg_working()) {
                            SdkLog.instance().logDebug(TAG, "----------Pong message stopped-----------");
                            retryLogin();
                        } else {
                            reportConnectedEvent();
                        }
                    }
                }.start();
            }
        } else {
            SdkLog.instance().logDebug(TAG, "-----------loginAgainWhenAppEnterForeground : No nothing-----------");
        }

    }

    private boolean isNetworkConnected() {
        // Returns false when there is no context, no ConnectivityManager or no active network;
        // otherwise it returns the active network's isConnected().
        if (mContext == null) {
            SdkLog.instance().logError(TAG, "-----isNetworkConnected : Context instance is null!----");
            return false;
        }

        boolean state = false;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                SdkLog.instance().logError(TAG, "----isNetworkConnected : NetworkInfo object instance is null!----");
                return false;
            }
            state = info.isConnected();
            SdkLog.instance().logDebug(TAG,  String.format("---Query android system API network connection : %s---", state?"true":"false"));
        } else {
            SdkLog.instance().logError(TAG, "-----isNetworkConnected : -----");
        }
        return state;
    }

    private void registerBroadcast() {
        // One filter covers both connectivity changes and user-present broadcasts. With a null
        // context nothing is registered.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        if (mContext != null) {
            mContext.registerReceiver(mNetworkReceiver, filter);
            SdkLog.instance().logDebug(TAG, "---------Register broadcast...---------");
        }
    }

    private void registerCallback() {
        if (mAppStateEvent != null) {
            // attach receives the application context, or null when none was given.
            AppLifecycleService.getInstance().attach(mContext);
            AppLifecycleService.getInstance().registerEventCallback(mAppStateEvent);
            // The same callback object listens to both the lifecycle events and the broadcast
            // events.
            mNetworkReceiver.registerEventCallback(mAppStateEvent);
        }
    }

    /**
     * UnRegister broadcast receiver
     */
    private void uninit() {
        if (mContext != null) {
            // Nulling the receiver afterwards is the signal onCreate and onStart use to
            // re-register.
            mContext.unregisterReceiver(mNetworkReceiver);
        }
        mNetworkReceiver = null;
    }
}
