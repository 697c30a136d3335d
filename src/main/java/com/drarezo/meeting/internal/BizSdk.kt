/*
 * Wraps a business meeting SDK manager and an AV SDK behind one singleton whose state every other
 * call here depends on. onCreate must run first: it creates both SDKs and sets up the log file. It
 * wires the two listeners to the caller's BizModuleListener, routes group AV notifications into
 * the message helper, and records the init result. Password login first looks up tenant info, and
 * parseResult stores the tenant id and login server URL in BizConfig for loginByPassword to read
 * back. Meeting control calls build JSON payloads tagged with bizVersion and pass them to
 * sendCommand, doing nothing when the manager was never created.
 */
package com.drarezo.meeting.internal

import android.util.Log
import app.theme.ActivityHolder
import com.dalvidor.SdkInterface.AVFactory
import com.dalvidor.SdkInterface.AVMessageHelper
import com.dalvidor.SdkInterface.BizAVSdk
import com.dalvidor.SdkInterface.BizSDKManager
import com.dalvidor.SdkInterface.CommandType
import com.dalvidor.SdkInterface.SDKFactory
import com.dalvidor.avlibrary.BizAVManage
import com.dalvidor.sdklib.Utils
import com.drarezo.meeting.MeetingContext
import com.drarezo.meeting.MeetingParams
import com.drarezo.meeting.listener.BizModuleListener
import com.drarezo.meeting.listener.IBizNotifyCallBack
import com.drarezo.meeting.listener.SimpleAVListener
import com.drarezo.meeting.listener.SimpleBizSDKListener
import com.drarezo.meeting.utils.RSAUtil
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import us.zoom.sdk.ZoomSDK

/** sdkInitRes -1 标记初始状态
 * 0:初始化成功
 */
@NBSInstrumented
object BizSdk {

    /**
     * Becomes null when init was skipped because the manager was missing; onCreate treats null and
     * any nonzero value alike as failure.
     */
    var sdkInitRes: Int? = -1
    var mSdkMgr: BizSDKManager? = null
    var mAVSdk: BizAVSdk? = null
    /**
     * The listeners and helper are created once and kept, so setBizModuleListener can later swap
     * the callback without rebuilding them.
     */
    private var mAVMessageHelper: AVMessageHelper? = null
    private var mAVListener: SimpleAVListener? = null
    private var mBizSDKListener: SimpleBizSDKListener? = null

    /** The minimized meeting's window back in front; false when no meeting is in progress. */
    fun returnMeeting(): Boolean {
        return ZoomSDK.getInstance().meetingService?.returnToMeeting(ActivityHolder.getCurrentContext()) == true
    }

    @JvmStatic
    fun leaveMeeting(): Int {
        // Returns 0 whether or not the command was sent, including when the manager does not
        // exist.
        mSdkMgr?.sendCommand(CommandType.CTRL_CMD, "leaveconf", "")
        return 0
    }

    @JvmStatic
    fun loginSDK(bizContext: MeetingContext, userName: String, pwd: String) {
        val serverUrl = bizContext.bizServiceUrl()
        val activity = ActivityHolder.getActivity();
        val key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQChmSQr3EySj2aSp1kRi/2izJxcts+k9foJBL5MrwsjbrHBcddHrMfAYiZQn791ZApJoZZCuPkiAQ0wvwuf9N5YOyLPydpvGd16mBFfz4paJaVV8GoF1C/36QLDCaQi7jn6GY9MUgQDpVn/llLMdH8IbalKzw/k2nSq6MRuFrESAwIDAQAB"
        // The incoming password is decrypted with the embedded public key before it is handed to
        // the SDK login.
        var password = RSAUtil.decryptByPublicKey(key, pwd)
        // IMEI falls back to an empty string when no activity is available.
        val imei = if (activity == null) "" else Utils.getIMEI(activity);
        val str = mSdkMgr?.getTenantLoginInfo(serverUrl, "ACCOUNT", userName)
        // parseResult must succeed first, because it fills BizConfig.tenantId and loginServerUrl,
        // which the login call below reads; on failure no login is attempted and no callback fires
        // here.
        if (parseResult(str)) {
            Log.e("foo", "loginSDK")
            BizConfig.actionType = 1;
            mSdkMgr?.loginByPassword(BizConfig.loginServerUrl, BizConfig.tenantId, userName, password, imei)
        }

    }

