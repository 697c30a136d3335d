/*
 * Runs a portal login in the background and reports the outcome to a listener. onPreExecute
 * reports busy, doInBackground runs login(), and onPostExecute clears busy and passes on the
 * result string and any newer app package found. login() gets the portal configuration if none was
 * given, checks the active network against the portal's carrier mask, and picks an auth server.
 * For cert sub types it prepares the SM card, then authenticates. On success it fills the shared
 * PortalSession with credentials and user data and may query the app store for a newer build of
 * this package.
 */
package com.garvira.sportal.sdk.deprecated;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.garvira.PLog;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPNetUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.sportal.entry.SPAppInfo;
import com.garvira.sportal.entry.SPAuthServerInfo;
import com.garvira.sportal.entry.SPLiteBundle;
import com.garvira.sportal.entry.SPMsgRsp;
import com.garvira.sportal.entry.SPPortalInfo;
import com.garvira.sportal.entry.SPUserDataInfo;
import com.garvira.sportal.entry.SPUserInfo;
import com.garvira.sportal.entry.SPortalConf;
import com.garvira.sportal.gateway.GatewayAgentAppstore;
import com.garvira.sportal.gateway.GatewayAgentAuth;
import com.garvira.sportal.gateway.GatewayErrorText;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.jni.SPLibBridge;
import com.garvira.sportal.service.PortalSession;

import java.util.List;

import org.json.JSONObject;

/**
 * 登录线程
 */
public class SPLoginTaskV1 extends AsyncTask<String, String, String> {

    public Context mContext;
    public String mEMark = "";
    public String mAuthSvrName = "";
    public String mUsername = "";
    public String mPassword = "";
    public String mSdcardPin = "";
    public SPLiteBundle mExtras = null;
    public SPPortalInfo mPortalInfo;
    public SPAppInfo mAppInfo = null;

    /**
     * 登录完成监听接口
     */
    public interface OnLoginListener {
        void onLoginBusy(boolean isBusy);
        void onLoginFinish(String result, SPAppInfo appinfo);
    }

    public OnLoginListener mListener;

    public SPLoginTaskV1(Context context, SPPortalInfo portalinfo, String emark, String authsvr,
                         String un, String pw, String sdcard_pin, SPLiteBundle extras, OnLoginListener listener) {
        // Keeps the application context, so the task does not hold the caller's Activity while it
        // runs in the background.
        this.mContext = context.getApplicationContext();
        this.mPortalInfo = portalinfo;
        this.mEMark = emark;
        this.mAuthSvrName = authsvr;
        this.mUsername = un;
        this.mPassword = pw;
        this.mSdcardPin = sdcard_pin;
        // Null extras and listener are replaced with empty ones, so later puts and callbacks need
        // no null checks.
        this.mExtras = extras != null ? extras : new SPLiteBundle();
        this.mListener = listener != null ? listener : new OnLoginListener() {
            public void onLoginBusy(boolean isBusy) { }
            public void onLoginFinish(String result, SPAppInfo appinfo) { }
        };
    }

