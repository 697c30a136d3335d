// Stand-in for the VPN vendor's UEM SDK: only the members this app calls. The vendor's VPN and
// sandbox engine is not part of this build: the stand-in keeps the mode it was started in and
// whether a session is open, and starts no tunnel.
package com.garsadex.sdk;

import android.content.Context;

import com.garsadex.sdk.base.SFSDKMode;

/** The UEM SDK: started once by the application in a mode, logged out with the user. */
public class SFUemSDK {

    private static final SFUemSDK INSTANCE = new SFUemSDK();

    private SFSDKMode mode;
    private int flags;

    public static SFUemSDK getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, SFSDKMode mode, int flags, Object listener) {
        this.mode = mode;
        this.flags = flags;
    }

    public void logout() {
        mode = null;
        flags = 0;
    }
}
