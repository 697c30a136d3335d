package com.belrozo.videobox.sip.server;

/**
 * The phone system (PBX) of the signed-on account, as far as this process knows it: its SMS
 * sessions and their files.
 */
public class PBXManager {

    private static final PBXManager sInstance = new PBXManager();

    private final IPBXMessageDataAPI mMessageDataAPI = new IPBXMessageDataAPI();

    public static PBXManager getInstance() {
        return sInstance;
    }

    /** The SMS data of the phone system. */
    public static IPBXMessageDataAPI getMessageDataAPI() {
        return sInstance.mMessageDataAPI;
    }
}
