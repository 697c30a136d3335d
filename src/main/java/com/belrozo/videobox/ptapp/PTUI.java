package com.belrozo.videobox.ptapp;

import us.zoom.androidlib.data.ListenerList;

/**
 * Hands the client core's events to the screens and the SDK: app events (sign-in, sign-out),
 * SDK authentication, access-key refresh failures and network questions.
 */
public class PTUI {

    private static final PTUI sInstance = new PTUI();

    private final ListenerList mPTUIListeners = new ListenerList();
    private final ListenerList mZAKListeners = new ListenerList();
    private final ListenerList mSDKAuthListeners = new ListenerList();
    private INetworkConnectionListener mNetworkConnectionListener;
    private boolean mLoginDisclaimerConfirmPending;

    public static PTUI getInstance() {
        return sInstance;
    }

    public interface IPTUIListener {
        void onDataNetworkStatusChanged(boolean dataNetworkAvailable);

        void onPTAppEvent(int eventId, long wParam);

        void onPTAppCustomEvent(int id, long wParam);
    }

    /** A listener that ignores every event; screens override the ones they need. */
    public static class SimplePTUIListener implements IPTUIListener {
        @Override
        public void onDataNetworkStatusChanged(boolean dataNetworkAvailable) {
        }

        @Override
        public void onPTAppEvent(int eventId, long wParam) {
        }

        @Override
        public void onPTAppCustomEvent(int id, long wParam) {
        }
    }

    public interface INotifyZAKListener {
        void notifyZAKRefreshFailed(int errorCode);
    }

    public interface ISDKAuthListener {
        void onSDKAuth(int returnValue);
    }

    public interface INetworkConnectionListener {
        void onProxySettingNotification(String proxy, int type);

        void onSSLCertVerifyNotification(VerifyCertEvent inf);
    }

    public void addPTUIListener(IPTUIListener listener) {
        mPTUIListeners.add(listener);
    }

    public void removePTUIListener(IPTUIListener listener) {
        mPTUIListeners.remove(listener);
    }

    /** Whether the login disclaimer waits for the user's answer before sign-in goes on. */
    public boolean isLoginDisclaimerConfirmPending() {
        return mLoginDisclaimerConfirmPending;
    }

    public void setLoginDisclaimerConfirmPending() {
        mLoginDisclaimerConfirmPending = true;
    }

    /** The user answered the login disclaimer: sign-in no longer waits for it. */
    public void ClearLoginDisclaimerConfirmFlag() {
        mLoginDisclaimerConfirmPending = false;
    }

    /** The device's data network came up or went down. */
    public void dispatchDataNetworkStatusChanged(boolean available) {
        for (Object listener : mPTUIListeners.getAll()) {
            ((IPTUIListener) listener).onDataNetworkStatusChanged(available);
        }
    }

    public void addINotifyZAKListener(INotifyZAKListener listener) {
        mZAKListeners.add(listener);
    }

    public void addSDKAuthListener(ISDKAuthListener listener) {
        mSDKAuthListeners.add(listener);
    }

    /** The result of the SDK authentication that PTApp.sdk_Auth started (0: the app may use the SDK). */
    public void dispatchSDKAuth(int result) {
        for (Object listener : mSDKAuthListeners.getAll()) {
            ((ISDKAuthListener) listener).onSDKAuth(result);
        }
    }

    public void setNetworkConnectionListener(INetworkConnectionListener listener) {
        mNetworkConnectionListener = listener;
    }

    /**
     * An app event of the core (0 sign-in result, 1 sign-out result, ...).
     */
    public void dispatchPTAppEvent(int eventId, long wParam) {
        for (Object listener : mPTUIListeners.getAll()) {
            ((IPTUIListener) listener).onPTAppEvent(eventId, wParam);
        }
    }
}
