/*
 * Static entry points for an Android VPN client: logging in to a gateway, keeping the session
 * alive, running the tunnel, and sending app traffic through a local loopback proxy. login works
 * out the host and port from its properties, sets global session options, and hands authentication
 * to a single SPAuthSDKTask kept in mAuthTask. A later login call with no host sends a
 * verification code to that same task. Calls that need a session read the PortalSession singleton
 * and send requests that carry its ticket through GatewayBroker. Every field is static, so the
 * auth task, the throttle time, the no-cache flag and the PortalSession bypass and allow lists are
 * shared by all callers.
 */
package com.garvira.sportal.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.garvira.PLog;
import com.garvira.comm.app.SPAppLifecycleHandler;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.entry.SPMessageCallback;
import com.garvira.comm.net.SPInetAddress;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.comm.utils.SPUriUtil;
import com.garvira.comm.utils.SPWebViewUtil;
import com.garvira.comm.view.SPPopupMsgBox;
import com.garvira.sportal.entry.SPHaLineInfo;
import com.garvira.sportal.entry.SPOnlineInfo;
import com.garvira.sportal.entry.SPServiceInfo;
import com.garvira.sportal.entry.SPTunStatus;
import com.garvira.sportal.gateway.GatewayAgentAuth;
import com.garvira.sportal.gateway.GatewayBroker;
import com.garvira.sportal.gateway.GatewayBrokerSAC;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.jni.LibSecurePortal;
import com.garvira.sportal.jni.SPLibBridge;
import com.garvira.sportal.sdk.auth.GetCustomErrorATSDK;
import com.garvira.sportal.sdk.auth.SPAuthSDKTask;
import com.garvira.sportal.sdk.vpn.SPNCService;
import com.garvira.sportal.sdk.vpn.SPNCServiceManagement;
import com.garvira.sportal.service.PortalSession;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

@NBSInstrumented
public class SPVPNClient {
    /**
     * Message ids passed to OnVPNLoginCallback. Only 0 means success, so multiAddressLogin treats
     * every other id as a failure, including the NEED_* prompts for more input.
     */
    public static final int MSGID_LOGIN_SUCC = 0;
    public static final int MSGID_LOGIN_FAIL = 0x00000100;
    public static final int MSGID_LOGIN_NEED_PHONE_NUM = 0x00000011;
    public static final int MSGID_LOGIN_NEED_EMAIL_ADDR = 0x00000012;
    public static final int MSGID_LOGIN_NEED_VCCODE_SMS = 0x00000021;
    public static final int MSGID_LOGIN_NEED_VCCODE_EMAIL = 0x00000022;
    public static final int MSGID_LOGIN_NEED_VCCODE_TOKEN = 0x00000023;
    public static final int MSGID_LOGIN_NEED_SECID_TOKEN = 0x00000024;

    /**
     * Keys read from the Properties passed to login. PARAM_VPN_HOST may hold a bare host or a full
     * URL. A login call without a host reads only PARAM_AUTH_USERNAME, PARAM_VCODE_TARGET and
     * PARAM_VERIFY_CODE, to answer a verification prompt.
     */
    public static final String PARAM_AUTH_SERVER = "auth_server";
    public static final String PARAM_AUTH_USERNAME = "auth_username";
    public static final String PARAM_AUTH_PASSWORD = "auth_password";
    public static final String PARAM_OEM_NAME = "oem_name";  //Web界面图标显示的主题
    public static final String PARAM_VPN_HOST = "vpn_host";
    public static final String PARAM_VPN_PORT = "vpn_port";
    public static final String PARAM_VCODE_TARGET = "vcode_target";
    public static final String PARAM_VERIFY_CODE = "verify_code";
    public static final String PARAM_PROXY_NO_HTTP = "proxy_no_http";
    public static final String PARAM_PROXY_NO_SOCKS5 = "proxy_no_socks5";
    public static final String PARAM_PROXY_NO_SOCKS4 = "proxy_no_socks4";
    public static final String PARAM_PROXY_NO_BYPASS = "proxy_no_bypass";
    public static final String PARAM_PROXY_AUTHEN_ENABLE = "proxy_authen_enable";
    public static final String PARAM_PROXY_AUTHEN_USER = "proxy_authen_user";
    public static final String PARAM_PROXY_AUTHEN_PASS = "proxy_authen_pass";
    public static final String PARAM_SDCARD_PIN = "sdcard_pin"; //SDCard Engine Pin