    @JvmStatic
    fun logout() {
        mSdkMgr?.logout()
        mSdkMgr?.logoutAV()
    }

    @JvmStatic
    fun muteAudio(confid: String, guid: String, isMute: Boolean) {
        // muteCamera sends the same payload shape; only the command name differs.
        val json = JSONObject()
        json.put("confid", confid)
        json.put("guid", guid)
        json.put("mute", isMute)
        json.put("version", bizVersion)
        mSdkMgr?.sendCommand(CommandType.CTRL_CMD, "confControlmuteaudio", json.toString())
    }

    @JvmStatic
    fun muteCamera(confid: String, guid: String, isMute: Boolean) {
        val json = JSONObject()
        json.put("confid", confid)
        json.put("guid", guid)
        json.put("mute", isMute)
        json.put("version", bizVersion)
        mSdkMgr?.sendCommand(CommandType.CTRL_CMD, "confControlmutevideo", json.toString())
    }

    /**
     * Sent both to init and in every control payload.
     */
    const val bizVersion = "2.0"
    fun loginGuest(bizContext: MeetingContext, num: String, displayName: String) {
        val serviceUrl = bizContext.bizServiceUrl()
        var tenantId = ""

        // The non-null assertion throws if onCreate never created the manager.
        val res = mSdkMgr!!.getTenantDetailInfo(serviceUrl, "DIALNUMBER", num)
        // tenantId stays empty when the reply is not a JSON array, is empty, or lacks the field;
        // e.g. [{"tenantId":"t1"}] yields "t1".
        try {
            val objs = JSONArray(res)
            if (objs.length() > 0)
                tenantId = objs.getJSONObject(0).optString("tenantId")
        } catch (e: JSONException) {
        }

        mSdkMgr?.loginByGuestWithTid(
            serviceUrl,
            tenantId,
            displayName,
            num,
            ""
        )
    }

