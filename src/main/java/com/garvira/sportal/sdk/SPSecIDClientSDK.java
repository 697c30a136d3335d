/*
 * Wraps the SPSecID calls in a static client API for time-based one-time passwords. initialize
 * binds a Context and opens app-private SharedPreferences. If a saved server and username exist,
 * it refreshes the session and maps the reply to a Result code. login drives a multi-step server
 * exchange, carrying req_code and access_token in static fields between calls, and saves the user
 * once the server reports no step left. generateToken and logout act on the SPSecIDUID loaded by
 * initialize, so initialize must run first; while mContext is null, login and generateToken return
 * a not-initialized result and logout does nothing.
 */
package com.garvira.sportal.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.garvira.sportal.entry.SPMsgRsp;
import com.garvira.sportal.secid.SPSecID;
import com.garvira.sportal.secid.SPSecIDUID;
import com.garvira.sportal.secid.SPSecIDUserInfo;
import com.garvira.sportal.secid.SPTOtpTokenInfo;

import java.util.Properties;

/**
 * All state lives in static fields, so every caller in the process shares one session.
 */
public class SPSecIDClientSDK {
    public static final String TAG = "SPSecIDClientSDK";
    /**
     * Maps masked error codes to user-facing messages; it stays empty until getError first calls
     * init.
     */
    public static SparseArray<String> ErrCode = new SparseArray<>();

    // 返回错误码
    public static final int RESULT_ERROR       = -1;  // 发生错误
    /**
     * Result codes the SDK sets itself; other server codes can also arrive in Result.errorCode, so
     * callers must handle values beyond these.
     */
    public static final int RESULT_SUCCESS     = 0;   // 成功
    public static final int RESULT_NEED_LOGIN  = 1;   // 需要登录
    public static final int RESULT_NEED_SMS    = 2;   // 需要短信验证码
    public static final int RESULT_NEED_EMAIL  = 3;   // 需要邮箱验证码

    // 返回响应中的一次性密码键值
    public static final String RESPONSE_OTP = "totp";
    /**
     * Keys under which generateToken places the token and its remaining seconds in Result.data.
     */
    public static final String RESPONSE_OTP_TIME_LEFT = "left_seconds";
    
    // 传入的配置中的键值
    public static final String PROPERTIES_USERNAME = "username";
    /**
     * Keys the caller sets in the config passed to login; the two code keys are only read when
     * req_code is 3 or 4.
     */
    public static final String PROPERTIES_USERPASS = "password";
    public static final String PROPERTIES_SMS_CODE = "checkcode_sms";
    public static final String PROPERTIES_EMAIL_CODE = "checkcode_mail";

    // 存储的键值
    public static final String DATA_SVR_HOST = "svr_host";
    public static final String DATA_SVR_PORT = "svr_port";
    public static final String DATA_USERNAME = "username";
    public static final String DATA_OTP_OFFLINE = "otp_offline";
    /**
     * Preference keys written by saveData and read by loadData; a non-empty host and username mean
     * a completed login.
     */
    public static final String DATA_OFFSET_TIME = "offset_time";

    // 文件存储名
    public static String sharedperferences_name = "";
    /**
     * Opened by initialize; until then loadData returns null and saveData returns without writing.
     */
    public static SharedPreferences sp = null;
    public static SharedPreferences.Editor edit = null;
    // 本次登录需要的令牌
    public static String access_token = "";
    // 登录服务器返回的请求码
    public static int req_code = 0;
    // 上下文
    public static Context mContext = null;
    // 用户信息
    public static SPSecIDUID mUID = null;

    public static class Result {
        /**
         * Defaults to RESULT_ERROR, so an early return that only sets a message still reports
         * failure.
         */
        public int errorCode = RESULT_ERROR;
        public String errorMessage = "";
        /**
         * Only generateToken puts values here.
         */
        public Properties data = new Properties();

        public Result() {

        }
    }