    public static final String PARAM_CERT_BASE64 = "extra_auth_cert_base64";
    public static final String PARAM_CERT_ORIGINAL = "extra_auth_cert_original";

    public static final String PARAM_CERT_TYPE = "extra_auth_cert_type";
    public static final String PARAM_CERT_SIGN = "extra_auth_cert_sign";

    public static final String PARAM_EXTRA_CERT = "extra_cert";
    public static final String PARAM_EXTRA_PLAIN = "extra_plain";
    public static final String PARAM_EXTRA_SIGN = "extra_sign";
    public static final String PARAM_EXTRA_RANDOM = "extra_random";


    /**
     * Added to the host package name to form the private SharedPreferences file. saveLoginInfo,
     * noCacheLogout and logout use that file, and the entry is stored under the key noCacheInfo.
     */
    public static final String PARAM_NO_CACHE_LOG = ".noCacheLoginInfo";

    public static final int NC_TUNNEL_STATE_STOPED = 0;
    public static final int NC_TUNNEL_STATE_CONNECTING = 1;
    public static final int NC_TUNNEL_STATE_CONNECTED = 2;
    public static final int NC_TUNNEL_STATE_ERROR = 3;
    public static final int NC_TUNNEL_STATE_SERVICE_FAILED = 4;

    public static final String EXTRA_KEY_NC_TUNNEL_STATE = "com.garvira.sportal.sdk.vpn.MSG_EXTRA_STATE";
    public static final String EXTRA_KEY_NC_TUNNEL_IP = "com.garvira.sportal.sdk.vpn.MSG_EXTRA_TUN_IP";
    public static final String EXTRA_KEY_NC_TUNNEL_ERRCODE = "com.garvira.sportal.sdk.vpn.MSG_EXTRA_ERRCODE";
    /**
     * Local receivers registered through registVPNTunnelStateReceiver get this action. Those
     * registered through registSessionStateReceiver get ACTION_SESSION_NOTIFY.
     */
    public static final String ACTION_NC_TUNNEL_STATE = "com.garvira.sportal.sdk.vpn.MSG_ACTION";
    public static final String ACTION_SESSION_NOTIFY = "com.garvira.sdk.session.notification";

    public static final int REQUEST_CODE_VPN_TUNNEL = 0x00008CAA;
    /**
     * Holds the one current authentication task. login aborts and replaces it for each new host
     * login, reuses it for verification codes, and refuses to start while it reports isPending.
     * logout and the multi-address fallback abort it. Nothing here sets it back to null, so after
     * an abort a later login without a host can still reach it.
     */
    public static AtomicReference<SPAuthSDKTask> mAuthTask = new AtomicReference<>(null);

    @Deprecated
    public static void enableDnsGateway() {
        PLog.i(" enableDnsGateway start");
        // Nothing in this class ever sets this static flag back to false.
        SPNCService.DNS_GATEWAY = true;
    }

    public static void loadNativeLibrary(String path) {
        LibSecurePortal.systemLoadLibrary(path);
    }

