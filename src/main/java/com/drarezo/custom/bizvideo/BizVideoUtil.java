/*
 * Holds one process-wide bridge to a meeting SDK: it keeps the join parameters, sets the SDK up
 * once and reacts to its notifications. initSDK must run before commands are sent or AV
 * notifications arrive, since it creates mSdkMgr, mAVSdk and mAVMessageHelper. joinMeeting with an
 * Activity stores the caller, user name, meeting number, password and zak, and onNotify reads
 * those fields when an AV onLogin succeeds to send startconf; auth clears the same join fields, so
 * a login after it sends nothing until they are set again.
 */
package com.drarezo.custom.bizvideo;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dalvidor.SdkInterface.AVFactory;
import com.dalvidor.SdkInterface.AVMessageHelper;
import com.dalvidor.SdkInterface.BizAVSdk;
import com.dalvidor.SdkInterface.BizSDKListener;
import com.dalvidor.SdkInterface.BizSDKManager;
import com.dalvidor.SdkInterface.CommandType;
import com.dalvidor.SdkInterface.SDKFactory;
import com.drarezo.meeting.ui.McMeetingActivity;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.media.MediaListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@NBSInstrumented
public class BizVideoUtil implements BizSDKListener {
    public BizSDKManager mSdkMgr;
    public String zak;
    public String serverUrl;
    public String appKey;
    public String appSecret;
    /**
     * Set true at the end of initSDK, which skips all of its work while this is true.
     */
    public boolean mSdkInitialized = false;
    public Activity context;
    public String joinUserName;
    public String meetingNo;
    public String password;
    public String tenantId;

    public BizAVSdk mAVSdk;

    public BizVideoListener bizVideoListener;


    /**
     * Computed when the class is first loaded, so ConnectApplication.getInstance() must return the
     * running application by then.
     */
    public static final String APP_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + ConnectApplication.getInstance().getPackageName();
    public static final String DOWNLOAD_DIR = "/biz_sdk_log/";
    public MediaListener mAVListener;
    public AVMessageHelper mAVMessageHelper;
    /**
     * Holds the value returned by the SDK manager's init, later replaced by 0 or -1 when an AV
     * onSdkReady notification arrives.
     */
    public int sdkInitRes;

    private BizVideoUtil() {
    }

    /**
     * The instance is created when this holder class is first used, for example by the first
     * getInstance call.
     */
    public static class Singleton {
        public static BizVideoUtil sInstance = new BizVideoUtil();
    }

    public static BizVideoUtil getInstance() {
        return Singleton.sInstance;
    }

