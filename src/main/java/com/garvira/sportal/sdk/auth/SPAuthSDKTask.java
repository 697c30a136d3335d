/*
 * Drives one VPN login for the SDK as a small state machine on top of SPAuthModel. vpnAuth stores
 * the login Properties and asks the model to connect, and the model then reports stages through
 * onAuthModelStageChanged. That method sends credentials at the connect stage, starts or prompts
 * for a second factor after the first stage, and reports success at the final stage. vpnVerifyCode
 * feeds the user's second-factor input back in, and any gateway request it starts stays in
 * mPendingTask until onGatewayBrokerRsp clears it. Every outcome reaches the app through
 * OnVPNLoginCallback, posted to the main thread.
 */
package com.garvira.sportal.sdk.auth;

import android.content.Context;
import android.text.TextUtils;

import com.garvira.comm.app.SPOEM;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.sportal.entry.SPAuthServerInfo;
import com.garvira.sportal.entry.SPLiteBundle;
import com.garvira.sportal.gateway.GatewayBroker;
import com.garvira.sportal.gateway.GatewayErrorText;
import com.garvira.sportal.gateway.msg.GatewayReq;
import com.garvira.sportal.gateway.msg.GatewayRsp;
import com.garvira.sportal.jni.SPLibBridge;
import com.garvira.sportal.sdk.SPVPNClient;

import java.util.Locale;
import java.util.Properties;