    /**
     * @param context    Context
     * @param properties Properties
     *                   以下字符串常量类型的属性:
     *                   vpn_host  //认证服务器地址
     *                   vpn_port
     *                   auth_username
     *                   auth_password
     *                   vcode_target
     *                   verify_code
     *                   oem_name
     */
    // 登录(未携带 extra_access_token 时, SDK会先注销以前的登录会话)
    public static void login(Context context, final Properties properties, final OnVPNLoginCallback callback) {
        // Results are reported through callback. Every branch here checks callback for null before
        // using it.
        PLog.i("SPVPNClient.login() , current login time = " + System.currentTimeMillis() + "   jar version = " + getJarVersion());

        //为指定宿主应用单独配置
        if ("org.example.partnerapp".equals(context.getPackageName())) {
            addAllowedPackageName(context.getPackageName());
        }

        // A second login while the current task is pending is rejected with MSGID_LOGIN_FAIL, and
        // the pending task is left as it is. This also rejects a verification-code call until the
        // task is no longer pending.
        if (mAuthTask.get() != null && mAuthTask.get().isPending() == true) {
            if (callback != null) {
                PLog.i("SPVPNClient.login() repeated");
                callback.onVPNLoginMessage(MSGID_LOGIN_FAIL, "[0F000009]另一个登录流程正在进行中");
            }
            return;
        }

        // The context is stored globally first, because logout, getServiceList and the other
        // session calls look up PortalSession through SPApplication.appContext().
        SPApplication.setAppContext(context);

        // The hook is installed only once per process. Later logins keep whichever Runnable is
        // already set.
        if (SPAppLifecycleHandler.activedHook == null) {
            SPAppLifecycleHandler.activedHook = new Runnable() {
                @Override
                public void run() {
                    SPVPNTool.setLogFlush();
                }
            };
        }

        String vpnHost = properties.getProperty(PARAM_VPN_HOST, "");
        int vpnPort = SPStringUtil.propOptInt(properties, PARAM_VPN_PORT, 443);
        URL urlVpnHost = SPUriUtil.parseURL(vpnHost);
        // If parseURL returns null, the host string is kept as given. Example: vpn_host is a URL
        // with explicit port 8443 and there is no vpn_port key, so vpnHost becomes the URL's host
        // and vpnPort 8443. With vpn_port set to 444, the URL's port is ignored.
        if (urlVpnHost != null) {
            if (!TextUtils.isEmpty(urlVpnHost.getHost())) {
                vpnHost = urlVpnHost.getHost();
            }
            if ((vpnPort < 1 || properties.get(PARAM_VPN_PORT) == null) && urlVpnHost.getPort() > 0) {
                vpnPort = urlVpnHost.getPort();
            }
        }

        String vhost = SPStringUtil.opt(vpnHost);
        if (properties != null && "true".equals(properties.getProperty("custom_error"))) {
            // Starts the custom-error lookup with the resolved host and port and a callback that
            // does nothing. login carries on right after execute and does not wait for it.
            GetCustomErrorATSDK ata = new GetCustomErrorATSDK(new GetCustomErrorATSDK.IGetCustomErrorAT() {
                @Override
                public void callback() {
                }
            }, context.getApplicationContext());
            ata.execute(new String[]{vhost, String.valueOf(vpnPort)});
        }
        // An explicit oem_name wins. Otherwise the host's domain picks the name: the first check
        // needs the suffix at the end of the host, the second accepts that text anywhere in it. If
        // neither matches, the OEM name set earlier is left unchanged.
        String oemname = SPStringUtil.opt(properties.getProperty(PARAM_OEM_NAME, ""));
        if (oemname.length() > 0) {
            SPApplication.setOEMName(oemname);
        } else if (vhost.endsWith(".oemalpha.example")) {
            SPApplication.setOEMName("oemalpha");
        } else if (vhost.indexOf(".oembeta.example") != -1) {
            SPApplication.setOEMName("oembeta");
        }
        // Set on every login call that gets past the pending check, including verification-code
        // calls.
        PortalSession.disablePersist = true;

        // A resolved host with a positive port starts a fresh authentication. An empty host means
        // the caller is answering a prompt from the existing task.
        if (vhost.length() > 0 && vpnPort > 0) {

            // true or yes in any case turns the flag on. This class only ever sets it, never
            // clears it, so it stays on for later logins in the process.
            if ("true".equalsIgnoreCase(properties.getProperty("hook_disable", ""))
                    || "yes".equalsIgnoreCase(properties.getProperty("hook_disable", ""))) {
                PortalSession.hookDisabled.set(true);
            }

            // initialize() runs before fromProperties on every new login, so this call's
            // properties are applied on top of initialize's state.
            PortalSession.proxyServerOption.initialize();
            PortalSession.proxyServerOption.fromProperties(properties);

            // Without extra_access_token, the previous session is logged out first: the old task
            // is aborted, the tunnel stopped, and sac_logout sent if logged in. With a token that
            // logout is skipped.
            if (TextUtils.isEmpty(properties.getProperty("extra_access_token", ""))) {
                logout();
            }

            if (mAuthTask.get() != null) {
                mAuthTask.get().abort();
            }
            // The new task is stored before vpnAuth is called, so anything that reads mAuthTask
            // during vpnAuth already sees it.
            mAuthTask.set(new SPAuthSDKTask(context, callback));
            mAuthTask.get().vpnAuth(vhost, vpnPort, properties);
        } else if (mAuthTask.get() == null) {
            // With no host and no earlier task there is nothing to continue, so the caller gets
            // [02000404] as a failure.
            if (callback != null) callback.onVPNLoginMessage(MSGID_LOGIN_FAIL, "[02000404]无效的登录会话");
        } else {
            // The callback is switched to the current caller before the code is sent, so this
            // step's result reaches this caller and not the caller of the first login.
            mAuthTask.get().setCallback(callback);
            mAuthTask.get().vpnVerifyCode(
                    properties.getProperty(PARAM_AUTH_USERNAME), //Username
                    properties.getProperty(PARAM_VCODE_TARGET), //phone-number, email-addr, auth-sec-token
                    properties.getProperty(PARAM_VERIFY_CODE)); //verify-code
        }
    }

