package com.belrozo.videobox.sip.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * The phone (SIP) calls of the signed-on user: whether they are enabled, the cloud phone system
 * account and the registration with the phone server.
 * <p>
 * Phone calls run in the core's native engine, which is not part of this application
 * ({@link Mainboard} never initializes): calls are enabled only once the engine is up and the core
 * gave a phone account, so without it nothing registers and there is no account.
 */
public class CmmSIPCallManager {

    /** OnRegisterResult: the registration could not be started. */
    public static final int REGISTER_RESULT_UNAVAILABLE = 1;

    private static final CmmSIPCallManager sInstance = new CmmSIPCallManager();

    private final List<SIPCallEventListenerUI.ISIPCallEventListener> mListeners = new CopyOnWriteArrayList<>();
    private PhoneProtos.CloudPBX mCloudPBX;

    public static CmmSIPCallManager getInstance() {
        return sInstance;
    }

    /** Whether the user may make phone calls: the engine runs and the core gave a phone account. */
    public static boolean isSipCallEnabled() {
        return Mainboard.getMainboard().isInitialized() && sInstance.mCloudPBX != null;
    }

    /**
     * Registers with the phone server again; the listeners hear the result. Without phone calls
     * enabled it cannot start.
     */
    public static void retryRegistration() {
        int result = isSipCallEnabled() ? 0 : REGISTER_RESULT_UNAVAILABLE;
        for (SIPCallEventListenerUI.ISIPCallEventListener listener : sInstance.mListeners) {
            listener.OnRegisterResult(result);
        }
    }

    public void addListener(SIPCallEventListenerUI.ISIPCallEventListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(SIPCallEventListenerUI.ISIPCallEventListener listener) {
        mListeners.remove(listener);
    }

    /** Keeps the account the core gave and tells the listeners the settings changed. */
    public void setCloudPBXInfo(PhoneProtos.CloudPBX cloudPBX) {
        mCloudPBX = cloudPBX;
        for (SIPCallEventListenerUI.ISIPCallEventListener listener : mListeners) {
            listener.OnUserSettingsUpdated();
        }
    }

    public boolean isCloudPBXEnabled() {
        return mCloudPBX != null;
    }

    public PhoneProtos.CloudPBX getCloudPBXInfo() {
        return mCloudPBX;
    }
}