    /**
     * Keys are the low 28 bits of each code, matching the mask in getError; several codes share
     * one message, and 0xFFFFFFF is the network-failure entry.
     */
    public static void init()  {
		ErrCode.put(0x2000402, "认证服务器不可达");

        ErrCode.put(0x2000404, "会话已过期，请重新登录");

        ErrCode.put(0x1000401, "配置错误，请联系管理员");
        ErrCode.put(0x1000402, "服务未开启，请联系管理员");
        ErrCode.put(0x1000403, "获取用户数据失败，请重新登录");
        ErrCode.put(0x1000404, "会话已过期，请重新登录");
        ErrCode.put(0x1000405, "服务器错误，请稍后重试");
        ErrCode.put(0x1000406, "用户名或密码错误");
        ErrCode.put(0x1000407, "Root设备禁止访问");
        ErrCode.put(0x1000408, "登录流程错误");
        ErrCode.put(0x1000409, "发现病毒，请杀毒后重新登录");
        ErrCode.put(0x100040A, "网关发送短信验证码失败，请稍后再试或联系管理员");
        ErrCode.put(0x100040B, "网关发送邮箱验证码失败，请稍后再试或联系管理员");
        ErrCode.put(0x100040C, "短信验证码错误或失效");
        ErrCode.put(0x100040D, "邮箱验证码错误或失效");
        ErrCode.put(0x100040E, "设备绑定失败");
        ErrCode.put(0x100040F, "会话已过期，请重新登录");
        ErrCode.put(0x1000410, "认证服务器不可达");
        ErrCode.put(0x1000411, "设备绑定失败");
        ErrCode.put(0x1000412, "当前终端被管理员注销，请重新登录");
        ErrCode.put(0x1000413, "当前终端被管理员禁用，请联系管理员");
        ErrCode.put(0x1000414, "备份服务关闭");

        ErrCode.put(0x1000416, "无效二维码");
        ErrCode.put(0x1000418, "无效二维码");
        ErrCode.put(0x1000419, "二维码超时");
        ErrCode.put(0x100041A, "无效验证码");
        ErrCode.put(0x100041B, "无效验证码");
        ErrCode.put(0x100041C, "密码强度太低");
        ErrCode.put(0x100041D, "密码错误");
        ErrCode.put(0x100041E, "新旧密码相同");
        ErrCode.put(0x100041F, "禁止修改密码");
        ErrCode.put(0x1000420, "用户设备绑定数已达上限");
        ErrCode.put(0x1000421, "许可使用数已达上限");

        ErrCode.put(0x1000422, "账号被锁定，请联系管理员");
        ErrCode.put(0x1000423, "账号被禁用，请联系管理员");
        ErrCode.put(0x1000424, "不允许从当前网络登录，请切换接入网络再尝试");
        ErrCode.put(0x1000425, "验证旧密码失败");

        ErrCode.put(0x1000426, "未配置有效手机号码，请联系管理员");
        ErrCode.put(0x1000427, "未配置有效邮箱地址，请联系管理员");

        ErrCode.put(0x1000431, "用户名不存在");
        ErrCode.put(0x1000437, "用户许可使用数已达上限");
        ErrCode.put(0x1000438, "应用的动态口令服务未开启，请联系管理员");
        ErrCode.put(0x1000439, "应用的二维码服务未开启，请联系管理员");
        ErrCode.put(0x100043A, "应用的安全令牌服务未开启，请联系管理员");
        ErrCode.put(0x100043B, "未授权访问该应用，请联系管理员");
        ErrCode.put(0x1000441, "许可已过期，请联系管理员");
        ErrCode.put(0x1000444, "非常用设备");
        ErrCode.put(0x1000445, "令牌已过期");
        ErrCode.put(0x1000446, "非常用设备，请去柜台办理");

        ErrCode.put(0x1000447, "无效的推送请求");
        ErrCode.put(0x1000448, "推送请求已超时");
        ErrCode.put(0x1000450, "推送请求已被处理");
        ErrCode.put(0x1000452, "解绑设备失败");


        ErrCode.put(0xFFFFFFF, "网络连接失败");
	}