    /**
     * Whole-second time of the last multiAddressLogin attempt that passed the throttle. The
     * starting value 0 lets the first attempt through.
     */
    public static long preLoginTime = 0;

    /**
     * 按当前秒数的奇偶选择首个地址登录, 失败后改用另一个地址登录
     */
    public static void multiAddressLogin(Context context, final Properties properties, final Properties secondProperties, final OnVPNLoginCallback callback) {
        // Example: with preLoginTime 100, a call at second 101 gives a difference of 1, which is
        // not greater than 1, so it returns without calling callback. A call at 102 proceeds. Even
        // seconds try properties first, odd seconds secondProperties.
        long cur = System.currentTimeMillis() / 1000;
        PLog.i("SPVPNClient.multiAddressLogin() curLogin = " + cur);

        // 每次尝试登录间隔要大于1s
        if (!((cur - preLoginTime) > 1)) {
            return;
        }
        preLoginTime = cur;

        final boolean firstAddress = (cur % 2 == 0);
        login(context, firstAddress ? properties : secondProperties, new OnVPNLoginCallback() {

            @Override
            public void onVPNLoginMessage(int msgid, String errmsg) {
                // callback must be non-null, since it is called here without a check. Any
                // non-success message aborts the current task and retries once with the other
                // property set.
                if (Integer.parseInt(String.valueOf(msgid)) == MSGID_LOGIN_SUCC) {
                    callback.onVPNLoginMessage(msgid, errmsg);
                } else {
                    if (mAuthTask.get() != null) {
                        PLog.i("mAuthTask abort");
                        mAuthTask.get().abort();
                    }
                    // The second attempt's result, success or failure, goes straight to callback,
                    // so there is never a third try.
                    login(context, firstAddress ? secondProperties : properties, new OnVPNLoginCallback() {
                        @Override
                        public void onVPNLoginMessage(int msgid, String errmsg) {
                            callback.onVPNLoginMessage(msgid, errmsg);
                        }

                    });
                }
            }
        });
    }

    public static void setWebViewProxy(WebView webView) {
        // Saved WebView passwords are turned off, then the proxy is pointed at loopback on the
        // port getProxyPort returns at this moment.
        webView.getSettings().setSavePassword(false);
        SPWebViewUtil.setProxy(webView, "127.0.0.1", getProxyPort());
        return;
    }

    /**
     * Receives login, heartbeat and password-change results as a message id plus text.
     */
    public interface OnVPNLoginCallback {
        public void onVPNLoginMessage(int messageId, String message);
    }

    // 注销当前登录会话
    public static void logout() {

        PLog.i("SPVPNClient.logout()");

        // The task is aborted and the tunnel stopped even when no app context is stored. The
        // session steps below run only when one is stored.
        if (mAuthTask.get() != null) {
            PLog.i("mAuthTask abort");
            mAuthTask.get().abort();
        }

        SPNCServiceManagement.stopNC(null);

        if (SPApplication.appContext() != null) {
            PortalSession session = PortalSession.instance(SPApplication.appContext());

            if (session.isLogin()) {
                PLog.i("send logout message");
                GatewayReq req = new GatewayReq("sac_logout");
                req.ticket_str = SPStringUtil.opt(session.me().ticketstr);
                // The null callback means the request is sent and its reply is not handled here.
                // setLogin(null, null) runs next whatever the gateway answers.
                GatewayBroker.request(req, PortalSession.vpnHost(), PortalSession.vpnPort(), PortalSession.vpnSNI(), null);

            }
            session.setLogin(null, null);

            // The stored entry used by noCacheLogout is deleted only while the no-cache flag is
            // set.
            if (getNoCacheLogoutFlag()) {
                SharedPreferences sp = SPApplication.appContext().getSharedPreferences(SPApplication.appContext().getPackageName() + PARAM_NO_CACHE_LOG, Context.MODE_PRIVATE);
                sp.edit().remove("noCacheInfo").apply();
            }
        }
    }

