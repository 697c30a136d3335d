// Stand-in for the SSL-VPN vendor SDK: only the members this app calls.
package com.garsadex.ssl;

/**
 * What the VPN client tells the app: each step's result (init, login, online, logout, failure)
 * and the picture of a random code to type.
 */
public interface IVpnDelegate {
    void vpnCallback(int vpnResult, int authType);

    void vpnRndCodeCallback(byte[] image);
}