    /**
     * 授权：清空入会参数并回调 success
     */
    public void auth(Activity activity, String key, String appKey) {
        // The fields are cleared on the UI thread, and the listener, if one is set, gets success
        // only after that.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                password = "";
                meetingNo = "";
                zak = "";
                joinUserName = "";
                if (bizVideoListener != null) {
                    bizVideoListener.authResult("success");
                }
            }
        });
    }

    /**
     * Returns true only when the text parses to a top-level JSON array; objects, plain values and
     * unparsable text give false, e.g. [{"event":"x"}] gives true and {"a":1} gives false.
     */
    public boolean checkData(String responseBody) {
        Object json = null;
        try {
            json = new JSONTokener(responseBody).nextValue();
        } catch (Exception e) {
            return false;
        }
        if (json instanceof JSONObject) {
            //不是json-array
            return false;
        } else if (json instanceof JSONArray) {
            return true;
        } else {
            return false;
        }
    }

    public void initSDK(Activity context) {
        if (!mSdkInitialized) {
            //实例化AV子业务
            mAVSdk = AVFactory.createAVSdk();
            // The AV part is created and initialised first because MediaListener, built further
            // down, takes both it and the SDK manager.
            mAVSdk.init(context);


            //实例化SDK管理对象
            mSdkMgr = SDKFactory.createSDK();
            //设置日志输出
            String logPath = APP_ROOT_PATH + DOWNLOAD_DIR+ "sdk.log";
            String logLevel = String.valueOf(10485760);
            String logSize="10";

            mSdkMgr.createLog(logPath, logLevel,logSize);


            // Server address, app key and secret come from string resources and overwrite any
            // earlier values in these public fields.
            serverUrl = context.getString(R.string.biz_server_url);
            appKey = context.getString(R.string.biz_appkey);
            appSecret = context.getString(R.string.biz_app_secret);
            //初始化SDK
            String workNo = "";
            String userName = "";

            // The result is only logged and stored; setup goes on and the flag is set whatever it
            // returns.
            sdkInitRes = mSdkMgr.init(context, workNo, userName, "", serverUrl, APP_ROOT_PATH, appKey, appSecret);
            Log.d("BizLog", "initSdk:res = " + sdkInitRes);
            //设置回调接收器
            mSdkMgr.setSDKListener(this);

            mAVListener = new MediaListener(mSdkMgr, mAVSdk, context);

            mAVMessageHelper = AVFactory.createAVMeesageHelper();
            mAVMessageHelper.register(mAVListener);

            mSdkInitialized = true;
        }
    }

    public void joinMeeting(Activity context
            , String userName
            , String meetingNo
            , String password
            , String tenantId
            , String appKey
            , String zak) {
        this.context = context;
        this.joinUserName = userName;
        this.meetingNo = meetingNo;
        this.password = password;
        this.zak = zak;

        // The meeting screen starts right away, and the fields stored above are what the later
        // onLogin notification reads to send startconf.
        McMeetingActivity.joinMeetingH5(context, meetingNo, password, true, true, true, zak,true);
    }

    /**
     * Sends startconf at once with the given values; the display name comes from the stored
     * joinUserName, and the meeting number fills both dial-number keys. Any exception, including
     * one from a null mSdkMgr before initSDK, is only printed.
     */
    public void joinMeeting(String meetingNo, String password, String zak) {
        try {
            JSONObject params = new JSONObject();
            params.put("passcode", password);
            params.put("externalDialNumber", meetingNo);
            params.put("zak", zak);
            params.put("extension", "");
            params.put("conferenceDialNumber", meetingNo);
            params.put("dispname", joinUserName);
            mSdkMgr.sendCommand(CommandType.CTRL_CMD, "startconf", NBSJSONObjectInstrumentation.toString(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logout() {
    }

    @Override
    public void onNotify(String mid, String action, String content) {
        // Only TRANSFER is compared case-insensitively; CONF and AV use equals, so a null mid
        // passes this test and then throws at the next one.
        if ("TRANSFER".equalsIgnoreCase(mid)) {
            if (action.equals("loginstatus_ok")) {
                try {
                    JSONObject jsonItem = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("REGINFO".equalsIgnoreCase(action)) {
                try {
                    JSONObject jsonItem = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (mid.equals("CONF")) {
            // Only the first array element's confId is read; a body that is not an array or lacks
            // the key is caught and printed.
            if (action.contains("confmanager_event")) {
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    JSONObject jsonItem = jsonArray.getJSONObject(0);
                    String eventId = jsonItem.getString("confId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else if (mid.equals("AV")) {
            //AV消息在这里处理
            mAVMessageHelper.parse(mid, action, content);
            // Every AV message has already been passed to the helper before the onLogin and
            // onSdkReady checks below.
            if (TextUtils.equals(action, "onLogin") && !TextUtils.isEmpty(content)) {
                if (context instanceof McBaseActivity) {
                    ((McBaseActivity) context).hideTipsDialog();
                }
                JSONObject jsonItem;
                try {
                    jsonItem = new JSONObject(content);
                    // A missing result reads as -1 and counts as failure, e.g. {"errMsg":"x"}
                    // shows the toast x, while {} shows the default text.
                    int result = jsonItem.optInt("result", -1);
                    if (result == 0) {
                        // An empty meetingNo, as left by auth, ends here with no command and no
                        // toast.
                        if (TextUtils.isEmpty(meetingNo)) {
                            return;
                        }

                        try {
                            JSONObject params = new JSONObject();
                            // Like joinMeeting(String, String, String), this path sends the stored
                            // passcode.
                            params.put("passcode", password);
                            params.put("externalDialNumber", meetingNo);
                            params.put("zak", zak);
                            params.put("extension", "");
                            params.put("conferenceDialNumber", meetingNo);
                            params.put("dispname", joinUserName);
                            // Own video is set to start off before startconf is sent with the
                            // stored meeting number, zak and name.
                            mAVSdk.getSettingUIManage().setTurnOffMyVideoWhenJoinMeeting(true);
                            mSdkMgr.sendCommand(CommandType.CTRL_CMD, "startconf", NBSJSONObjectInstrumentation.toString(params));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a failed send the toast text comes from the login payload's
                            // errMsg, not from the exception.
                            String errMsg = jsonItem.optString("errMsg", "入会失败");
                            ToastUtils.showShort(context, errMsg);
                        }
                    } else {
                        String errMsg = jsonItem.optString("errMsg", "入会失败");
                        ToastUtils.showShort(context, errMsg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(context, "入会失败");
                }
                return;
            } else if ("onSdkReady".equalsIgnoreCase(action)) {
                try {
                    JSONObject jsonItem = new JSONObject(content);
                    // Unlike onLogin, a missing result defaults to 0 here and counts as ready; any
                    // exception is dropped without logging.
                    int result = jsonItem.optInt("result");
                    if (result == 0) {
                        sdkInitRes = 0;
                    } else {
                        sdkInitRes = -1;
                    }
                    // Video preview on joining is turned off whenever the payload parses, whatever
                    // its result.
                    mAVSdk.getSettingUIManage().disableShowVideoPreviewWhenJoinMeeting(true);
                } catch (Exception e) {
                }

            }

        } else {
            try {
                // Messages from other modules must be a JSON array; only a
                // confsdknotify_recv_invite event in the first element is acted on, by sending
                // that whole element as the startconf parameters.
                if (checkData(content)) {
                    JSONArray jsonArray = new JSONArray(content);
                    JSONObject jsonItem = jsonArray.getJSONObject(0);
                    String eventId = jsonItem.getString("event");
                    if (eventId.equals("confsdknotify_recv_invite")) {

                        mSdkMgr.sendCommand(CommandType.CTRL_CMD, "startconf", NBSJSONObjectInstrumentation.toString(jsonItem));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onReply(String mid, String action, String content) {

    }

    public void startMeeting(Activity activity, String account, String extension, String nickName, String confPwd, String corpId) {

    }

    public void setBizVideoListener(BizVideoListener credentialInvalidListener) {
        this.bizVideoListener = credentialInvalidListener;
    }
}
