package com.drarezo.custom.vpn;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.events.VPNResultEvent;
import com.drarezo.base.BaseApplication;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The customer's VPN for web modules and the video meeting SDK: logs in with the configured
 * gateway (config_vpn_*) and, unless given others, the signed-in user's account; reports the
 * outcome as a {@link VPNResultEvent}.
 */
public class BoeAidImpl {

    private static String orDefault(String value, String configName) {
        return TextUtils.isEmpty(value) ? BuildConfigHelper.string(configName) : value;
    }

    public void loginVpn(String host, String port, String authServer, String account, String password) {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return;
        }
        String user = TextUtils.isEmpty(account) ? MucSdk.uid() : account;
        String pwd = password;
        if (TextUtils.isEmpty(pwd) && MucSdk.getInstance() != null) {
            pwd = MucSdk.getInstance().lastPassword();
        }
        try {
            VPNController.loginVpn(context,
                    orDefault(host, "config_vpn_host"),
                    orDefault(port, "config_vpn_port"),
                    orDefault(authServer, "config_vpn_auth_server"),
                    user == null ? "" : user,
                    pwd == null ? "" : pwd,
                    (messageId, message) -> {
                        MLog.i("vpn login: " + messageId + " " + message);
                        EventBus.getDefault().post(new VPNResultEvent(messageId == 0 ? "success" : message));
                    });
        } catch (Exception e) {
            MLog.e(e);
            EventBus.getDefault().post(new VPNResultEvent("fail"));
        }
    }

    public void logoutVpn() {
        VPNController.logoutVpn();
    }

    /** "1" while the VPN is connected, else "0". */
    public String vpnStatus() {
        return VPNController.isVPNLogin() ? "1" : "0";
    }

    /** Connects the VPN the video meeting SDK needs; the outcome comes as a VPNResultEvent. */
    public void authSdk() {
        loginVpn(null, null, null, null, null);
    }
}
