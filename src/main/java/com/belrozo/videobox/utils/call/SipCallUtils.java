package com.belrozo.videobox.utils.call;

import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import us.zoom.androidlib.utils.ZmIntentUtils;

/**
 * Starts phone calls from chats.
 */
public final class SipCallUtils {

    private SipCallUtils() {
    }

    /**
     * Calls the number for the cloud phone account: with no phone engine in this process the
     * number goes to the dialer. False while phone calls are off or no dialer takes it.
     */
    public static boolean startSipCall(String number, String displayName) {
        if (number == null || !CmmSIPCallManager.isSipCallEnabled()) {
            return false;
        }
        Context context = VideoBoxApplication.getGlobalContext();
        return ZmIntentUtils.callNumber(context, number);
    }
}
