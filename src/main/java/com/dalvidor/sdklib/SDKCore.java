/*
 * Acts as the single Java-side entry point of the SDK: it loads the native library, builds JSON
 * settings for native init, and routes login, logout and command calls either straight to native
 * methods or as Message objects posted to a LooperThread that init creates with this object as its
 * callback. Session data is shared through the LoginState and DataStorage singletons, which the
 * login methods fill before or after the native call. The AV component and the app listener come
 * in through setters and are passed on to NativeCallback and the AV internal listener. Callers
 * must run init before any method that posts to the looper thread, and setAVSdk before any login
 * or logout, because those call cleanLayout.
 */
package com.dalvidor.sdklib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.dalvidor.BizAVSDKManager;
import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.BizSDKListener;
import com.dalvidor.SdkInterface.BizSDKManager;
import com.dalvidor.SdkInterface.CommandType;
import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.avlibrary.AVMeetingStatus;
import com.dalvidor.avlibrary.BizAVManage;
import com.dalvidor.avlibrary.listener.BizViedeoClickListener;
import com.dalvidor.sdklib.avcomponent.AVInternalListenerImpl;
import com.dalvidor.sdklib.model.CommandHelper;
import com.dalvidor.sdklib.model.DataStorage;
import com.dalvidor.sdklib.model.Endpoint;
import com.dalvidor.sdklib.model.HandlerCallback;
import com.dalvidor.sdklib.model.LooperThread;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SDKCore implements BizSDKManager, HandlerCallback {
    public static final String TAG = "SDKCore";

    public Context mContext = null;

    public String mAppVersion = "";
    /**
     * Defaults to the platform release string; init may replace it with a device property or a
     * vendor OS name before it goes into the init JSON.
     */
    public String mOSVersion = "Android " + android.os.Build.VERSION.RELEASE;
    /**
     * Holds the device type passed to init; empty until init runs.
     */
    public String mMyDeviceType = "";

    /**
     * App listener; the click handlers below post lambdas that dereference it, so it must be set
     * before meeting buttons can be pressed.
     */
    public BizSDKListener mMeetingListener = null;
    public LogoutListener mLogoutListenerImpl = null;
    public NetworkStateKeeper mNetworkerKeeper = null;

    public ScheduleTaskListenerImpl mInternalEvtListener;
    public NativeCallback mNativeCallback;

    /**
     * Created and started once, in the first init call; every method that posts a Message throws
     * NullPointerException while it is still null.
     */
    public LooperThread mLooperThread;          // 消息循环线程
    public AVInternalListenerImpl mAVInternalListener;
    public AVSdkImpl mAVSdkImpl;
    /**
     * When non-empty, genInitJson sends this value in place of the device ID, so it must be set
     * before init.
     */
    public String mSerialNumber;
    /**
     * Starts as the default locale string, such as "zh_CN"; genInitJson maps it to one of three
     * language codes.
     */
    public String mLanguage;

    /**
     * Private so that the only instance is the one held by SingletonHelper.
     */
    private SDKCore() {
        mLooperThread = null;

        mContext = null;
        // The schedule-task listener is built first because NativeCallback takes it in its
        // constructor.
        mInternalEvtListener = new ScheduleTaskListenerImpl(this);
        mNativeCallback = new NativeCallback(mInternalEvtListener);
        mMeetingListener = null;
        mNetworkerKeeper = null;

        mAVInternalListener = null;
        mAVSdkImpl = null;

        mSerialNumber = "";

        mLanguage = Locale.getDefault().toString();

        // Registers the callback object with the native layer; this works because the static
        // initializer has already loaded the native library when the instance is created.
        if (mNativeCallback != null) {
            initNativeCallback(mNativeCallback);
        }
    }

    /**
     * Logs out only if LoginState reports an active login, so calling it when logged out does
     * nothing; the login methods use it to end a previous session before starting a new one.
     */
    private void checkLoginState() {
        Log.d(TAG, "checkLoginState:enter");
        if (LoginState.instance().isLogined()) {
            logout();
            Log.d(TAG, "checkLoginState:logout");
        }
    }

    private void cleanLayout() {
        // Throws NullPointerException if setAVSdk has not been called yet.
        mAVSdkImpl.reset();
    }

    /**
     * Builds a two-key object, for example confid "123" with key "confid" gives
     * {"confid":"123","version":"2.0"}; returns null if JSON building fails, which the caller
     * checks.
     */
    private String createJsonWithVersion(String confid, String keyString) {
        JSONObject tmpObject = new JSONObject();
        String strJson = null;

        try {
            tmpObject.put(keyString, confid);
            tmpObject.put("version", "2.0");

            strJson = NBSJSONObjectInstrumentation.toString(tmpObject);
        } catch (JSONException ex) {
            strJson = null;
            ex.printStackTrace();
        }

        return strJson;
    }

    /**
     * Gathers device, app and server settings into the JSON string that nativeInit receives;
     * returns "" on JSON failure, which init treats as a failed build.
     */
    private String genInitJson(String apkVersion, String serType, String serModel, String serUrl, String cfgPath, String appKey, String appSecret) {
        JSONObject tmpObject = new JSONObject();

        String strLanguage = mLanguage;

        Log.d(TAG, String.format("--- Language : %s ---", strLanguage));

        // Only three codes are sent: "zh_TW" or any "zh" string containing tw/TW gives "zh_tw",
        // any other "zh..." gives "zh_cn", and everything else, including "fr_FR", falls back to
        // "en_us".
        if (strLanguage.startsWith("zh")) {
            if (strLanguage.contains("tw") || strLanguage.contains("TW")) {
                strLanguage ="zh_tw";
            } else {
                strLanguage = "zh_cn";
            }

        } else if (strLanguage.startsWith("en")) {
            strLanguage = "en_us";

        }else {
            strLanguage = "en_us";
        }

        try {
            tmpObject.put("OSVersion", mOSVersion);
            tmpObject.put("APPVersion", apkVersion);

            // With no serial number set, mContext is cast to Activity, so init must then receive
            // an Activity context or this line throws ClassCastException.
            if (mSerialNumber.isEmpty()) {
                tmpObject.put("MobileIMEI", Utils.getIMEI((Activity) mContext));
            } else {
                tmpObject.put("MobileIMEI", mSerialNumber);
            }

            tmpObject.put("DeviceType", serType);
            tmpObject.put("DeviceModel", serModel);
            tmpObject.put("Language", strLanguage);
            tmpObject.put("ServerUrl", serUrl);

            tmpObject.put("AppKey", appKey);
            tmpObject.put("AppSecret", appSecret);
            tmpObject.put("configPath", cfgPath);

            return NBSJSONObjectInstrumentation.toString(tmpObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * The holder class is initialized on first call, so the instance is created once, lazily,
     * under the JVM class-initialization lock.
     */
    public static SDKCore getInstance() {
        return SingletonHelper.INSTANCE;
    }

    //传入日志文件名，大小，日志条数
    private String getLogCson(String filename, String filesize, String filecount) {
        JSONObject tmpObject = new JSONObject();

        try {
            tmpObject.put("file_name", filename);
            tmpObject.put("file_size", Integer.parseInt(filesize));
            tmpObject.put("file_count", Integer.parseInt(filecount));

            return NBSJSONObjectInstrumentation.toString(tmpObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Loads a vendor build class by reflection and compares its OS brand name case-insensitively;
     * any Throwable, including a missing class on other devices, yields false.
     */
    public static boolean isHarmonyOs()
    {
        try
        {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is invoked as a static method, so the receiver argument is ignored.
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        }
        catch (Throwable e)
        {
            return false;
        }
    }

    /**
     * Modes map as 0 password, 1 token, 2 SAML, 3 bind code; any other value, or no active login,
     * returns false, which makes the caller log out first.
     */
    private boolean isSameLoginWithLast(int loginMode) {
        if (!LoginState.instance().isLogined()) {
            return false;
        }

        //this login param is same as last login
        if (0 == loginMode) {
            return LoginState.instance().isReLoginByPwd();
        } else if (1 == loginMode) {
            return LoginState.instance().isReLoginByToken();
        } else if (2 == loginMode) {
            return LoginState.instance().isReLoginBySAML();
        } else if (3 == loginMode) {
            return LoginState.instance().isReLoginByBindCode();
        }

        return false;
    }

    static {
        System.loadLibrary("biz_android_sdk");
    }

    /**
     * Writes into the map behind System.getenv() by reflecting its private field "m"; this changes
     * only the JVM's cached view, and any failure is printed and ignored.
     */
    public static void setEnv(String key, String value) {
        try {
            Map<String, String> env = System.getenv();
            Field e = env.getClass().getDeclaredField("m");
            e.setAccessible(true);
            ((Map<String, String>) e.get(env)).put(key, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Installs the meeting-view click handler on the AV component; each handled button sends
     * control commands through sendCommand and then notifies the app listener on the main thread.
     */
    private void setMeetingEndListener(AVSdkImpl avSdk) {
        avSdk.setBizViedeoClickListener(new BizViedeoClickListener() {
            @Override
            public void onMeetingViewClickListener(int buttonId) {
                // 65537: leave meeting button
                if (65537 == buttonId) {
                    Log.i(TAG, String.format("----onMeetingViewClickListener : button id %d-----", buttonId));

                    sendCommand(CommandType.CTRL_CMD, "leaveconf", "");
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mMeetingListener.onNotify("AV", "onLeaveMeetingBtnClicked", JsonHelper.genJsonFrom(0));
                    });

                // 65553 / 65552: terminate meeting buttons
                } else if (65553 == buttonId || 65552 == buttonId){
                    String strConfId = DataStorage.instance().getSessionProp().mConfId;
                    String terminalConfInfo = createJsonWithVersion(strConfId, "confid");
                    if (null != terminalConfInfo) {
                        sendCommand(CommandType.CTRL_CMD, "confControlterminate", terminalConfInfo);
                    }
                    sendCommand(CommandType.CTRL_CMD, "endconf", "");
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mMeetingListener.onNotify("AV", "onTerminateMeetingBtnClicked", JsonHelper.genJsonFrom(0));
                    });
                    Log.d(TAG, String.format("----setBizViedeoClickListener : button id %d, confId %s, data %s---", buttonId, strConfId, terminalConfInfo));

                // 65809: share view arrow down
                } else if (65809 == buttonId){
                    Log.d(TAG, String.format("----setBizViedeoClickListener  ARROW Down "));
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mMeetingListener.onNotify("AV", "onShareViewClicked", JsonHelper.genJsonFrom(0));
                    });

                // 65793: report button, opens the report page in a browser
                } else if (65793 == buttonId) {
                    // The stored "reportUrl" value is preferred; the native report URL is used
                    // only when no preferences object is returned.
                    SharedPreferences pref = mContext.getSharedPreferences("biz_data", Context.MODE_PRIVATE);
                    Log.d(TAG, String.format("-----get_report_url : %s----",get_report_url()));
                    String reportUrl = null;
                    if (pref != null){
                        reportUrl = pref.getString("reportUrl","");
                    } else {
                        reportUrl = get_report_url();
                    }
                    // An empty or missing URL skips the report page entirely, with no
                    // notification.
                    if (null != reportUrl && 0 != reportUrl.length()) {
                        try {
                            String strConfId = DataStorage.instance().getSessionProp().mConfId;
                            // Appends tenant, conference and user IDs as query parameters, giving
                            // for example base?tid=T1&cid=C1&wid=U1.
                            String strReportUrl = reportUrl + "?tid=" + DataStorage.instance().getSessionProp().mTenantId + "&cid=" + strConfId + "&wid=" + getUniformUserID();


                            Log.d(TAG,strReportUrl);
                            Uri uri = Uri.parse(strReportUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // Starting an activity from a context that is not an Activity requires
                            // FLAG_ACTIVITY_NEW_TASK under Android rules.
                            if (!(mContext instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            mContext.startActivity(intent);
                            // The listener is notified only after startActivity returns; if no app
                            // can open the URL, the exception is printed and no notification is
                            // sent.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                mMeetingListener.onNotify("AV", "onReportBtnClicked", JsonHelper.genJsonFrom("url", strReportUrl));
                            });
                            Log.d(TAG, String.format("---onReportBtnClicked : button id %d, url %s , confId %s---", buttonId, strReportUrl, strConfId));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }
            }
        });
    }

    /**
     * Creates the log file's parent directories when missing and passes the path, size and count
     * to native code as JSON.
     */
    @Override
    public int createLog(String path, String size, String count) {
        File saveFile = new File(path);
        File parent = new File(saveFile.getParent());

        if (!parent.exists()) {
            if (!parent.mkdirs()) {
                // Returning -1 here means the directories could not be made; 0 means only that
                // this step passed, since the native result is not returned.
                return -1;
            }
        }

        Log.d(TAG, "fileNamePath:" + path + "fileSize" + size + "fileCout" + count);

        String log_param_json = getLogCson(path, "" + size, "" + count);
        Log.d(TAG, "log_param_json:" + log_param_json);
        nativeCreateLog(log_param_json);
        return 0;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public String getDeviceName() {
        return get_device_name();
    }

    @Override
    public String getIMEI(Activity activity) {
        return Utils.getIMEI(activity);
    }

    // 获得消息循环线程引用
    public LooperThread getLooperThread() {
        return mLooperThread;
    }

    public String getMyDeviceType() {
        return mMyDeviceType;
    }

    public BizSDKListener getSDKListener() {
        return mMeetingListener;
    }

    @Override
    public String getSDKVersion() {
        return native_get_sdkversion();
    }

    @Override
    public String getSSOLoginUrl(String url, String user, String strSchema) {
        return get_sso_login_url(url, user, strSchema);
    }

    @Override
    public Defines.SDKInitStage getSdkInitStage() {
        // Maps the native stage number 0 to 4 onto the enum; any other number is reported as
        // NotStart.
        switch (get_sdk_init_stage()) {
            case 0:
                return Defines.SDKInitStage.NotStart;

            case 1:
                return Defines.SDKInitStage.Started;

            case 2:
                return Defines.SDKInitStage.Pending;

            case 3:
                return Defines.SDKInitStage.Failure;

            case 4:
                return Defines.SDKInitStage.Ready;

            default:
                return Defines.SDKInitStage.NotStart;
        }
    }

    /**
     * Returns "" for any command type other than TRANS_CMD and CTRL_CMD, which sendCommand rejects
     * with IllegalArgumentException.
     */
    public String getTagFrom(CommandType cmdType) {
        String tagString = "";

        if (cmdType == CommandType.TRANS_CMD) {
            return "trans_cmd";

        } else if (cmdType == CommandType.CTRL_CMD) {
            return "ctrl_cmd";
        }

        return tagString;
    }

    @Override
    public String getTenantDetailInfo(String strUrl, String strTid, String strUid) {

        return get_tenant_detail_info(strUrl, strTid, strUid);
    }

    @Override
    public String getTenantInfo(String strServerUrl, String strTid, String strUid) {

        return get_tenant_info(strServerUrl, strTid, strUid);
    }

    @Override
    public String getTenantLoginInfo(final String strDomain, final String strTenantcode, final String strServerCode) {
        return get_tenant_login_info(strDomain, strTenantcode, strServerCode);
    }

    @Override
    public String getUniformUserID() { return get_uniform_user_id(); }

    @Override
    public String getUniformUserName() { return get_uniform_user_name(); }

    @Override
    public boolean getVisibilityFrom(Defines.CustomUIType type) {
        Log.d(TAG, String.format("--- getVisibilityFrom : type - %s ---", type.toString()));
        return get_ui_visibility_from(type.toString());
    }

    /**
     * Called with messages from the LooperThread created in init, which receives this object as
     * its callback; each message is handed to CommandHelper.OnMessage.
     */
    @Override
    public void handleMessage(Message msg) {
        CommandHelper.OnMessage(msg);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public int init(Context context, String apkVersion, final String serType, final String serModel, final String serUrl, final String cfgPath, final String appKey, final String appSecret) {
        LoginState.instance().reset();

        // Only for device type "BR" with model "300": a non-empty system property replaces the OS
        // version; the vendor OS check below can still override it.
        if (serType.equals("BR")) {
            if (serModel.equals("300")) {
                String temp = GetKernel.get("persist.bizconf.model");
                if (!temp.isEmpty()) {
                    mOSVersion = temp;
                }
            }
        }


        // The context must be stored before genInitJson runs, since that method may cast it to
        // Activity.
        mContext = context;
        mMyDeviceType = serType;

        if (isHarmonyOs()) {
            mOSVersion = "HarmonyOS";
        }
        if (mAppVersion.isEmpty()) {
            mAppVersion = "Android";
        }

        int result;

        String strInitParam = genInitJson(apkVersion, serType, serModel, serUrl, cfgPath, appKey, appSecret);
        if (!strInitParam.isEmpty()) {
            // The AV component is created only when the JSON was built, and before native init.
            AVFactory.createAVSdk();
            result = nativeInit(strInitParam);

        } else {
            result = 4;
        }

        // A new logout listener is created on every init, while the network keeper and looper
        // thread are created only on the first call.
        mLogoutListenerImpl = new LogoutListenerImpl(this);
        if (mNetworkerKeeper == null) {
            mNetworkerKeeper = new NetworkStateKeeper(this, context);
        }

        if (mLogoutListenerImpl != null) {
            mNativeCallback.setLogoutListener(mLogoutListenerImpl);
        }

        if (mLooperThread == null) {
            mLooperThread = new LooperThread(this);
            mLooperThread.start();
        }

        return result;
    }

    public native void initNativeCallback(NativeCallback callback);
    public native void uninitNativeCallback();
    public native String getMessage();

    public native String get_device_name();
    public native void set_device_name(String deviceName);
    public native boolean is_meeting_room_device();
    public native String get_element_rect(String elementName, int windWidth, int windHeight, int appMode);
    public native void set_layout(String layoutStyle, String windowName, int type);
    public native String get_canvas_available_area(String strAppData, int windWidth, int windHeight);
    public native String get_aspect_ratio(String strAppData, int windWidth, int windHeight);

    public native void send_command(String cmdGroup, String cmdType, String cmdData);
    public native void send_notify(String cmdGroup, String cmdType, String cmdData);
    public native void schedule_internal_task();

    public native void native_login(String webAddress, String tenantId, String strUser, String strPwd, String strMobileId);
    public native void native_logout();
    public native int nativeInit(String cfg);
    public native void nativeLoginByCode(String strServer, String strTid, String code, String strIP);
    public native int nativeSdkAuth(String strAppKey, String strSecret);
    public native int nativeCreateLog(String log_param_json);

    public native boolean can_send();
    public native void login_by_saml(String url, String samlxml);
    public native void login_by_token(String strServer, String strTenantID, String strToken, String strMobileID, boolean bAnonymous);
    public native void login_by_oauth(String strServer, String strToken, String secret);
    public native void login_third_oauth(String url, String tenantId, String platform, String appId, String code, String state);
    public native void login_by_guest(String strServer, String strUserName, String strTenantCode);
    public native void clean_media_service();
    public native void login_by_guest_with_Tid(String strServer, String strDialNum, String strUserName, String strTid, String strExt);

    public native void check_connection();
    public native void direct_retry_connection();
    public native boolean is_pong_msg_working();
    public native boolean is_retry_conn_stopped();

    public native String native_get_sdkversion();
    public native int get_sdk_init_stage();
    public native void set_custom_ui_option(String keyStr, boolean isVisible);
    public native boolean get_ui_visibility_from(String keyStr);
    public native void send_text_message(String strText);

    public native void deinit();
    public native String get_report_url();
    public native String get_tenant_info(String url, String tenantId, String tenantUrl);
    public native String get_tenant_detail_info(String url, String tenantId, String strUrl);
    public native void reject_call(String callerId);
    public native String get_uniform_user_id();
    public native String get_uniform_user_name();
    public native String get_sso_login_url(String strUrl, String strTid, String strUser);
    public native String get_tenant_login_info(final String strDomain, final String strTenantcode, final String strServerCode);

    @Override
    public boolean isMeetingRoomDevice() {
        return is_meeting_room_device();
    }

    /**
     * Stores the login details in LoginState and defers the native login to the looper thread by
     * posting message code 10003 with the same values in a Bundle.
     */
    @Override
    public void loginByBindcode(String url, String tenantId, String code, String strIP) {
        mNativeCallback.resetLoginWatcher();

        cleanLayout();
        checkLoginState();

        LoginState.LoginInfo info = LoginState.instance().getLoginInfo();
        info.mServerAddr = url;
        info.mTenantId = tenantId;
        info.mCode = code;
        info.mLoginMode = "BINDCODE";
        info.mLocalIp = strIP;


        Message msg = Message.obtain();
        msg.what = 10003;
        Bundle bundle = new Bundle();
        bundle.putString("server", url);
        bundle.putString("tId", tenantId);
        bundle.putString("code", code);
        bundle.putString("localIp", strIP);
        msg.setData(bundle);

        // The login info above is already written when this throws, so a missing init leaves
        // LoginState updated without a login attempt.
        if (mLooperThread == null) {
            SdkLog.instance().logError(TAG, "-----Looper thread instance is null----");
            throw new NullPointerException("Looper thread instance is null");
        }

        mLooperThread.post(msg);

        // The bind code is masked in the log.
        String tipInfo = String.format("----loginByBindCode : server %s, tenant id %s, bind code %s-----", url, tenantId, "******");
        SdkLog.instance().logDebug(TAG, tipInfo);
    }

    /**
     * Unlike the other logins, the notify filter is also reset here before any earlier session is
     * ended.
     */
    @Override
    public void loginByGuest(String username, String userData, String mobileId) {
        mNativeCallback.resetLoginWatcher();

        cleanLayout();

        if (null != mNativeCallback) {
            mNativeCallback.resetNotifyFilter();
        }
        checkLoginState();

        if (LoginState.instance().getLoginTimes() >= 1) {
            SdkLog.instance().logInfo(TAG, "------[Prepare clean media service]-------");
        }

        // The native login runs on the calling thread, and LoginState is updated only after it
        // returns.
        login_by_guest(username, userData, mobileId);
        LoginState.instance().getLoginInfo().mServerAddr = username;
        String tipInfo = String.format("-----loginByGuest : server %s, name %s, dial number %s-----", username, userData, mobileId);
        SdkLog.instance().logDebug(TAG, tipInfo);
    }

    @Override
    public void loginByGuestWithTid(String serverAddr, String tenantId, String confId, String displayName, String extenssion) {
        mNativeCallback.resetLoginWatcher();
        cleanLayout();

        if (null != mNativeCallback) {
            mNativeCallback.resetNotifyFilter();
        }

        if (LoginState.instance().getLoginTimes() >= 1) {
            SdkLog.instance().logInfo(TAG, "------[Prepare clean media service]-------");
        }

        DataStorage.instance().getSessionProp().mTenantId = tenantId;
        login_by_guest_with_Tid(serverAddr, tenantId, confId, displayName, extenssion);
        LoginState.instance().getLoginInfo().mServerAddr = serverAddr;
        String tipInfo = String.format("-----loginByGuestWithTid : server %s, name %s, dial number %s-----", serverAddr, confId, displayName);
        SdkLog.instance().logDebug(TAG, tipInfo);
    }

    @Override
    public void loginByOAuth(String strServer, String strToken, String email) {
        mNativeCallback.resetLoginWatcher();
        cleanLayout();
        checkLoginState();
        SdkLog.instance().logDebug(TAG, "--- loginByOAuth [before]");
        login_by_oauth(strServer, strToken, email);
        SdkLog.instance().logDebug(TAG, "--- loginByOAuth [after]");
        LoginState.LoginInfo info = LoginState.instance().getLoginInfo();
        info.mServerAddr = strServer;
        info.mUserName = strToken;
        info.mPwd = email;

        String strTipInfo = String.format("-----loginByOAuth : server %s -----", strServer);
        SdkLog.instance().logDebug(TAG, strTipInfo);
    }

    @Override
    public void loginThirdByOAuth(String strServer, String strTenantId, String strfrom, String stroauthType, String code, String state) {
        String strTipInfo = String.format("----loginThirdByOAuth : server %s, oauthType  %s, domain   %s    code %s-----", strServer, stroauthType, strfrom, code);
        SdkLog.instance().logDebug(TAG,strTipInfo);
        mNativeCallback.resetLoginWatcher();
        cleanLayout();
        checkLoginState();
        SdkLog.instance().logDebug(TAG, "--- loginThirdByOAuth [before]");
        login_third_oauth(strServer, strTenantId, strfrom, stroauthType, code, state);
        SdkLog.instance().logDebug(TAG, "--- loginThirdByOAuth [after]");
        LoginState.instance().getLoginInfo().mServerAddr = strServer;

        strTipInfo = String.format("-----loginThirdByOAuth : server %s -----", strServer);
        SdkLog.instance().logDebug(TAG, strTipInfo);
    }

    @Override
    public void loginByPassword(String strServer, String strTenantID, String strUser, String strPwd, String strMobileId) {
        mNativeCallback.resetLoginWatcher();

        cleanLayout();
        checkLoginState();

        // This comparison must run before the server address is overwritten below; the media
        // service is cleaned only when logging in to a different server than the stored one.
        if (!strServer.equals(LoginState.instance().mInfo.mServerAddr)) {
            clean_media_service();
        }

        // The tenant ID goes to both session data and LoginState before the native login, so
        // native callbacks can read it.
        DataStorage.instance().getSessionProp().mTenantId = strTenantID;

        LoginState.instance().mInfo.mUserName = strUser;
        LoginState.instance().mInfo.mPwd = strPwd;
        LoginState.instance().mInfo.mServerAddr = strServer;
        LoginState.instance().mInfo.mTenantId = strTenantID;
        LoginState.instance().mInfo.mMobileId = strMobileId;

        native_login(strServer, strTenantID, strUser, strPwd, strMobileId);

        String tipInfo = String.format("-----login : server %s, tenant id %s, user %s, mobile id %s-----",
                strServer, strTenantID, strUser, strMobileId);
        SdkLog.instance().logDebug(TAG, tipInfo);
    }

    @Override
    public void loginBySAML(String strServer, String samlXml) {
        mNativeCallback.resetLoginWatcher();
        cleanLayout();
        checkLoginState();
        login_by_saml(strServer, samlXml);
        LoginState.LoginInfo info = LoginState.instance().getLoginInfo();
        info.mServerAddr = strServer;
        info.mToken = samlXml;

        String tipInfo = String.format("-----loginBySAML : server %s, token %s-----", strServer, "******");
        SdkLog.instance().logDebug(TAG, tipInfo);
    }

    @Override
    public void loginByToken(String url, String tenantId, String token, String mobileId, boolean isAnonymous) {

        mNativeCallback.resetLoginWatcher();

        cleanLayout();

        // The current info is saved before the new values replace it, so the token re-login check
        // below can compare against it.
        if (LoginState.instance().isLogined()) {
            LoginState.instance().saveCurrentLoginInfo();
        }

        DataStorage.instance().getSessionProp().mTenantId = tenantId;
        LoginState.instance().mInfo.mServerAddr = url;
        LoginState.instance().mInfo.mTenantId = tenantId;
        LoginState.instance().mInfo.mToken = token;
        LoginState.instance().mInfo.mMobileId = mobileId;

        // Mode 1 selects the token check; when the new token login matches the last one, the
        // active session is kept instead of being logged out first.
        if (!isSameLoginWithLast(1)) {
            checkLoginState();
        }

        login_by_token(url, tenantId, token, mobileId, isAnonymous);

        String tipInfo = String.format("-----loginByToken : server %s, tenant id %s, token %s, mobile id %s---- -",
                url, tenantId, "******", mobileId);
        SdkLog.instance().logDebug(TAG, tipInfo);
    }

    /**
     * Layout is reset even when not logged in; the actual logout runs on the looper thread via
     * message code 10002.
     */
    @Override
    public void logout() {
        cleanLayout();

        if (!LoginState.instance().isLogined()) {
            String tipInfo = "-----You haven't login yet!--------";
            SdkLog.instance().logError(TAG, tipInfo);

            return;
        }

        Message msg = Message.obtain();
        msg.what = 10002;

        if (mLooperThread == null) {
            String tipInfo = "------Looper thread instance is null-----";
            SdkLog.instance().logError(TAG, tipInfo);

            throw new NullPointerException("Loopter thread instance is null");
        }

        mLooperThread.post(msg);
        // LoginState is reset right after posting, not when the looper thread finishes, and a
        // state value of 2 is then saved through Utils.
        LoginState.instance().reset();
        Utils.saveLoginState(this.mContext,"state",2);
    }

    @Override
    public void logoutAV() {
        if (null == mAVSdkImpl) {
            return;
        }

        int result = mAVSdkImpl.logout();
        String tipInfo = String.format(Locale.ENGLISH,"--------- AV logout Only : %d--------", result);
        SdkLog.instance().logDebug(TAG, tipInfo);
    }

    @Override
    public void rejectCall(String arrorId) {
        reject_call(arrorId);
    }

    public void reportConnectionEvent(final String event, final String code) {
        // Events are dropped while no app listener is set; they are sent under the group
        // "TRANSFER".
        if (null != mMeetingListener) {
            mMeetingListener.onNotify("TRANSFER", event, code);
        }
    }

    @Override
    public int sdkAuth(String appKey, String appSecret) {
        return nativeSdkAuth(appKey, appSecret);
    }

    @Override
    public void sendCommand(CommandType cmdType, String type, String data) {
        String cmdGroup = getTagFrom(cmdType);
        if (cmdGroup.isEmpty()) {
            String tipInfo = "------Command type string is empty!--------";
            SdkLog.instance().logError(TAG, tipInfo);

            throw new IllegalArgumentException("Command type string is empty");
        }

        // When starting a conference while the AV manager still reports an active meeting, a
        // "leaveconf" message is queued first so that it runs before "startconf"; Endpoint state
        // is reset for every "startconf".
        if (type.equals("startconf")) {
            BizAVManage avManage = BizAVSDKManager.getInstance().getBizAVManage("FACTORY_TYPE_BV");

            if (null != avManage && avManage.getMeetingStatus() == AVMeetingStatus.MEETING_STATUS_INMEETING) {
                String tipInfo = "---You have not invoke 'leaveconf' command to exit meeting!----";
                SdkLog.instance().logError(TAG, tipInfo);

                Message msg = Message.obtain();
                msg.what = 10001;
                Bundle bundle = new Bundle();
                bundle.putString("group", getTagFrom(CommandType.CTRL_CMD));
                bundle.putString("type", "leaveconf");
                bundle.putString("data", "");

                msg.setData(bundle);
                mLooperThread.post(msg);
            }

            Endpoint.reset();
        }

        Message msg = Message.obtain();
        msg.what = 10001;

        Bundle bundle = new Bundle();
        bundle.putString("group", cmdGroup);
        bundle.putString("type", type);
        bundle.putString("data", data);

        msg.setData(bundle);

        if (mLooperThread == null) {
            String tipInfo = "Looper thread instance is null";
            SdkLog.instance().logError(TAG, tipInfo);

            throw new NullPointerException("Looper thread instance is null!");
        }

        mLooperThread.post(msg);
    }

    @Override
    public void sendTextMessage(String messge) {
        SdkLog.instance().logDebug(TAG, String.format("-------sendTextMessage %s-------", messge));

        send_text_message(messge);
    }

    /**
     * If the app listener is already set it is passed on at once; otherwise setSDKListener passes
     * it later, so either call order wires both.
     */
    public void setAVInternalListener(AVInternalListenerImpl listener) {
        mAVInternalListener = listener;

        if (mMeetingListener != null) {
            mAVInternalListener.setBizSDKListener(mMeetingListener);
        }
    }

    /**
     * Must be called before any login or logout, since cleanLayout uses this reference; it also
     * hands the AV component to NativeCallback and installs the meeting button handler.
     */
    public void setAVSdk(AVSdkImpl avSdk) {
        mAVSdkImpl = avSdk;

        if (mNativeCallback != null) {
            mNativeCallback.setAVSdk(avSdk);
        }

        setMeetingEndListener(avSdk);
    }

    @Override
    public void setBizInviteOption(BizAVManage.InviteOption option, boolean invitationOption) {
        // Needs setAVSdk to have been called first.
        mAVSdkImpl.setBizIviteOption(option,invitationOption);
    }

    @Override
    public void setCustomUIOption(Defines.CustomUIType type, boolean visibility) {
        Log.d(TAG, String.format("--- setCustomUIOption : type %s, visible %d ---", type.toString(), visibility ? 1 : 0));
        set_custom_ui_option(type.toString(), visibility);
    }

    @Override
    public void setDeviceName(String name) {
        set_device_name(name);
    }

    @Override
    public void setLanguage(String lang) {
        Log.d(TAG, String.format("--- Set language : %s ---", lang));
        // Takes effect only at the next init, because the language is read solely in genInitJson.
        mLanguage = lang;
    }

    @Override
    public void setSDKListener(BizSDKListener listener) {
        mMeetingListener = listener;

        if (mNativeCallback != null) {
            mNativeCallback.setSDKListener(listener);

            if (mAVInternalListener != null) {
                mAVInternalListener.setBizSDKListener(listener);
            }
        }
    }

    @Override
    public void setSerialNumber(String serialNumber) {
        mSerialNumber = serialNumber;
    }

    @Override
    public void uninit() {
        checkLoginState();

        deinit();
    }

    @Override
    public void updateRetryConnection(boolean immediate) {
        if (immediate) {
            check_connection();
        }
    }

    /**
     * Holder class whose static field is initialized only when getInstance first reads it.
     */
    public static class SingletonHelper {
        public static final SDKCore INSTANCE = new SDKCore();
    }
}
