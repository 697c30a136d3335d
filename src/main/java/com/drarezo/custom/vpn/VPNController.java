/*
 * Wraps the VPN SDK client for the aspect: a singleton holds keepOpen, and static helpers check
 * the portal session, log in with properties built from a stored server override or the given host
 * and port, and log out unless keepOpen is set. Further helpers register tunnel and session
 * receivers and request consent or start the tunnel.
 */
package com.drarezo.custom.vpn;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import com.drarezo.util.MMKVExtension;
import com.garvira.comm.app.SPApplication;
import com.garvira.sportal.sdk.SPVPNClient;
import com.garvira.sportal.service.PortalSession;

import java.util.Properties;

public class VPNController {
    /**
     * Set by the aspect's customVPN advice; while true, logoutVpn does nothing, so the session
     * survives screens that would otherwise close it.
     */
    public boolean keepOpen = false;

    /**
     * The holder class creates the instance when Singleton is first loaded.
     */
    public static VPNController getInstance() {
        return Singleton.sInstance;
    }

    /**
     * Reports not logged in while the application context is still null, before asking the portal
     * session.
     */
    public static boolean isVPNLogin() {
        if(SPApplication.appContext() ==null){
            return false;
        }
        return PortalSession.instance(SPApplication.appContext()).isLogin();
    }

    public static void loginVpn(final Context context, String host, String port, String authServer, String account, String password, final SPVPNClient.OnVPNLoginCallback callback) {
        // the gateway: the host setting's "poc_vpn_server" (host:port) when set
        String vpnServer = MMKVExtension.defaultMMKV().getString("poc_vpn_server", "");
        int colon = vpnServer.lastIndexOf(':');
        Properties properties = new Properties();
        properties.setProperty("vpn_host", colon > 0 ? vpnServer.substring(0, colon) : host);
        properties.setProperty("vpn_port", colon > 0 ? vpnServer.substring(colon + 1) : port);
        properties.setProperty("auth_server", authServer);
        properties.setProperty("auth_username", account);
        properties.setProperty("auth_password", password);

        SPVPNClient.login(context, properties, callback);
    }



    /**
     * Returning early keeps the tunnel while keepOpen is true.
     */
    public static void logoutVpn() {
        if (getInstance().keepOpen) {
            return;
        }
        SPVPNClient.logout();
    }

    public static void registerVPNTunnelStateReceiver(Context context, BroadcastReceiver receiver) {
        // 监听vpn连接状态
        SPVPNClient.registVPNTunnelStateReceiver(context, receiver);
    }

    public static void resitSessionStateReceiver(Context context, BroadcastReceiver receiver) {
        // 监听vpn登陆退出状态
        SPVPNClient.registSessionStateReceiver(context, receiver);
    }

    /**
     * Same consent flow as the aspect's login callback: with consent pending it opens the system
     * screen under request code 36010, whose approval the aspect handles in
     * McBaseActivity.onActivityResult; otherwise it starts the tunnel directly.
     */
    public static void establishVPNTunnel(Activity activity) {
        if (SPVPNClient.needsVPNTunnel()) {
            Intent intent = VpnService.prepare(activity.getApplicationContext());
            if (intent != null) {
                activity.startActivityForResult(intent, 36010);
            } else {
                SPVPNClient.startVPNTunnel (activity, false , 10 );
            }
        }
    }

    public static class Singleton {
        public static VPNController sInstance = new VPNController();
    }

    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private VPNController() {

    }
}
