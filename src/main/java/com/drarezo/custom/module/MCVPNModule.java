/*
 * Exposes a Weex module whose three UI-thread methods connect, disconnect and query the VPN
 * through a fresh BoeAidImpl each time, passing results to the JavaScript callback.
 */
package com.drarezo.custom.module;

import com.drarezo.custom.vpn.BoeAidImpl;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class MCVPNModule extends WXModule {

    /**
     * 连接VPN
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void connectVPN(JSCallback callback){
        // Every login argument is null, and the callback gets the fixed string "success" once this
        // call returns.
        new BoeAidImpl().loginVpn(null,null,null,null,null);
        callback.invoke("success");
    }

    /**
     * 断开VPN
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void disconnectVPN(JSCallback callback){
        new BoeAidImpl().logoutVpn();
        callback.invoke("success");
    }

    @JSMethod(uiThread = true)
    public void queryNCStatus(JSCallback callback){
        callback.invoke(new BoeAidImpl().vpnStatus());
    }
}