    /**
     * Masks to 28 bits before lookup: 0x11000406 becomes 0x1000406 and yields the
     * wrong-credentials message. An unknown code comes back as hex, so 0x1234 gives "1234".
     * Synchronized so two threads cannot fill the table at once.
     */
    public static synchronized String getError(int errcode) {
        if (ErrCode.size() < 1) {
            init();
        }
        errcode = errcode & 0xFFFFFFF; 

        String result = ErrCode.get(errcode);
        if (result == null) {
            result = Integer.toHexString(errcode);
        }

        return result;
    }

    /**
     * Missing keys fall back to empty strings, port 443, offline false and offset 0, which
     * initialize reads as not logged in.
     */
    public static SPSecIDUID loadData() {
        SPSecIDUID udata = new SPSecIDUID();

        if (sp == null) {
            Log.e(TAG, "loadData: sp is null");
            // 直接返回空用户
            return null;
        } else {
            udata.svr_host = sp.getString(DATA_SVR_HOST, "");
            udata.svr_port = sp.getInt(DATA_SVR_PORT, 443);
            udata.username = sp.getString(DATA_USERNAME, "");
            udata.otp_offline = sp.getBoolean(DATA_OTP_OFFLINE, false);
            udata.offset_time = sp.getLong(DATA_OFFSET_TIME, 0);

            Log.i(TAG, "loadData: svr_host[" + udata.svr_host + "], svr_port[" + udata.svr_port + "], username[" + udata.username + "], otp_offline[" + udata.otp_offline + "], offset_time[" + udata.offset_time + "]");

            return udata;
        }
    }

    /**
     * apply writes asynchronously; once host and username are stored, the next initialize takes
     * the refresh path instead of asking for login.
     */
    public static void saveData(SPSecIDUserInfo info) {
        if (sp == null) {
            Log.e(TAG, "saveData sp is null");
            return;
        }

        SharedPreferences.Editor edit = sp.edit();
        edit.putString(DATA_SVR_HOST, info.host);
        edit.putInt(DATA_SVR_PORT, info.port);
        edit.putString(DATA_USERNAME, info.username);
        edit.putBoolean(DATA_OTP_OFFLINE, info.otp_offline);
        edit.putLong(DATA_OFFSET_TIME, info.otp_offset);
        edit.apply();
    }

    /**
     * Shared early return for calls made before initialize stored a context.
     */
    public static Result errorNotInitialized() {
        Result result = new Result();
        result.errorCode = RESULT_ERROR;
        result.errorMessage = "未初始化";
        return result;
    }

