/*
 * Serves token generation and single sign-on auth codes to callers through ContentProvider.call,
 * on behalf of the active stored session. call accepts two method names, hands each to a new
 * worker thread running executeCallReq, and blocks up to 60 seconds on a per-request lock until
 * the worker marks it done. executeCallReq picks a session, builds its SPSecIDUID and writes the
 * account identity plus the result or an error into a Bundle. onCreate sets the application
 * context and, outside the standard build, initializes the native bridge and loads stored
 * sessions; the table operations return nothing.
 */
package com.garvira.sportal.secid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvira.PLog;
import com.garvira.comm.SPLog;
import com.garvira.comm.app.SPApplication;
import com.garvira.comm.utils.SPDeviceUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.sportal.entry.SPMsgRsp;
import com.garvira.sportal.jni.SPLibBridge;

import java.util.Map;

public class SPSecIDProvider extends ContentProvider {
    public static SPLog mLog = SPLog.getLogp("[secid]");

    /**
     * Hand-off between the thread blocked in call and its worker: the worker fills result, and
     * done, set under lock, tells the waiter to stop.
     */
    public class CallRequest {
        public String method;
        public String arg;
        public Bundle extras;
        public Bundle result;
        public Object lock;
        public boolean done;

        private CallRequest() {
        }
    }

    private void executeCallReq(CallRequest req) {
        // Prefers the active account's session and falls back to any stored one; null only when
        // none is stored.
        SPSecIDSession session = SPSecIDSessionBox.instance().getOneEx();
        Bundle result = new Bundle();

        if (session != null) {
            SPSecIDUID uid;

            // The UID carries the auth id and name only when at least one of them is set.
            if (TextUtils.isEmpty(session.userinfo.secAuthId) && TextUtils.isEmpty(session.userinfo.secAuthName)) {
                uid = new SPSecIDUID(session.userinfo.username, session.userinfo.host, session.userinfo.port);
            } else {
                uid = new SPSecIDUID(session.userinfo.username, session.userinfo.host, session.userinfo.port, session.userinfo.secAuthId, session.userinfo.secAuthName);
            }

            // Identity fields are added to every reply that has a session, ahead of the
            // method-specific fields.
            result.putString("secid_svr_host", SPStringUtil.opt(uid.svr_host));
            result.putInt("secid_svr_port", uid.svr_port);
            result.putString("secid_username", SPStringUtil.opt(uid.username));

            // 生成动态口令
            if ("generate_token".equals(req.method)) {
                SPTOtpTokenInfo totp = SPSecID.totpGenerateToken(uid);
                // Success is judged by a non-empty token, not by totp.errcode; failure returns a
                // fixed code and text.
                if (TextUtils.isEmpty(totp.token)) {
                    result.putInt("secid_errcode", 251658755);
                    result.putString("secid_errmsg", "获取动态口令失败");
                } else {
                    result.putString("totp_token", totp.token);
                    result.putInt("secid_errcode", 0);
                }

                req.result = result;
            } else if ("get_authcode".equals(req.method)) {
                // 获取认证码, 用于身份单点认证
                String pkgname = req.extras.getString("secid_app_pkgname");

                String appid = null;
                {
                    // The first app whose package name equals the requested one wins; a missing
                    // secid_app_pkgname matches nothing.
                    for (SPSecIDExtAppInfo info : session.userinfo.apps) {
                        if (info.pkgname.equals(pkgname)) {
                            appid = info.appid;
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(appid)) {
                    // 发送认证请求
                    SPMsgRsp authrsp = SPSecID.secidRequestAuthCode(getContext(), uid, appid, null);
                    result.putInt("secid_errcode", authrsp.errcode);
                    result.putString("secid_errmsg", authrsp.errmsg);
                    if (authrsp.errcode == 0) {
                        result.putString("secid_authcode", (String) authrsp.data());
                        result.putInt("secid_authcode_ttl", 600);
                    }
                } else {
                    // -4 when the package is not among the session's apps.
                    result.putInt("secid_errcode", -4);
                    result.putString("secid_errmsg", "找不到应用[" + pkgname + "]");
                }

                req.result = result;
            }
        } else {
            // -5 when no session is stored; identity fields are then absent.
            result.putInt("secid_errcode", -5);
            result.putString("secid_errmsg", "当前没有在线帐号");

            req.result = result;
        }
    }

    @Override
    public Bundle call(String method, final String arg, final Bundle extras) {
        mLog.v("SPSecIDProvider.call() method=%s", method);

        if ("generate_token".equals(method) || "get_authcode".equals(method)) {
            final CallRequest req = new CallRequest();

            req.method = method;
            req.arg = arg;
            req.extras = extras;
            req.lock = new Object();

            // 异步执行请求
            new Thread() {
                @Override
                public void run() {
                    try {
                        executeCallReq(req);
                    } catch (Exception e) {
                        PLog.v(e);
                    }

                    try {
                        synchronized (req.lock) {
                            req.done = true;
                            req.lock.notifyAll();
                        }
                    } catch (Exception e1) {
                    }
                }
            }.start();

            try {
                synchronized (req.lock) {
                    // Checking done under the lock covers a worker that finished before the wait
                    // began; after at most 60000 ms the current result is returned, null if the
                    // worker has not set it.
                    if (!req.done) {
                        req.lock.wait(60 * 1000);
                    }
                }
            } catch (Exception e) {
            }
            return req.result;
        }
        // Other method names fall through to the default ContentProvider behaviour.
        return super.call(method, arg, extras);
    }

    @Override
    public boolean onCreate() {
        // The native library is initialized before the session file is decrypted through it, and
        // the device id from getDeviceInfo is handed to the loader.
        if (SPApplication.oemName().equals("standard")) {
            // 标准版本
            SPApplication.setAppContext(getContext());
        } else {
            // 第二阶段启动
            SPLibBridge.initLibrary(getContext());
            // 初始化系统参数
            SPApplication.setAppContext(getContext());

            // 同步EID会话
            Map<String, String> devinfo = SPDeviceUtil.getDeviceInfo(getContext());
            SPSecIDSessionBox.instance().load(getContext(), devinfo.get("devid"));

            SPSecIDUID uid = SPSecIDSessionBox.instance().getActive();
            mLog.v("SPSecIDProvider.onCreate() active_uid=%s", (uid != null ? uid.key() : "(null)"));
        }

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