    // 心跳; 无效会话时直接回调错误
    public static void heartbeat(final OnVPNLoginCallback callback) {
        // callback must be non-null, since the network path calls it without a check. If not
        // logged in, it gets 0x02000404 at once and no request is sent.
        PortalSession session = PortalSession.instance(null);
        if (session.isLogin()) {
            GatewayReq req = new GatewayReq("sac_heartbeat");
            req.ticket_str = SPStringUtil.opt(session.me().ticketstr);
            GatewayBroker.request(req, PortalSession.vpnHost(), PortalSession.vpnPort(), PortalSession.vpnSNI(), new GatewayBroker.BrokerCallback() {
                @Override
                public void onGatewayBrokerRsp(GatewayRsp rsp) {
                    callback.onVPNLoginMessage(rsp.errcode, rsp.errmsg);
                }
            });
        } else {
            callback.onVPNLoginMessage(0x02000404, "无效会话");
        }
    }

    // 无效会话返回false
    public static boolean needsVPNTunnel() {
        PortalSession session = PortalSession.instance(null);
        // True only for a logged-in session with at least one NC service. Proxy services alone do
        // not count.
        return session.isLogin() && (session.userdata().ncSvcList.size() > 0);
    }

    //开启NC隧道
    public static void startVPNTunnel(Context context, boolean showErrorMsg, int removeTaskFlag) {
        // Start and stop both go through startOrStopNC and differ only in its second argument.
        // showErrorMsg and removeTaskFlag are passed through unchanged.
        SPNCServiceManagement.startOrStopNC(context, true, showErrorMsg, true, removeTaskFlag);
    }

    //停止NC隧道
    public static void stopVPNTunnel(Context context, boolean showErrorMsg, int removeTaskFlag) {
        SPNCServiceManagement.startOrStopNC(context, false, showErrorMsg, true, removeTaskFlag);
    }

    public static SPTunStatus getTunnelStatus() {
        return SPNCService.tunnelStatus.clone();
    }

