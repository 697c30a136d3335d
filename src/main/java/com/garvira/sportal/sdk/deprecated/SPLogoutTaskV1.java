/*
 * Ends a portal session without blocking the caller. logout() copies the gateway address and
 * ticket into a task, clears the local login state, then sends the logout request on a new thread.
 * The constructor must run before the session is cleared, because it reads the ticket from
 * session.me().
 */
package com.garvira.sportal.sdk.deprecated;

import android.text.TextUtils;

import com.garvira.PLog;
import com.garvira.comm.app.SPApplication;
import com.garvira.sportal.gateway.GatewayBroker;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.service.PortalSession;

/**
 * 登出线程
 */
public class SPLogoutTaskV1 implements Runnable {
    public String vpn_host;
    public int vpn_port;
    public String vpn_sni;
    public byte[] ticket;
    public String ticketstr;

    public SPLogoutTaskV1(PortalSession session) {
        this.vpn_host = null;
        this.vpn_port = 443;
        this.vpn_sni = null;
        this.ticket = null;
        this.ticketstr = "";

        // A null session is replaced with PortalSession.instance(null).
        if (session == null)
            session = PortalSession.instance(null);

        // 保存会话信息的本地副本
        this.vpn_host = PortalSession.vpnHost();
        this.vpn_port = PortalSession.vpnPort();
        this.vpn_sni = PortalSession.vpnSNI();
        this.ticket = session.me().ticket;
        this.ticketstr = session.me().ticketstr;
    }

    /**
     * 注销会话
     */
    public static void logout(PortalSession session) {
        PLog.i("LOGOUT");

        if (session == null)
            session = PortalSession.instance(SPApplication.appContext());

        if (session.isLogin()) {
            // Created before setLogin(null, null) so the ticket is captured while the session
            // still holds it.
            SPLogoutTaskV1 log = new SPLogoutTaskV1(session);
            session.setLogin(null, null);

            // 异步注销
            new Thread(log).start();
        }
    }

    @Override
    public void run() {
        // Sends nothing when the host or the ticket string is empty; only the ticket string goes
        // in the request.
        if (!TextUtils.isEmpty(vpn_host) && !TextUtils.isEmpty(ticketstr)) {
            GatewayReq req = new GatewayReq(0);
            req.msgid = "sac_logout";
            req.ticket_str = ticketstr;
            GatewayBroker.request(req, vpn_host, vpn_port, vpn_sni);
        }
    }

}
