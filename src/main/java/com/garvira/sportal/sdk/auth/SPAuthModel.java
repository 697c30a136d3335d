package com.garvira.sportal.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garvira.PLog;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.sportal.entry.SPAuthServerInfo;
import com.garvira.sportal.entry.SPLiteBundle;
import com.garvira.sportal.entry.SPPortalInfo;
import com.garvira.sportal.entry.SPUserDataInfo;
import com.garvira.sportal.entry.SPUserInfo;
import com.garvira.sportal.entry.SPortalConf;
import com.garvira.sportal.gateway.GatewayAgentAuth;
import com.garvira.sportal.gateway.GatewayBroker;
import com.garvira.sportal.gateway.GatewayErrorText;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.service.PortalSession;

import com.garvira.comm.utils.SPJSONUtil;

import org.json.JSONObject;

/**
 * One VPN sign-in, step by step. stage 0: nothing yet; 1: connected, the portal's settings are
 * known (vpnConnect); 2: the first factor passed and the server's second step (code by SMS or
 * mail, token ...) is due; 10: signed in. Each step runs off the calling thread and reports to
 * the callback: a stage change, an error, busy on/off, or a change of the chosen auth server.
 * With ui set, reports come on the main thread and the saved record and bundled config are read.
 */
public class SPAuthModel {
    public static final int STAGE_NONE = 0;
    public static final int STAGE_CONNECTED = 1;
    public static final int STAGE_SECOND = 2;
    public static final int STAGE_DONE = 10;

    public interface OnAuthModelCallback {
        void onAuthModelStageChanged(SPAuthModel model, int stage);

        void onAuthModelError(SPAuthModel model, int errcode, String errmsg);

        void onAuthModelBusy(SPAuthModel model, boolean busy, String text);

        void onAuthModelAuthChanged(SPAuthModel model, SPAuthServerInfo authsvr);
    }

    public final Context mContext;
    public final OnAuthModelCallback mCallback;
    public final boolean mUI;
    public final Handler mHandler;

    public int stage = STAGE_NONE;
    public String vpn_host = "";
    public int vpn_port = 443;
    public SPPortalInfo portalInfo = new SPPortalInfo();
    public SPAuthServerInfo authsvr = null;
    public SPUserInfo userinfo = new SPUserInfo();
    /** What the gateway hands the signed-in user (read at stage 10). */
    public SPUserDataInfo userdata = new SPUserDataInfo();
    public SPortalConf pkgconfig;
    public SPAuthRecord record = new SPAuthRecord();
    public boolean remember = false;
    public boolean qrcode_state = false;

    public String mUsername = "";
    public String mPassword = "";
    public volatile Thread mTask = null;
    public volatile GatewayBroker mRequest = null;