    /**
     * Pass the same receiver to unregistBroadcastReceiver to remove it.
     */
    public static void registVPNTunnelStateReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        SPIntentUtil.registLocalReceiver(context, ACTION_NC_TUNNEL_STATE, broadcastReceiver);
    }

    public static void registSessionStateReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        SPIntentUtil.registLocalReceiver(context, ACTION_SESSION_NOTIFY, broadcastReceiver);
    }

    public static void unregistBroadcastReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        SPIntentUtil.unregistLocalReceiver(context, broadcastReceiver);
    }

    public static List<SPServiceInfo> getServiceList() {
        // Proxy services come first, then NC services. The list is new, so adding to or removing
        // from it leaves the session's lists alone.
        List<SPServiceInfo> list = new ArrayList<SPServiceInfo>();
        list.addAll(PortalSession.instance(SPApplication.appContext()).userdata().proxySvcList);
        list.addAll(PortalSession.instance(SPApplication.appContext()).userdata().ncSvcList);
        return list;
    }

    public static List<SPHaLineInfo> getHaAddressList() {
        // The HA lines are copied into a new ArrayList, so callers may change the list without
        // touching the session data.
        List<SPHaLineInfo> list = new ArrayList<SPHaLineInfo>(PortalSession.instance(SPApplication.appContext()).userdata().getHaLineInfo());
        return list;
    }

    public static SPOnlineInfo getOnlineInfo() {
        // Returns null when no app context has been stored, for example before the first login.
        if (SPApplication.appContext() != null) {
            SPOnlineInfo info = PortalSession.instance(SPApplication.appContext()).onlineInfo();
            return info;
        } else {
            return null;
        }
    }

    public static JSONObject getPassPolicy() {
        PortalSession session = PortalSession.instance(SPApplication.appContext());
        // A session that is not logged in gives an empty JSON object, not null.
        if (!session.isLogin()) {
            return new JSONObject();
        }
        return session.portalInfo.passwPolicy.toJSON();
    }

    public static void changePassword(String password, String newpassword, final OnVPNLoginCallback callback) {
        PortalSession session = PortalSession.instance(SPApplication.appContext());
        // If not logged in, a non-null callback gets 0x02000404 and nothing is sent. Otherwise the
        // current session's ticket, username and auth server sub_id go with the request, and the
        // gateway's message is forwarded to callback.
        if (!session.isLogin()) {
            if (callback != null) callback.onVPNLoginMessage(0x02000404, "[02000404]请在登录成功后再修改密码");
        } else {
            String ticketstr = SPStringUtil.opt(session.me().ticketstr);
            String username = SPStringUtil.opt(session.me().username);
            int subid = session.authsvr.sub_id;
            GatewayBrokerSAC.changePassword(PortalSession.vpnHost(), PortalSession.vpnPort(), ticketstr, username, password, newpassword, subid, "", new SPMessageCallback() {
                @Override
                public void onMessageCallback(int msgid, String message) {
                    if (callback != null) callback.onVPNLoginMessage(msgid, message);
                }
            });
        }
    }

    public interface OnEngineInitCallback {

        public void onEngineInitCallback(boolean isOffline);
    }

    //------------------------------------------------------------------

    /**
     * 在后台线程读取TF证书信息, 随后在UI线程回调 true
     */
    public static void initEngine(final Activity activity, final OnEngineInitCallback callback) {

        // The TF certificate read runs with empty arguments, then there is a one-second pause,
        // then the callback runs on the UI thread. It always gets true, and still runs if the
        // sleep is interrupted; in that case the thread's interrupt flag is restored first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SPVPNTool.getTFCertInfo("", "", "");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    PLog.d("error: " + e1.toString());
                    Thread.currentThread().interrupt();
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onEngineInitCallback(true);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * @return 是否检测到网络劫持
     */
    public static boolean isNetHooking() {
        return SPLibBridge.isNetHooking();
    }

    public static void setVpncoreDir(Context context, String dirpath) {
        PLog.d("set vpncore.log Dir to " + dirpath);
        // The native bridge gets the application context, not the caller's context. The log flush
        // setting is applied again after the reinit.
        SPLibBridge.reInitLibrary(context.getApplicationContext(), dirpath);
        SPVPNTool.setLogFlush();
    }

    public static GatewayRsp sessionRenew() {
        // The response is returned directly to the caller. The empty host and port 0 are passed to
        // GatewayBroker.request as they are.
        GatewayReq req = new GatewayReq("sp_vpn_session_renew");
        GatewayRsp rsp = GatewayBroker.request(req, "", 0);
        return rsp;
    }

    /**
     * 从网关获取签名随机数
     *
     * @param server
     * @param port
     * @return sign_random, 失败时为空字串
     */
    public static String getSignRandom(final String server, final int port) {
        // Reset first, so the value of a failed call never holds an earlier call's result.
        signRandom = "";

        PLog.v(" getSignRandom host:" + server + " , port = " + port);
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // A non-zero errcode gives an empty string instead of reading sign_random.
                GatewayRsp rsp = GatewayAgentAuth.getPortal(server, port, "");
                signRandom = rsp.errcode == 0 ? rsp.json.optString("sign_random") : "";
                return signRandom;
            }
        });
        try {
            new Thread(task).start();
            // The caller blocks here until the request thread finishes. On ExecutionException or
            // interruption the error is logged, and the shared field is returned: either what the
            // task stored or the empty reset value.
            return (String) task.get();
        } catch (ExecutionException e) {
            PLog.i("network error: %s", e.toString());
        } catch (InterruptedException e) {
            PLog.i("network error: %s", e.toString());
            Thread.currentThread().interrupt();
        }
        return signRandom;
    }

    /**
     * Last value written by getSignRandom, shared by all callers.
     */
    public static String signRandom = "";

    /**
     * When true, saveLoginInfo stores the session's host, port and ticket for noCacheLogout, and
     * logout deletes that stored entry.
     */
    public static boolean noCacheLogoutFlag = false;

    /**
     * 需要不缓存
     */
    public static void setNoCacheLogoutFlag(boolean value) {
        noCacheLogoutFlag = value;
    }

    /**
     * 无缓存注销
     */
    public static void noCacheLogout(Context context) {
        PLog.i("SPVPNClient.logout()");
        SPNCServiceManagement.stopNC(null);

        PLog.i("send logout message");
        // Reads what saveLoginInfo wrote: Base64 of a JSON object with host, port as a string, and
        // ticketStr. Missing keys fall back to an empty host, port 443 and an empty ticket. Unlike
        // logout, this neither aborts the auth task nor clears the PortalSession login.
        String curLoginInfo = context.getSharedPreferences(context.getPackageName() + PARAM_NO_CACHE_LOG, Context.MODE_PRIVATE).getString("noCacheInfo", "");
        PLog.v("noCacheLogout cur user jsonInfo: " + curLoginInfo);
        JSONObject loginObject = SPJSONUtil.parseObject(new String(Base64.decode(curLoginInfo, Base64.NO_WRAP)));
        GatewayReq req = new GatewayReq("sac_logout");
        req.ticket_str = loginObject.optString("ticketStr", "");
        // Host, port and ticket come from the stored entry, but the SNI is taken from the current
        // PortalSession.
        GatewayBroker.request(req, loginObject.optString("host", ""), Integer.parseInt(loginObject.optString("port", "443")), PortalSession.vpnSNI(), null);
    }

    /**
     * 需要不缓存登录情况下，保存登录信息
     */

    public static void saveLoginInfo(Context context) {
        // Writes only when the no-cache flag is set and a session is logged in. The session is
        // found through the app context, while the preferences file is opened through the given
        // context.
        PortalSession session = PortalSession.instance(SPApplication.appContext());
        if (getNoCacheLogoutFlag()) {
            if (session.isLogin()) {
                JSONObject loginObject = new JSONObject();
                SPJSONUtil.put(loginObject, "host", PortalSession.vpnHost());
                SPJSONUtil.put(loginObject, "port", String.valueOf(PortalSession.vpnPort()));
                SPJSONUtil.put(loginObject, "ticketStr", SPStringUtil.opt(session.me().ticketstr));
                // The JSON text is Base64-encoded without line wraps, matching the NO_WRAP decode
                // in noCacheLogout.
                String curLoginInfo = Base64.encodeToString(NBSJSONObjectInstrumentation.toString(loginObject).getBytes(), Base64.NO_WRAP);
                PLog.v("saveLoginInfo cur user jsonInfo: " + curLoginInfo);
                SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + PARAM_NO_CACHE_LOG, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("noCacheInfo", curLoginInfo);
                edit.apply();
            }
        }
    }

    public static boolean getNoCacheLogoutFlag() {
        return noCacheLogoutFlag;
    }

    // 将目标地址映射为本地回环端口
    public static int mapToLoopback(String hostname, int port) {
        // The first argument is always 0 here, and openProxyMapping's return value is passed
        // through unchanged.
        return SPLibBridge.openProxyMapping(0, hostname, port);
    }

    public static int getProxyPort() {
        return SPLibBridge.getProxyPort();
    }

    //本地 HTTP 代理服务器
    public static Proxy getHttpProxy() {
        // The port is read on every call, so the Proxy uses the native proxy's port at the time of
        // the call.
        InetSocketAddress addr = new InetSocketAddress("127.0.0.1", SPLibBridge.getProxyPort());
        java.net.Proxy proxy = new java.net.Proxy(Proxy.Type.HTTP, addr);
        return proxy;
    }

    public static Socket sconnect(String destHost, int destPort, String username, String password) throws IOException {
        // Uses a 6000 ms connect timeout. The overloads without timeoutIO pass 0, which leaves the
        // socket read timeout unset, and the overload without credentials passes null for both.
        return sconnect(destHost, destPort, 6000, username, password);
    }

    public static Socket sconnect(String destHost, int destPort, int timeoutConnect) throws IOException {
        return sconnect(destHost, destPort, timeoutConnect, 0, null, null);
    }

    public static Socket sconnect(String destHost, int destPort, int timeoutConnect, String username, String password) throws IOException {
        return sconnect(destHost, destPort, timeoutConnect, 0, username, password);
    }

    // 对等 Socket.connect(), 但强制走自身HTTPS(HTTP-Connect) 代理服务器
    public static Socket sconnect(String destHost, int destPort, int timeoutConnect, int timeoutIO, String username, String password) throws IOException {
        // Connects to the local proxy and sends an HTTP CONNECT with Basic Proxy-Authorization
        // built from username:password. After a 200 reply the returned socket carries the stream
        // to destHost:destPort.
        Socket socket = new Socket();
        try {
            socket.connect(getHttpProxy().address(), timeoutConnect);
            if (timeoutIO > 0) socket.setSoTimeout(timeoutIO);
            String auth = username + ":" + password;
            String request = "CONNECT " + destHost + ":" + destPort + " HTTP/1.1\r\n"
                    + "Proxy-Authorization: Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP) + "\r\n\r\n";
            socket.getOutputStream().write(request.getBytes());

            byte[] bytes = new byte[128];
            InputStream stream = socket.getInputStream();
            // 读取响应头, 直到遇到空行或读满缓冲区
            int length = 0;
            // Reads one byte at a time so nothing past the header is taken from the stream,
            // stopping at CRLF CRLF or after 128 bytes. Example: HTTP/1.1 200 OK plus CRLF CRLF is
            // 19 bytes, so the loop breaks at length 19 and the prefix check passes.
            while (length < 128) {
                bytes[length++] = (byte) stream.read();
                if (length > 4 && bytes[length - 4] == '\r' && bytes[length - 3] == '\n'
                        && bytes[length - 2] == '\r' && bytes[length - 1] == '\n') {
                    break;
                }
            }
            String start = new String(bytes, 0, Math.min(length, 128), "UTF-8");
            // Only an HTTP/1.1 status 200 counts. Any other status or version falls through, the
            // socket is closed, and Connect failed is thrown.
            if (start.startsWith("HTTP/1.1 200 ")) {
                return socket; // Connected
            }
        } catch (IOException e) {
            // On an I/O error the socket is closed quietly and the original exception is rethrown.
            try {
                socket.close();
            } catch (Exception ignored) {
            }
            throw e;
        }

        try {
            socket.close();
        } catch (Exception e) {
        }

        throw new IOException("Connect failed");
    }

    public static void setSSLTimeout(int connect_timeout, int io_timeout)
    {
        // Locale.ENGLISH keeps the digits ASCII. Example: (10, 30) gives
        // {"vpn_timeout_connect":"10", "vpn_timeout_io":"30"}, with both numbers quoted as
        // strings.
        SPLibBridge.exeCmd("sys_set_ssl_timeout", String.format(Locale.ENGLISH, "{\"vpn_timeout_connect\":\"%d\", \"vpn_timeout_io\":\"%d\"}", connect_timeout, io_timeout), null);
    }

    public static String diagnose(final Context context, final boolean silentlient) {
        String info = "";
        // Shows an empty message box unless silentlient is true, and returns an empty string
        // either way.
        if (!silentlient) SPPopupMsgBox.popup(context, "SDK 信息", info);
        return "";
    }

    public static void addAllowedPackageName(String pkg) {
        // A null or empty name clears the allowed list. Otherwise the name is added without
        // checking for an existing entry, unlike addBypassPackageName, which skips duplicates.
        if (TextUtils.isEmpty(pkg)) {
            PortalSession.allowedPkgNames.clear();
        } else {
            PortalSession.allowedPkgNames.add(pkg);
        }
    }

    public static void addBypassPackageName(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            PortalSession.bypassPkgNames.clear();
        } else if (!PortalSession.bypassPkgNames.contains(pkg)) {
            PortalSession.bypassPkgNames.add(pkg);
        }
    }

    public static void addBypassAddress(String host, int port1, int port2/*inclusion*/) {
        // A null or empty host clears all bypass addresses. Otherwise the host is resolved to an
        // IP, and the ports are ordered into a range inclusive at both ends. Ranges starting at 1
        // or less or ending at 65536 or more are dropped. Example: (host, 9000, 8000) stores 8000
        // to 9000. If an entry for the same IP accepts the range through mergePort, nothing is
        // appended. Resolution and other failures are swallowed and add nothing.
        if (TextUtils.isEmpty(host)) {
            PortalSession.bypassAddresses.clear();
        } else {
            try {
                SPInetAddress saddr = new SPInetAddress();
                saddr.ip = InetAddress.getByName(host).getHostAddress();
                saddr.port1 = Math.min(port1, port2);
                saddr.port2 = Math.max(port1, port2);
                if (saddr.port1 <= 1 || saddr.port2 >= 65536) return;
                for (int i = 0; i < PortalSession.bypassAddresses.size(); i++) {
                    SPInetAddress addr = PortalSession.bypassAddresses.get(i);
                    if (addr.ip.equals(saddr.ip) && addr.mergePort(saddr.port1, saddr.port2)) {
                        return;
                    }
                }
                PortalSession.bypassAddresses.add(saddr);
            } catch (Exception e) {
            }
        }
    }

    public static void updateAuthExtras(Properties authProperties) {
        if (authProperties != null) {
            // Null properties are ignored. Otherwise the properties are converted to a JSON object
            // and sent with session_set_auth_extra.
            SPLibBridge.exeCmdEx("session_set_auth_extra", SPJSONUtil.propertiesToObject(authProperties));
        }
    }

    public static String getAccessToken(Context context) {
        String token = "";
        PortalSession session = PortalSession.instance(context.getApplicationContext());
        // Returns an empty string when no user is set, the user has no extra data, or extra has no
        // access_token.
        if (session.me() != null && session.me().extra != null) {
            token = session.me().extra.optString("access_token", "");
        }
        return token;
    }

    public static String getJarVersion() {
        // Fixed version string that login writes into its log line.
        return "V1.2.1";
    }

    public static boolean loadBalanceStatue =false;

}
