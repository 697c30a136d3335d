package com.belrozo.videobox.sip;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

/**
 * Helpers of the cloud phone system (PBX).
 */
public final class PbxUtils {

    private PbxUtils() {
    }

    /** Text messages go through the cloud phone system when phone calls are on and it is set up. */
    public static boolean isPbxSmsEnabled() {
        return CmmSIPCallManager.isSipCallEnabled() && CmmSIPCallManager.getInstance().isCloudPBXEnabled();
    }
}