    public SPAuthModel(Context context, OnAuthModelCallback callback, boolean ui) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mCallback = callback;
        this.mUI = ui;
        this.mHandler = new Handler(Looper.getMainLooper());
        this.vpn_host = PortalSession.vpnHost();
        this.vpn_port = PortalSession.vpnPort();
        if (ui) {
            this.pkgconfig = SPortalConf.load(this.mContext);
            this.record.load(this.mContext);
            this.remember = this.record.auto_login || !TextUtils.isEmpty(this.record.password);
            if (!TextUtils.isEmpty(this.record.vpn_host)) {
                this.vpn_host = this.record.vpn_host;
                this.vpn_port = this.record.vpn_port;
            } else if (!TextUtils.isEmpty(this.pkgconfig.vpn_host)) {
                this.vpn_host = this.pkgconfig.vpn_host;
                this.vpn_port = this.pkgconfig.vpn_port;
            }
            this.mUsername = this.record.username;
            this.mPassword = this.record.password;
        } else {
            this.pkgconfig = new SPortalConf();
        }
    }

    public String getUsername() {
        return SPStringUtil.opt(mUsername);
    }

    public String getPassword() {
        return SPStringUtil.opt(mPassword);
    }

    /** The chosen auth server, else the portal's first; never null. */
    public SPAuthServerInfo currentAuthServer() {
        if (authsvr == null) {
            authsvr = (portalInfo.authList.size() > 0) ? portalInfo.authList.get(0) : new SPAuthServerInfo();
        }
        return authsvr;
    }

    /** Chooses the auth server by name; an unknown or empty name keeps the portal's first. */
    /** Chooses the auth server at that index of the portal's list (as the server picker shows it). */
    public void setAuthServer(int index) {
        setAuthServer(index >= 0 && index < portalInfo.authList.size() ? portalInfo.authList.get(index).name : null);
    }

    public void setAuthServer(String name) {
        SPAuthServerInfo found = TextUtils.isEmpty(name) ? null : portalInfo.getAuthServerByName(name);
        authsvr = null;
        if (found != null) {
            authsvr = found;
        }
        final SPAuthServerInfo current = currentAuthServer();
        post(new Runnable() {
            @Override
            public void run() {
                mCallback.onAuthModelAuthChanged(SPAuthModel.this, current);
            }
        });
    }

    public boolean hasPendingTask() {
        return mTask != null || mRequest != null;
    }

    /** Drops the step under way; its result is no longer reported. */
    public void vpnAbort() {
        Thread task = mTask;
        mTask = null;
        if (task != null) {
            task.interrupt();
        }
        GatewayBroker request = mRequest;
        mRequest = null;
        if (request != null) {
            request.abort();
        }
        fireBusy(false, "");
    }

    /** Sends req to the connected gateway; the reply goes to callback. */
    public GatewayBroker vpnRequest(GatewayReq req, final GatewayBroker.BrokerCallback callback) {
        final GatewayBroker[] self = new GatewayBroker[1];
        final boolean[] done = {false};
        GatewayBroker broker = GatewayBroker.request(req, vpn_host, vpn_port, PortalSession.vpnSNI(),
                new GatewayBroker.BrokerCallback() {
                    @Override
                    public void onGatewayBrokerRsp(final GatewayRsp rsp) {
                        synchronized (self) {
                            done[0] = true;
                            if (self[0] != null && mRequest == self[0]) {
                                mRequest = null;
                            }
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onGatewayBrokerRsp(rsp);
                            }
                        });
                    }
                });
        synchronized (self) {
            self[0] = broker;
            if (!done[0]) {
                mRequest = broker;
            }
        }
        return broker;
    }

    /** Connects to the gateway and reads its portal settings; stage 1 on success. */
    public void vpnConnect(final String host, final int port) {
        vpnAbort();
        this.vpn_host = SPStringUtil.opt(host).trim();
        this.vpn_port = port > 0 ? port : 443;
        fireBusy(true, "正在连接");
        runTask(new Runnable() {
            @Override
            public void run() {
                PortalSession.setVpnAddress(vpn_host, vpn_port, PortalSession.vpnSNI());
                GatewayRsp rsp = GatewayAgentAuth.getPortal(vpn_host, vpn_port, PortalSession.vpnSNI());
                if (Thread.currentThread() != mTask) {
                    return;
                }
                mTask = null;
                fireBusy(false, "");
                if (rsp.errcode != 0 || rsp.getData() == null) {
                    fireError(rsp.errcode, rsp.errmsg);
                    return;
                }
                portalInfo = rsp.getData();
                PortalSession.instance(mContext).portalInfo = portalInfo;
                authsvr = null;
                changeStage(STAGE_CONNECTED);
            }
        });
    }

    /**
     * Signs in with the chosen server. At stage 1 this is the first factor: a server with a second
     * step (sub types 9, 12, 14, 16, 20) moves to stage 2, any other finishes. At stage 2 username
     * and password carry the second factor (target and code) and finish.
     */
    public void vpnAuth(final String username, final String password, final String todevice, final SPLiteBundle extras) {
        if (stage == STAGE_CONNECTED) {
            mUsername = SPStringUtil.opt(username);
            mPassword = SPStringUtil.opt(password);
        }
        final int from = stage;
        final SPAuthServerInfo server = currentAuthServer();
        fireBusy(true, "正在认证");
        runTask(new Runnable() {
            @Override
            public void run() {
                SPLiteBundle ext = new SPLiteBundle();
                if (extras != null) {
                    ext.put(extras);
                }
                if (!TextUtils.isEmpty(todevice)) {
                    ext.put("todevice", todevice);
                }
                if (from == STAGE_SECOND) {
                    ext.put("auth_step", 2);
                }
                GatewayRsp rsp = GatewayAgentAuth.login(vpn_host, vpn_port, PortalSession.vpnSNI(), "",
                        portalInfo, server, SPStringUtil.opt(username), SPStringUtil.opt(password), 0, ext);
                if (Thread.currentThread() != mTask) {
                    return;
                }
                if (rsp.errcode != 0 || rsp.getData() == null) {
                    mTask = null;
                    fireBusy(false, "");
                    fireError(rsp.errcode, rsp.errmsg);
                    return;
                }
                SPUserInfo me = rsp.getData();
                if (from != STAGE_SECOND && hasSecondStep(server)) {
                    mTask = null;
                    fireBusy(false, "");
                    userinfo = me;
                    changeStage(STAGE_SECOND);
                    return;
                }
                userinfo = me;
                PortalSession session = PortalSession.instance(mContext);
                session.username = mUsername;
                session.password = mPassword;
                session.authsvr = server;
                session.setLogin(me, ext);
                // A uid below 1 is signed in with no user data to read.
                GatewayRsp data = (me.uid >= 1) ? fetchUserdata(session) : null;
                if (Thread.currentThread() != mTask) {
                    return;
                }
                mTask = null;
                fireBusy(false, "");
                if (data != null && data.errcode != 0) {
                    // The sign-in is taken back when the user's data can't be had.
                    session.setLogin(null, ext);
                    fireError(data.errcode, data.errmsg);
                    return;
                }
                changeStage(STAGE_DONE);
            }
        });
    }

    /**
     * Reads the user's data (binding the host first when the gateway asks for it), applies the
     * packaged app policy to it and hands it to the session; on success userdata holds it.
     */
    public GatewayRsp fetchUserdata(PortalSession session) {
        String sni = PortalSession.vpnSNI();
        SPLiteBundle headers = new SPLiteBundle();
        headers.put("app_identify", session.app_identify);
        GatewayRsp rsp = GatewayAgentAuth.getUserdata(vpn_host, vpn_port, sni, headers);
        if (rsp.errcode == 0 && rsp.getData() != null && ((SPUserDataInfo) rsp.getData()).needsBind != 0) {
            if (!GatewayAgentAuth.putHostbind(vpn_host, vpn_port, sni)) {
                rsp.errcode = GatewayBroker.ERR_NETWORK;
                rsp.errmsg = GatewayErrorText.getErrMsg(GatewayBroker.ERR_NETWORK);
                return rsp;
            }
            rsp = GatewayAgentAuth.getUserdata(vpn_host, vpn_port, sni, headers);
        }
        if (rsp.errcode != 0 || rsp.getData() == null) {
            return rsp;
        }
        SPUserDataInfo data = rsp.getData();
        data.smxAlgCipher = portalInfo.smxAlgCipher;
        JSONObject jAppPolicy = SPJSONUtil.parseObject(SPortalConf.load(mContext).app_policy);
        data.policy.pkgappNCEnable = jAppPolicy.optInt("nc_enable", 0) != 0;
        data.policy.pkgappNotifyEnable = jAppPolicy.optInt("notify_enable", 0) != 0;
        data.policy.pkgappUpgrade = jAppPolicy.optInt("upgrade_policy", 0);
        session.setUserdata(data);
        userdata = data;
        return rsp;
    }

    /** Keeps the record of this sign-in (gateway, server, user; the password when remembered). */
    public void saveTracks() {
        if (!mUI) {
            return;
        }
        record.vpn_host = vpn_host;
        record.vpn_port = vpn_port;
        record.auth_server = currentAuthServer().name;
        record.username = mUsername;
        record.password = remember ? mPassword : "";
        record.auto_login = remember && record.auto_login;
        record.store(mContext);
    }

    public static boolean hasSecondStep(SPAuthServerInfo server) {
        int t = server.sub_type;
        return t == 9 || t == 12 || t == 14 || t == 16 || t == 20;
    }

    /** One stage back: from the second step to the first factor, from there to connecting. */
    public void goBack() {
        vpnAbort();
        if (stage == STAGE_SECOND) {
            changeStage(STAGE_CONNECTED);
        } else if (stage == STAGE_CONNECTED) {
            changeStage(STAGE_NONE);
        }
    }

    public void fireBusy(final boolean busy, final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                mCallback.onAuthModelBusy(SPAuthModel.this, busy, text);
            }
        });
    }

    public void fireError(final int errcode, final String errmsg) {
        PLog.i("SPAuthModel error %d: %s", errcode, errmsg);
        post(new Runnable() {
            @Override
            public void run() {
                mCallback.onAuthModelError(SPAuthModel.this, errcode, errmsg);
            }
        });
    }

    public void changeStage(final int newStage) {
        stage = newStage;
        post(new Runnable() {
            @Override
            public void run() {
                mCallback.onAuthModelStageChanged(SPAuthModel.this, newStage);
            }
        });
    }

    public void runTask(Runnable body) {
        Thread t = new Thread(body, "SPAuthModel");
        mTask = t;
        t.start();
    }

    public void post(Runnable r) {
        if (mUI && Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(r);
        } else {
            r.run();
        }
    }
}
