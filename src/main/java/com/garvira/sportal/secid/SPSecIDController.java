/*
 * Routes identity requests that arrive as a Bundle to the SPSecID operation named by the command
 * string, and packs the outcome into a reply Bundle. request wraps the input in an SPSecIDReq,
 * runs the branch for that command, fills an SPSecIDRsp and exports it. Static fields carry state
 * between calls in the same process: login records the last req_code and, on success, the
 * credentials that a later authorize_app reuses. Any nonzero code still without text gets its
 * message from GatewayErrorText before export.
 */
package com.garvira.sportal.secid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.sportal.entry.SPLiteBundle;
import com.garvira.sportal.entry.SPMsgRsp;
import com.garvira.sportal.gateway.GatewayErrorText;

import java.util.Properties;

public class SPSecIDController {
    /** 临时保存用户名/密码 状态转换 */
    public static String mUsername = "";
    public static String mPassword = "";
    /**
     * Starts at 1 and is overwritten by every successful login; a later login that carries a
     * verification code resends it when it is above 1.
     */
    public static int mReqCode = 1;

    /**
     * Only the command is read up front; each branch reads its own keys through getStr and getInt.
     */
    public static class SPSecIDReq extends SPLiteBundle {
        public static final long serialVersionUID = 7795953014802871423L;

        public String cmd;

        public SPSecIDReq(Bundle bundle) {
            super(bundle);

            cmd = getStr("secid_requset_cmd");
        }
    }

    public static class SPSecIDRsp extends SPLiteBundle {
        public static final long serialVersionUID = 1998027558992198708L;

        public int errcode;
        public String errmsg;

        /**
         * Private, so responses are only built inside request; a new one reports success with an
         * empty message.
         */
        private SPSecIDRsp() {
            errcode = 0;
            errmsg = "";
        }

        /**
         * Numbers go in as ints (an Integer directly, others truncated by intValue, so 2.9 becomes
         * 2), everything else as its string form; secid_errcode is always added, secid_errmsg only
         * for a nonzero code.
         */
        public Bundle export() {
            Bundle bundle = new Bundle();

            // 1. 拷贝数据
            for (String key : mData.keySet()) {
                Object v = mData.get(key);

                if (v instanceof Integer) {
                    bundle.putInt(key, (Integer) v);
                } else if (v instanceof Number) {
                    bundle.putInt(key, ((Number) v).intValue());
                } else {
                    bundle.putString(key, v.toString());
                }
            }

            // 2. 拷贝错误信息
            bundle.putInt("secid_errcode", errcode);
            if (errcode != 0)
                bundle.putString("secid_errmsg", errmsg);
            return bundle;
        }
    }