    // @context   上下文，activity或其对应的application
    // @return    初始化结果
    public static Result initialize(Context context) {
        // Assigned before the null check, so a null context leaves later calls returning
        // not-initialized. req_code is reset so a new session starts login from its first step.
        mContext = context;
        req_code = 0;

        Result result = new Result();

        if (context == null) {
            Log.e(TAG, "initialize error: context is null");
            result.errorMessage = "context is null";
            return result;
        }

        // For example, package com.example.app gives com.example.app.secid_sdk_db, opened in
        // private mode through the application context.
        sharedperferences_name = context.getPackageName() + ".secid_sdk_db";
        Log.i(TAG, "initialize: sharedperferences_name is " + sharedperferences_name);
        sp = context.getApplicationContext().getSharedPreferences(sharedperferences_name, Context.MODE_PRIVATE);

        // 读取用户数据，判断状态
        mUID = loadData();
        // Both fields must have been saved for a session to exist; if either is empty, login is
        // needed and no server call is made.
        if (TextUtils.isEmpty(mUID.svr_host) || TextUtils.isEmpty(mUID.username)) {
            Log.d(TAG, "userdata is not init, do login first");

            result.errorCode = RESULT_NEED_LOGIN;
            result.errorMessage = "用户未登录";
        } else {

            // 刷新用户信息
            SPMsgRsp ret = SPSecID.refreshToken(context.getApplicationContext(), mUID);
            int err = ret.errcode;
            Log.d(TAG, "refreshToken errcode is " + err + ", errmsg is " + getError(err));

            // Only logged; the outcome below depends on errcode alone.
            if (ret.data() == null) {
                Log.e(TAG, "refreshToken userinfo is null");
            }

            // Only the low 24 bits are compared, so 0xFFFFFFF gives 0xFFFFFF, and 0x1000404 and
            // 0x2000404 both give 0x404. Network failure with offline OTP saved counts as success.
            // Without offline OTP it asks for login, as do an expired session and failed user
            // data.
            if (mUID.otp_offline && (err & 0xFFFFFF) == 0xFFFFFF) {
                // 支持离线口令，直接返回成功
                result.errorCode = RESULT_SUCCESS;
                result.errorMessage = "离线功能已开启";
            } else if ((err & 0xFFFFFF) == 0xFFFFFF) {
                // 网络异常
                result.errorCode = RESULT_NEED_LOGIN;
                result.errorMessage = "网络连接失败";
            } else if ((err & 0xFFFFFF) == 0x404) {
                // 会话已过期
                result.errorCode = RESULT_NEED_LOGIN;
                result.errorMessage = getError(err);
            } else if ((err & 0xFFFFFF) == 0x403) {
                // 获取用户数据失败
                result.errorCode = RESULT_NEED_LOGIN;
                result.errorMessage = getError(err);
            } else {
                // Other codes pass through unchanged, so 0 means success and any other value is a
                // raw server code.
                result.errorCode = ret.errcode;
                result.errorMessage = getError(err);
            }
        }

        return result;
    }