    /**
     * 登录流程
     * @return 返回错误说明字符串，返回空串表示登录成功
     */
    public String login() {
        GatewayRsp rsp;
        PortalSession session = PortalSession.instance(mContext);
        String vpn_host = PortalSession.vpnHost();
        int vpn_port = PortalSession.vpnPort();
        String vpn_sni = PortalSession.vpnSNI();

        PLog.i("LOGIN vpn=[%s/%s]:%d, username='%s'", vpn_host, vpn_sni,
                vpn_port, SPStringUtil.ellipsize(mUsername, 32));

        // 获取门户配置
        if (mPortalInfo == null) {
            rsp = GatewayAgentAuth.getPortal(vpn_host, vpn_port, vpn_sni);
            if (rsp.errcode == 0) {
                mPortalInfo = (SPPortalInfo)rsp.getData();
            } else {
                // With an emark, a failed portal fetch is tolerated and mPortalInfo stays null;
                // the emark check below keeps authList from being read in that case.
                if (!TextUtils.isEmpty(mEMark)) {
                    // 有 emark 时继续登录
                } else {
                    return rsp.errmsg;
                }
            }
        }

        // 检查接入网络类型
        if (mPortalInfo != null && mPortalInfo.carrierTypes > 0) {
            int avail_net = SPNetUtil.getActiveNetInfo(mContext);
            int allow_net = SPPortalInfo.terminalMask(mPortalInfo.carrierTypes);

            PLog.v("term_limit=0x%08x, term_mask=0x%08X, netinfo=0x%08X",
                    mPortalInfo.carrierTypes, allow_net, avail_net);

            // Login is refused only when no allowed carrier bit overlaps the active network and
            // bit 0x0100 is clear. Example: avail_net 0x02 with allow_net 0x01 gives 0, so the
            // mobile-network message is returned.
            if ((allow_net & avail_net) == 0 && (avail_net & 0x0100) == 0) {
                return disallowedNetworkMsg(avail_net);
            }
        }

        // 选择认证服务器，未匹配到名称时使用第一个
        SPAuthServerInfo authsvr = new SPAuthServerInfo();
        // The first listed server is the default; a case-sensitive exact name match replaces it,
        // and the first of any duplicate names wins.
        if (!TextUtils.isEmpty(mEMark) || mPortalInfo.authList.isEmpty()) {
            // 使用默认的空认证服务器信息
        } else {
            authsvr = mPortalInfo.authList.get(0);
            for (SPAuthServerInfo one : mPortalInfo.authList) {
                if (one.name.equals(mAuthSvrName)) {
                    authsvr = one;
                    break;
                }
            }
        }

        // 证书认证，选择证书对
        if (authsvr.sub_type == 5) {
            // Sub type 5 prepares anything only when the portal enables SM certs; it then needs an
            // external SD card and opens it with the portal's container, app and the PIN.
            if (mPortalInfo.smxCertEnable) {
                if (SPFileUtil.getExtSdCardPath(mContext) == null) {
                    return "没有发现国密TF卡";
                }
                SPMsgRsp smxrsp = SPLibBridge.setSSLSMX(
                        mPortalInfo.smxAlgCipher, mPortalInfo.smxContainer, mPortalInfo.smxApp, mSdcardPin);
                if (smxrsp.errcode != 0) {
                    return "初始化国密TF卡失败";
                }
            }
        } else if (authsvr.sub_type == 19) {
            // When both a username and a password are given, only the cert type is tagged.
            // Otherwise the card signs, and its PEM and signature replace the username and
            // password, which are sent to login and stored in the session.
            if (!TextUtils.isEmpty(mUsername) && !TextUtils.isEmpty(mPassword)) {
                mExtras.put("auth_cert_type", "SM2_SM3_SM2_OPENSSL");
            } else {
                if (SPFileUtil.getExtSdCardPath(mContext) == null) {
                    return "没有发现国密TF卡";
                }
                JSONObject jparams = new JSONObject();
                SPJSONUtil.put(jparams, "container", authsvr.sub_key_container);
                SPJSONUtil.put(jparams, "app", authsvr.sub_key_app);
                SPJSONUtil.put(jparams, "pin", mSdcardPin);

                SPMsgRsp smxrsp = SPLibBridge.exeCmdEx("sys_ssl_sign_cert", jparams);
                if (smxrsp.errcode != 0) {
                    // Falls back to a fixed text when the native call gives no message.
                    return TextUtils.isEmpty(smxrsp.errmsg) ? "签名证书失败" : smxrsp.errmsg;
                }
                mUsername = smxrsp.json.optString("pem");
                mPassword = smxrsp.json.optString("signature");
                mExtras.put("auth_cert_type", "SM2_SM3_SM2_SKF");
            }
        }

        // 认证登录
        rsp = GatewayAgentAuth.login(vpn_host, vpn_port, vpn_sni,
                mEMark, mPortalInfo, authsvr, mUsername, mPassword, 0, mExtras);
        if (rsp.errcode == 0) {
            SPUserInfo me = (SPUserInfo)rsp.getData();
            // The credentials stored here are the ones actually sent, which include any replaced
            // by the card signature.
            session.username = mUsername;
            session.password = mPassword;
            session.authsvr = authsvr;
            session.setLogin(me, mExtras);

            // A uid below 1 counts as success without fetching user data, and the session stays
            // logged in.
            if (me.uid < 1)
                return "";

            // 获取用户数据
            SPLiteBundle headers = new SPLiteBundle();
            headers.put("app_identify", session.app_identify);
            rsp = GatewayAgentAuth.getUserdata(vpn_host, vpn_port, vpn_sni, headers);

            // User data is rebound and fetched again only when the first fetch succeeded and asks
            // for a bind. A failed first fetch falls through to the error check below.
            if (rsp.errcode == 0 && rsp.getData() != null && ((SPUserDataInfo)rsp.getData()).needsBind != 0) {
                // 执行host绑定
                if (!GatewayAgentAuth.putHostbind(vpn_host, vpn_port, vpn_sni)) {
                    // If the host bind fails, the login state set above is cleared and an error
                    // is returned.
                    session.setLogin(null, mExtras);
                    return GatewayErrorText.getErrMsg(0x0FFFFFFF);
                }
                // 重新获取用户数据
                rsp = GatewayAgentAuth.getUserdata(vpn_host, vpn_port, vpn_sni, headers);
            }

            // A failure of the final fetch undoes the login set above, so the session is never
            // left logged in without user data.
            if (rsp.errcode != 0) {
                session.setLogin(null, mExtras);
                return rsp.errmsg;
            }

            SPUserDataInfo data = (SPUserDataInfo)rsp.getData();
            // mPortalInfo can be null here only on the emark path, where the portal fetch failed.
            if (mPortalInfo != null)
                data.smxAlgCipher = mPortalInfo.smxAlgCipher;

            // 包应用策略配置
            SPortalConf portalConf = SPortalConf.load(mContext);
            data.policy.pkgappNCEnable = false;
            data.policy.pkgappNotifyEnable = false;
            data.policy.pkgappUpgrade = 0;

            // The resets above are overwritten from the stored app policy; each missing key yields
            // 0, so its flag is off.
            JSONObject jAppPolicy = SPJSONUtil.parseObject(portalConf.app_policy);
            data.policy.pkgappNCEnable = jAppPolicy.optInt("nc_enable", 0) != 0;
            data.policy.pkgappNotifyEnable = jAppPolicy.optInt("notify_enable", 0) != 0;
            data.policy.pkgappUpgrade = jAppPolicy.optInt("upgrade_policy", 0);

            session.setUserdata(data);
            // Cleared so a result from an earlier run is never reported.
            mAppInfo = null;

            // 检查包应用更新策略
            if (data.policy.pkgappUpgrade != 0) {
                String myPkgName = SPApplication.getPkgName(mContext);
                rsp = GatewayAgentAppstore.queryAppList(vpn_host, vpn_port, me.ticketstr,
                        myPkgName, session.app_identify);

                if (rsp.errcode == 0) {
                    SPAppInfo newApp = null;
                    SPAppInfo latestApp = null;
                    List<SPAppInfo> applist = (List<SPAppInfo>) rsp.getData();
                    // Keeps the entry for this package with the largest mtime; other packages are
                    // ignored.
                    for (SPAppInfo app : applist) {
                        if (myPkgName.equals(app.pkgname)) {
                            if (newApp == null || app.mtime > newApp.mtime)
                                newApp = app;
                        }
                    }
                    // 打包时间与服务端不一致时视为有新版本
                    if (newApp != null) {
                        // Pack time is divided by 1000 to compare in seconds. Example:
                        // 1700000000123 ms gives 1700000000, and a server mtime of 1700000500
                        // differs, so that entry is reported. An older server build also counts.
                        long myMTime = SPSystemUtil.getAppPackTime(mContext) / 1000;
                        if (myMTime != newApp.mtime) {
                            latestApp = newApp;
                        }
                    }
                    if (latestApp != null)
                        mAppInfo = latestApp;
                }
            }

            // Returns success even when the app list query failed; mAppInfo then stays null.
            return "";
        }

        // Reached only when authentication itself failed.
        return rsp.errmsg;
    }

    /**
     * 中国移动(0x02)/联通(0x08)/电信(0x04)/WIFI(0x01)
     */
    public static String disallowedNetworkMsg(int avail_net) {
        // Only the first set bit is named, checked in the order WIFI, mobile, telecom, unicom; for
        // example 0x03 reports WIFI.
        StringBuilder sb = new StringBuilder("[0F000011]您所使用的网络『");
        if ((avail_net& 0x01) > 0)
            sb.append("WIFI");
        else if ((avail_net& 0x02) > 0)
            sb.append("中国移动");
        else if ((avail_net& 0x04) > 0)
            sb.append("中国电信");
        else if ((avail_net& 0x08) > 0)
            sb.append("中国联通");
        else
            sb.append("未知网络");
        sb.append("』不被允许登录。");
        return sb.toString();
    }

    @Override
    public void onPreExecute() {
        // AsyncTask calls this on the UI thread before login() starts.
        mListener.onLoginBusy(true);
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        return login();
    }

    @Override
    public void onPostExecute(String result) {
        mListener.onLoginBusy(false);
        // An empty result means success; mAppInfo is non-null only when a different build was
        // found.
        mListener.onLoginFinish(result, mAppInfo);
        super.onPostExecute(result);
    }
}