    public static Bundle request(final Context context, final Bundle reqdata) {
        SPSecIDRsp rsp = new SPSecIDRsp();
        SPSecIDReq req = new SPSecIDReq(reqdata);

        if (req.cmd.equalsIgnoreCase("login")) {
            // 1. 登录账号
            Properties info = new Properties();
            info.put("username", req.getStr("secid_username"));
            info.put("password", req.getStr("secid_password"));
            // The verified step applies only when a code is present and the previous login asked
            // for more than req_code 1; otherwise the request's own req_code is sent, defaulting
            // to 1. One code is sent as both the SMS and mail check code.
            if (TextUtils.isEmpty(req.getStr("secid_verify_code")) || mReqCode <= 1) {
                info.put("req_code", req.getStr("req_code", "1"));  // 原密码认证
            } else {
                info.put("req_code", String.valueOf(mReqCode));
                info.put("check_code_sms", req.getStr("secid_verify_code"));
                info.put("check_code_mail", req.getStr("secid_verify_code"));
            }

            // 2. 执行登录操作
            SPMsgRsp lgrsp = SPSecID.loginServer(context, req.getStr("secid_svr_host"), req.getInt("secid_svr_port"), info);
            // The server's req_code becomes the reply code: 0 is a finished login, 2 carries its
            // own text, 3 to 5 map to fixed codes whose text is filled in at the end, and any
            // other value, 1 included, gets a generic message. Example: req_code 4 gives errcode
            // 252772356 and mReqCode 4, so the next login with a code sends req_code 4.
            if (lgrsp.errcode == 0) {
                rsp.errcode = ((SPSecIDUserInfo) lgrsp.data()).req_code;
                mReqCode = ((SPSecIDUserInfo) lgrsp.data()).req_code;
                switch (((SPSecIDUserInfo) lgrsp.data()).req_code) {
                    case 0:
                        mUsername = req.getStr("secid_username");
                        mPassword = req.getStr("secid_password");
                        break;
                    case 2:
                        rsp.errmsg = "需要杀毒";
                        break;
                    case 3:
                        rsp.errcode = 252772355;
                        break;
                    case 4:
                        rsp.errcode = 252772356;
                        break;
                    case 5:
                        rsp.errcode = 252772357;
                        break;
                    default:
                        rsp.errmsg = "未知错误";
                }
            } else {
                rsp.errcode = lgrsp.errcode;
                rsp.errmsg = lgrsp.errmsg;
            }
        } else if (req.cmd.equalsIgnoreCase("logout")) {
            // 1. 退出登录
            SPSecID.logout(context, new SPSecIDUID());
            rsp.errcode = 0;
        } else if (req.cmd.equalsIgnoreCase("authorize_app")) {
            // The QR code is resolved to app info first; only on success is the app authorized,
            // and that second call's result replaces the first in the reply.
            SPMsgRsp authrsp = SPSecID.secidAuthenQRCode(context, new SPSecIDUID(), req.getStr("secid_app_qrcode"));
            rsp.errcode = authrsp.errcode;
            rsp.errmsg = authrsp.errmsg;

            if (authrsp.errcode == 0) {
                SPSecIDAppInfo appinfo = (SPSecIDAppInfo) authrsp.data();

                // 准备附加信息
                Properties info_ext = new Properties();
                // Bind value 1 reuses the username of the last successful login, 2 takes the one
                // sent with this request, and any other value sends none.
                if (1 == appinfo.bind_uname) {
                    info_ext.put("username", mUsername);
                } else if (2 == appinfo.bind_uname) {
                    // 等待用户输入
                    info_ext.put("username", req.getStr("secid_app_uname"));
                }

                if (1 == appinfo.bind_passw) {
                    // Passwords follow the same 1/2 rule but pass through secidEncryptBindData
                    // first.
                    info_ext.put("password", SPSecID.secidEncryptBindData(new SPSecIDUID(), mPassword));
                } else if (2 == appinfo.bind_passw) {
                    // 等待用户输入
                    info_ext.put("password", SPSecID.secidEncryptBindData(new SPSecIDUID(), req.getStr("secid_app_passw")));
                }

                // 发送扫码处理结果
                authrsp = SPSecID.secidAuthenApp(context, new SPSecIDUID(), appinfo, true, info_ext);
                rsp.errcode = authrsp.errcode;
                rsp.errmsg = authrsp.errmsg;
            }
        } else if (req.cmd.equalsIgnoreCase("generate_token")) {
            // 1. 产生动态口令
            SPTOtpTokenInfo totp = SPSecID.totpGenerateToken(new SPSecIDUID());
            rsp.errcode = totp.errcode;
            // Token and remaining lifetime are added only on success.
            if (rsp.errcode == 0) {
                rsp.put("totp_token", totp.token);
                rsp.put("totp_expires", totp.left);
            }
        } else if (req.cmd.equalsIgnoreCase("get_authcode")) {
        } else if (req.cmd.equalsIgnoreCase("test")) {
            // Request returns success at once; the activity starts later on the main thread, and a
            // failed class lookup or start is only printed.
            SPIntentUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(context, Class.forName("com.garvira.secid.activity.HomeActivity"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.putExtras(reqdata);
                        intent.putExtra("secid_invoke_source", "service");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0L);
        } else {
            rsp.errcode = -1;
            rsp.errmsg = "不支持的操作";
        }

        // Covers the mapped login codes 3 to 5 and failures passed through with empty text.
        if (rsp.errcode != 0 && TextUtils.isEmpty(rsp.errmsg)) {
            rsp.errmsg = GatewayErrorText.getErrMsg(rsp.errcode);
        }

        return rsp.export();
    }
}