public class SPAuthSDKTask
        implements GatewayBroker.BrokerCallback, SPAuthModel.OnAuthModelCallback {

    /**
     * mState starts at 0 and is set only by this class; vpnVerifyCode checks STATE_AUTHEN_ONE and
     * STATE_SENT_CODE to choose between sending a code and submitting one.
     */
    public static final int STATE_CONNECTED = 1; // VPN网关已连接
    public static final int STATE_AUTHEN_ONE = 2; // VPN第一次认证成功
    public static final int STATE_SENT_CODE  = 3; // 验证码已发送
    public static final int STATE_FINISHED   = 4; // VPN认证成功

    public static final int STATE_ERROR = 10; // 错误状态

    /**
     * Set while a sac_code_send request is in flight; cleared by abort or when the gateway
     * replies.
     */
    public GatewayBroker mPendingTask = null;

    public Context mContext = null;
    public SPAuthModel mModel = null;
    public int mState = 0;

    // login done or failed callback
    public SPVPNClient.OnVPNLoginCallback mCallback = null;

    // login parameters
    public Properties mParams = null;

    public SPAuthSDKTask(Context context, SPVPNClient.OnVPNLoginCallback callback) {
        // Keeps the application context rather than the caller's; a null context stays null.
        this.mContext = (context != null) ? context.getApplicationContext() : null;
        this.setCallback(callback);

        this.mPendingTask = null;
        this.mModel = new SPAuthModel(mContext, this, false);
        this.mState = 0;
    }

    public void setCallback(SPVPNClient.OnVPNLoginCallback callback) {
        // A null callback is ignored, so this method cannot clear a callback that is already set.
        if (callback != null) {
            this.mCallback = callback;
        }
    }

    public void abort() {
        // Aborts this task's gateway request as well as any work inside the model; isPending
        // checks the same two sources.
        if (mPendingTask != null) {
            mPendingTask.abort();
            mPendingTask = null;
        }
        mModel.vpnAbort();
    }

    public boolean isPending() {
        return (this.mPendingTask != null ||
                this.mModel.hasPendingTask());
    }

    public void vpnAuth(String vpnHost, int vpnPort, Properties properties) {
        // mParams must be set before the model reports its connect stage, because stage 1 reads
        // auth_server, the credentials and the extras from it.
        this.mState = 0;
        this.mParams = properties;
        this.mModel.vpnConnect(vpnHost, vpnPort);
    }

    public void vpnVerifyCode(String verifyType, String verifyAddr, String verifyCode) {
        String verify_type = SPStringUtil.opt(verifyType);
        String verify_addr = SPStringUtil.opt(verifyAddr);
        String verify_code = SPStringUtil.opt(verifyCode);

        // Sub type 16 skips the send and submit steps: the code is submitted at once, with
        // verifyType as the auth name when it is non-empty and the stored username otherwise.
        if (this.mModel.currentAuthServer().sub_type == 16) {
            String auth_name = verify_type.length() > 0 ?
                    verify_type : this.mModel.getUsername();

            this.mModel.vpnAuth(auth_name, "", verify_code, null);
        } else
            if (verify_addr.length() > 0 && this.mState == STATE_AUTHEN_ONE) {
                GatewayReq req = new GatewayReq("sac_code_send");
                if (this.mModel.currentAuthServer().sub_type == 9) {
                    req.data.put("code_type", "sms");
                } else if (this.mModel.currentAuthServer().sub_type == 14) {
                    req.data.put("code_type", "email");
                } else {
                    return;
                }

                this.mModel.currentAuthServer().vcode_target = verify_addr;
                req.data.put("code_target", verify_addr);

                this.mPendingTask = this.mModel.vpnRequest(req, this);
                this.mState = STATE_SENT_CODE;
            } else if (verify_code.length() > 0 && this.mState == STATE_SENT_CODE) {
                  this.mModel.vpnAuth(this.mModel.getUsername(), "", verify_code, null);
            } else {
                // Any other combination reports an invalid session with code 256, for example a
                // code before one was sent, or a call after an error has set state 10.
                fireLoginMessage(256, "[02000404]无效的认证会话", 10);
            }
    }

    private void fireErrorMessage(int errcode, String errmsg) {
        // With no text from the gateway, the message is looked up by error code. Otherwise, when
        // enabled, the code is prefixed as eight uppercase hex digits, so 0x0F0000E0 gives
        // "[0F0000E0]" before the text. Both paths report code 256.
        if (TextUtils.isEmpty(errmsg)) {
            fireLoginMessage(256,
                    GatewayErrorText.getErrMsg(errcode), 10);
        } else {
            if (GatewayErrorText.withErrorCode) {
                errmsg = String.format(Locale.getDefault(), "[%08X]%s", errcode, errmsg);
            }
            fireLoginMessage(256, errmsg, 10);
        }
    }

    private void fireLoginMessage(final int errcode, String errmsg, long delay) {
        // Without a callback, nothing is formatted or posted.
        if (mCallback != null) {
            // Any errorBox key found anywhere in the text replaces the whole message with "[key]"
            // followed by the custom text; keys checked later are tested against that replaced
            // message.
            if (!GetCustomErrorATSDK.errorBox.isEmpty() && !TextUtils.isEmpty(errmsg)) {
                for (String key : GetCustomErrorATSDK.errorBox.keySet()) {
                    if (errmsg.contains(key)) {
                        errmsg = "[" + key + "]" + GetCustomErrorATSDK.errorBox.get(key);
                    }
                }
            }
            final String hintText = errmsg;
            // Delivery is posted to the main thread after delay milliseconds, and any exception
            // thrown by the app's callback is swallowed.
            SPIntentUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mCallback.onVPNLoginMessage(errcode, hintText);
                    } catch (Exception ex) {
                    }
                }
            }, delay);
        }
    }

    @Override
    public void onAuthModelStageChanged(SPAuthModel theModel, int change) {
        if (change == 1) {
            final SPAuthServerInfo serverInfo = this.mModel.currentAuthServer();
            // Card setup through setSSLSMX is kept off the main thread: the same stage is replayed
            // on a new thread and this call returns.
            if (serverInfo.sub_type == 5
                    && this.mModel.portalInfo.smxCertEnable && SPSystemUtil.isRunInMainThread()) {

                new Thread() {
                    @Override
                    public void run() {
                        onAuthModelStageChanged(theModel, change);
                    }
                }.start();
                return;
            }
            this.mState = STATE_CONNECTED;
            this.mModel.setAuthServer(this.mParams.getProperty("auth_server"));

            String auth_username = this.mParams.getProperty("auth_username");
            String auth_password = this.mParams.getProperty("auth_password");
            String auth_todevice = "";
            String auth_sdcardpin = this.mParams.getProperty("sdcard_pin");
            // When SPOEM.isOEM_MPolicyZJ() is true, an empty card PIN is replaced with a fixed
            // default.
            if (SPOEM.isOEM_MPolicyZJ() && TextUtils.isEmpty(auth_sdcardpin)) {
                auth_sdcardpin = "1111111";
            }

            SPLiteBundle extras = new SPLiteBundle();
            // Every Properties key that starts with extra_ is passed to the model, with its value
            // trimmed.
            for (Object key : this.mParams.keySet()) {
                String extra_key = key.toString();
                if (extra_key.startsWith("extra_")) {
                    extras.put(extra_key, this.mParams.getProperty(extra_key, "").trim());
                }
            }
            if (serverInfo.sub_type == 5
                    && this.mModel.portalInfo.smxCertEnable) {
                // A nonzero errcode from card setup reports 0x0F0000F1 through onAuthModelError,
                // and no credentials are sent.
                if (SPLibBridge.setSSLSMX(this.mModel.portalInfo.smxAlgCipher,
                        this.mModel.portalInfo.smxContainer,
                        this.mModel.portalInfo.smxApp,
                        auth_sdcardpin).errcode != 0) {
                    //不成功之后的返回
                    onAuthModelError(null, 0x0F0000F1, "初始化国密TF卡失败");
                    return;
                }
                // the card PIN is sent as the password, with no user name
                auth_username = "";
                auth_todevice = "";
                auth_password = auth_sdcardpin;
            } else if(serverInfo.sub_type == 19){
                // Sub type 19 passes the card PIN as the third vpnAuth argument and keeps the
                // username and password unchanged.
                auth_todevice = auth_sdcardpin;
            }

            this.mModel.vpnAuth(auth_username, auth_password, auth_todevice, extras);
        } else if (change == 2) {
            this.mState = STATE_AUTHEN_ONE;

            SPAuthServerInfo serverInfo = this.mModel.currentAuthServer();
            if (serverInfo.sub_type == 16) {
                fireLoginMessage(36, "", 10);
            } else if(serverInfo.sub_type == 12 || serverInfo.sub_type == 20) {
                fireLoginMessage(35, "", 10);
            } else if(serverInfo.sub_type == 9) {
                // When the gateway already knows the target, the SMS is requested automatically
                // and the app receives 33 with the target. Without a target the app receives 17
                // and must call vpnVerifyCode with an address, which requires state 2.
                String info = SPStringUtil.opt(serverInfo.vcode_target);

                if (!TextUtils.isEmpty(serverInfo.vcode_target)) {
                    GatewayReq rsp = new GatewayReq("sac_code_send");
                    rsp.data.put("code_type", "sms");
                    rsp.data.put("code_target", serverInfo.vcode_target);

                    this.mPendingTask = this.mModel.vpnRequest(rsp, this);
                    this.mState = STATE_SENT_CODE;
                }

                fireLoginMessage(TextUtils.isEmpty(serverInfo.vcode_target) ?
                        17 : 33, info, 10);
            } else if(serverInfo.sub_type == 14) {
                String info = SPStringUtil.opt(serverInfo.vcode_target);

                // Follows the same flow as the SMS branch, using email codes and messages 34 or
                // 18.
                if (!TextUtils.isEmpty(serverInfo.vcode_target)) {
                    GatewayReq rsp = new GatewayReq("sac_code_send");
                    rsp.data.put("code_type", "email");
                    rsp.data.put("code_target", serverInfo.vcode_target);

                    this.mPendingTask = this.mModel.vpnRequest(rsp, this);
                    this.mState = STATE_SENT_CODE;
                }

                fireLoginMessage(TextUtils.isEmpty(serverInfo.vcode_target) ?
                        18 : 34, info, 10);
            } else {
                // Any other sub type at this stage ends the login with error 0x0F0000E0.
                this.onAuthModelError(null, 0x0F0000E0,"不支持的多步认证");
            }
        } else if (change == 10) {
            this.mState = STATE_FINISHED;
            // Success uses code 0 with the user info text, posted after 200 ms rather than 10.
            this.fireLoginMessage(0, theModel.userinfo.toPartString(), 200);
        }
    }

    @Override
    public void onAuthModelError(SPAuthModel theModel, int errcode, String errmsg) {
        // STATE_ERROR blocks the send and submit branches of vpnVerifyCode until vpnAuth resets
        // the state to 0.
        this.mState = STATE_ERROR;
        fireErrorMessage(errcode, errmsg);
    }

    @Override
    public void onAuthModelBusy(SPAuthModel theModel, boolean busy, String msg) {
        // Nothing to do here!
    }

    @Override
    public void onAuthModelAuthChanged(SPAuthModel theModel, SPAuthServerInfo authInfo) {
        // Nothing to do here!
    }

    @Override
    public void onGatewayBrokerRsp(GatewayRsp rsp) {
        // Clearing the field first makes isPending false again; a successful code-send reply
        // produces no message, and only errors are reported.
        this.mPendingTask = null;
        if (rsp.errcode != 0) {
            fireErrorMessage(rsp.errcode, rsp.errmsg);
        }
    }
}