    // @return  登录结果
    public static Result login(String authserver, int authport, Properties config) {
        // 判断是否初始化
        if (mContext == null) {
            Log.e(TAG, "login:context is null");
            return errorNotInitialized();
        }

        Result result = new Result();

        // 先判断入参地址与端口
        if (TextUtils.isEmpty(authserver) || authport == 0) {
            result.errorCode = RESULT_ERROR;
            result.errorMessage = "传入地址或端口错误";
            return result;
        }

		Log.d(TAG, "login " + authserver + ":" + authport + ", request code is " + req_code);
        // 判断是否要传入请求码
        if (req_code > 0) {
            config.setProperty("req_code", String.valueOf(req_code));
            // Step 3 needs the SMS code and step 4 the email code, under PROPERTIES_SMS_CODE and
            // PROPERTIES_EMAIL_CODE (or check_code_sms and check_code_mail, the keys that
            // SPSecID.loginServer sends). Otherwise this returns before any server call.
            if (req_code == 3 || req_code == 4) {
                // 需要校验短信或邮箱验证码，判断是否传入了验证码
                String checkcode_sms = config.getProperty(PROPERTIES_SMS_CODE, config.getProperty("check_code_sms", ""));
                String checkcode_mail = config.getProperty(PROPERTIES_EMAIL_CODE, config.getProperty("check_code_mail", ""));
                Log.d(TAG, "check_code_sms is " + (TextUtils.isEmpty(checkcode_sms) ? "empty" : "set") + ", check_code_mail is " + (TextUtils.isEmpty(checkcode_mail) ? "empty" : "set"));
                if ((req_code == 3 && TextUtils.isEmpty(checkcode_sms))
                        || (req_code == 4 && TextUtils.isEmpty(checkcode_mail))) {
                    result.errorCode = RESULT_ERROR;
                    result.errorMessage = "验证码未传入";
                    return result;
                }
                // Both values are stored under the key names loginServer sends, so a code given as
                // checkcode_sms ends up under check_code_sms.
                config.setProperty("check_code_sms", checkcode_sms);
                config.setProperty("check_code_mail", checkcode_mail);
            }
        }

        // Every request carries virus=1 and the current access_token, which is empty on a first
        // step and holds the server-issued token during the SMS or email steps.
        config.setProperty("virus", "1");
        config.setProperty("access_token", access_token);
        SPMsgRsp ret = SPSecID.loginServer(mContext.getApplicationContext(),
											authserver, authport, config);
        // 解析结果内容
        int err = ret.errcode;

        // A null payload ends the call with the raw errcode and its message, leaving req_code and
        // access_token as they were.
        SPSecIDUserInfo info = (SPSecIDUserInfo) ret.data();

        if (info == null) {
            result.errorCode = err;
            result.errorMessage = getError(err);
            Log.e(TAG, "loginServer return null, msg is " + result.errorMessage);
            return result;
        }

        // Stored before errcode is checked, so even a failed response sets the step code the next
        // login sends.
        req_code = info.req_code;
        Log.i(TAG, "loginServer response errcode is " + err + ", req_code is " + req_code);
        
        // 判断请求码
        result.errorCode = err;

        // Only a zero errcode moves the flow on. Suppose a first call returns req_code 3, giving
        // RESULT_NEED_SMS. The caller calls again with checkcode_sms, and req_code 3 and the token
        // are sent. A reply with req_code 0 then saves the user.
        if (err == RESULT_SUCCESS) {
            // Keeps the earlier token when the reply carries none.
            if (info.access_token != null && !info.access_token.isEmpty()) {
                access_token = info.access_token;
            }

            // 填入用户数据，为下次请求准备
            mUID.svr_host = info.host;
            mUID.svr_port = info.port;
            mUID.username = info.username;
            
            // 0 means no step is left: the token is cleared and the session is persisted, so a
            // later initialize sees a logged-in user.
            if (req_code == 0) {
                access_token = "";
                // 将用户信息保存到本地，保存后设备处于登录状态
                saveData(info);
            } else if (req_code == 2) {
                result.errorCode = RESULT_ERROR;
                result.errorMessage = "需要杀毒";
            } else if (info.req_code == 3) {
                result.errorCode = RESULT_NEED_SMS;
                result.errorMessage = "手机验证码登录";
            } else if (info.req_code == 4) {
                result.errorCode = RESULT_NEED_EMAIL;
                result.errorMessage = "邮箱验证码登录";
            } else if (info.req_code == 5) {
                result.errorCode = RESULT_ERROR;
                result.errorMessage = "需要修改密码";
            }
        } else {
            result.errorMessage = getError(err);
        }

        return result;
    }

    /**
     * Uses mUID from initialize or the last successful login step; errorCode is the raw code from
     * totpGenerateToken, and the token and its remaining seconds go into Result.data.
     */
    public static Result generateToken() {
        // 判断是否初始化
        if (mContext == null) {
            Log.e(TAG, "generateToken: context is null");
            return errorNotInitialized();
        }

        Log.i(TAG, "generateToken " + mUID.username + "@" + mUID.svr_host +":" + mUID.svr_port);
        SPTOtpTokenInfo ret = SPSecID.totpGenerateToken(mUID);

        Result result = new Result();
        result.errorCode = ret.errcode;
        result.errorMessage = getError(result.errorCode);
        result.data.put(RESPONSE_OTP, ret.token);
        result.data.put(RESPONSE_OTP_TIME_LEFT, ret.left);
        Log.i(TAG, "totpGenerateToken errcode is " + getError(ret.errcode) + ", left is " + ret.left);
        return result;
    }

    
    /**
     * Returns at once; the server call runs on a new thread so the caller is not blocked, and no
     * outcome is reported back.
     */
    public static void logout() {
        if (mContext == null) {
            Log.e(TAG, "logout context is null");
            return;
        }

        Log.i(TAG, "logout " + mUID.username + "@" + mUID.svr_host + ":" + mUID.svr_port);
        new Thread(new Runnable() {
            @Override
            public void run() {
                SPSecID.logout(mContext, mUID);
            }
        }).start();
    }

}