    @JvmStatic
    fun onCreate(bizContext: MeetingContext, callback: BizModuleListener?) {
        if (BizConfig.isInit) return
        // Listeners are created before the callback check, so they exist even when onCreate is
        // called with a null callback.
        mAVListener = mAVListener ?: SimpleAVListener()
        mBizSDKListener = mBizSDKListener ?: SimpleBizSDKListener()
        // With a null callback nothing else is initialized and sdkInitRes keeps its previous
        // value.
        if (callback == null) return
        val activity = ActivityHolder.getActivity()
        mAVSdk = AVFactory.createAVSdk()
        mAVSdk?.init(activity)
        //修改不显示用户自己视频选项
        mAVSdk?.settingUIManage?.setNoVideoTileOnShareScreenEnabled(true);
        mSdkMgr = SDKFactory.createSDK();
        // 10 * 1024 * 1024 = 10485760 bytes, passed to createLog as a string.
        val size = "" + (10 * 1024 * 1024);
        var storePath = activity?.externalCacheDir.toString() + "/biz_sdk_log";
        mSdkMgr?.createLog(storePath + "/sdk.log", size, "10");
        val bizServerUrl = bizContext.bizServiceUrl();
        val bizSdkKey =
            bizContext.bizSdkKey();
        val bizChannelId = bizContext.bizChannelId();
        // A null service URL is stored as an empty string.
        BizConfig.bizServerUrl = bizServerUrl ?: "";
        mBizSDKListener?.setListener(callback)
        mAVListener?.setListener(callback)
        mSdkMgr?.setSDKListener(mBizSDKListener)
        mAVMessageHelper = AVFactory.createAVMeesageHelper();
        // Registering before init ensures that AV messages parsed by the helper reach mAVListener
        // from the start.
        mAVMessageHelper?.register(mAVListener)
        mBizSDKListener?.setNotifyCallBack(object : IBizNotifyCallBack {
            override fun onElseNotify(data: String?) {
                try {
                    if (checkData(data)) {
                        val array = JSONArray(data)
                        val obj = array.getJSONObject(0)
                        val eventName = obj.getString("event")
                        if (eventName == "confsdknotify_recv_invite") {
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onGroupAV(group: String, type: String?, data: String?) {
                // Group AV notifications from the business listener are handed to the helper,
                // which dispatches them to mAVListener.
                mAVMessageHelper?.parse(group, type, data)
            }
        })
        //初始化sdk server等
        sdkInitRes = mSdkMgr?.init(
            activity,
            bizVersion,
            "",
            "",
            bizServerUrl,
            storePath,
            bizSdkKey,
            bizChannelId
        )
        Log.d("BizLog", "initSdk:res = $sdkInitRes")
        if (sdkInitRes == null || sdkInitRes != 0) {
            initializeError = "SDK未初始化"
            BizConfig.isInit = false;
            // initializeError was assigned just above, so the assertion cannot fail.
            callback.onError(initializeError!!)
        } else {
            initializeError = null
            mAVSdk?.settingUIManage?.disableShowVideoPreviewWhenJoinMeeting(true);
        }
    }

    /**
     * Null after a successful init and holds the error message after a failed one.
     */
    internal var initializeError: String? = null

    /**
     * Returns true only for {"type":"SUCCESS","data":[{...}]} whose first item has clientAddress,
     * tenantId and name; a missing key throws JSONException and yields false.
     */
    private fun parseResult(jsonStr: String?): Boolean {
        if (jsonStr == null || jsonStr.isEmpty()) return false
        try {
            val json = JSONObject(jsonStr)
            val type = json.getString("type")
            if ("SUCCESS" != type) {
                return false
            }
            val jsonArray = json.getJSONArray("data")
            if (jsonArray.length() > 0) {
                val item = jsonArray[0] as JSONObject
                val serverUrl = item.getString("clientAddress")
                val tenantId = item.getString("tenantId")
                val name = item.getString("name")
                BizConfig.tenantId = tenantId;
                BizConfig.loginServerUrl = serverUrl;
                return true
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return false
    }

    const val publicKey =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQChmSQr3EySj2aSp1kRi/2izJxcts+k9foJBL5MrwsjbrHBcddHrMfAYiZQn791ZApJoZZCuPkiAQ0wvwuf9N5YOyLPydpvGd16mBFfz4paJaVV8GoF1C/36QLDCaQi7jn6GY9MUgQDpVn/llLMdH8IbalKzw/k2nSq6MRuFrESAwIDAQAB"

    @JvmStatic
    fun setBizModuleListener(callback: BizModuleListener?) {
        // A null callback leaves the previous one bound, and nothing happens if onCreate never
        // created the listeners.
        callback?.apply {
            mAVListener?.setListener(this)
        }
        callback?.apply {
            mBizSDKListener?.setListener(this)
        }
    }

    @JvmStatic
    fun startMeeting(
        diaNum: String,
        password: String,
        displayName: String,
        meetingParams: MeetingParams
    ): Int {
        try {
            // The dial number fills both externalDialNumber and conferenceDialNumber, and a null
            // zak becomes an empty string.
            val json = JSONObject()
            json.apply {
                put("passcode", password)
                put("externalDialNumber", diaNum)
                put("zak", meetingParams.zak ?: "")
                put("conferenceDialNumber", diaNum)
                put("dispname", displayName)
            }

            // Join settings and invite options are applied before startconf is sent so they take
            // effect for this join.
            mAVSdk?.settingUIManage?.setTurnOffMyVideoWhenJoinMeeting(meetingParams.noVideo)//视频
            mAVSdk?.settingUIManage?.setMuteMyMicrophoneWhenJoinMeeting(meetingParams.noAudio)//音频

            mAVSdk?.settingUIManage?.setAutoConnectVoIPWhenJoinMeeting(true)//自动连接
            mSdkMgr?.setBizInviteOption(BizAVManage.InviteOption.OPTION_DISABLE_ALL, true);
            mSdkMgr?.sendCommand(
                CommandType.CTRL_CMD,
                "startconf",
                json.toString()
            )
        } catch (e: Exception) {
            // Only exceptions thrown here give -1; a missing manager still returns 0.
            return -1
        }

        return 0
    }

    @JvmStatic
    fun setCusMeetingUIEnable(isCus: Boolean) {
        mAVSdk?.setCustomizedMeetingUIEnabled(isCus);
    }


    /*
         * 判断字符串是否是一个JSONArray
         * 不是JSON串返回false
         * 是JSON串，并且为JSONObject返回false
         * 是JSON串，并且为JSONArray返回true
         */
    @JvmStatic
    fun checkData(str: String?): Boolean {
        try {
            // A bare string or number also falls through to false, and any parse exception is
            // swallowed into false, e.g. "[1]" gives true and "{}" gives false.
            val value = JSONTokener(str).nextValue();
            if (value is JSONObject) {
                return false;
            } else if (value is JSONArray) {
                return true;
            }
        } catch (e: Exception) {
        }
        return false;
    }
}
