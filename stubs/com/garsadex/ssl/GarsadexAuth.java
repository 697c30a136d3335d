// Stand-in for the SSL-VPN vendor SDK: only the members this app calls. It opens no tunnel: the
// vendor's client and gateway are not part of this build, so every start fails with its reason.
package com.garsadex.ssl;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * The SSL-VPN client: set up with the app's delegate, started against a gateway, logged in with
 * the parameters set before. This stand-in keeps the parameters and state, and answers each start
 * with a failure, as a client that has no gateway would.
 */
public class GarsadexAuth {

    private static final GarsadexAuth INSTANCE = new GarsadexAuth();

    /** States of {@link #vpnQueryStatus()}. */
    public static final int STATUS_OFFLINE = 0;

    private final Map<String, String> loginParams = new HashMap<>();
    private IVpnDelegate delegate;
    private String error = "";

    public static GarsadexAuth getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Activity activity, IVpnDelegate delegate, int mode) throws SFException {
        if (application == null || delegate == null) {
            throw new SFException("init needs the application and a delegate");
        }
        this.delegate = delegate;
    }

    public void setLoginParam(String key, String value) {
        loginParams.put(key, value);
    }

    public boolean vpnInit(long ip, int port) {
        if (ip == 0 || port <= 0) {
            error = "bad gateway address";
        } else {
            error = "no SSL-VPN gateway client in this build";
        }
        return false;
    }

    public String vpnGeterr() {
        return error;
    }

    public boolean vpnLogin(int authType) {
        error = "not initialised";
        return false;
    }

    public int vpnQueryStatus() {
        return STATUS_OFFLINE;
    }

    public int getModuleUsed() {
        return 0;
    }

    public void onActivityResult(int requestCode, int resultCode) {
    }

    public void vpnLogout() {
        loginParams.clear();
    }

    public void vpnQuit() {
        delegate = null;
    }
}
