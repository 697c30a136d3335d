/*
 * Singleton facade that the host app calls to set up, log in to, join, leave and query meetings,
 * passing the work on to BizSdk. onCreate must run first because it stores the MeetingContext that
 * the other helpers read. The id getters and setters and setMeetingStatus use that Android context
 * with !!, so they throw if it is missing. The current meeting id, mx meeting id and status are
 * kept in MMKV memory storage under the KEY_ constants.
 */
package com.drarezo.meeting

import android.content.Context
import android.util.Log
import com.dalvidor.SdkInterface.AVFactory
import com.dalvidor.avlibrary.AVMeetingStatus
import com.drarezo.meeting.internal.BizConfig
import com.drarezo.meeting.internal.BizSdk
import com.drarezo.meeting.listener.BizModuleListener
import com.drarezo.util.MMKVExtension

object MeetingSdk {
    const val KEY_CURRENT_MEETING_ID = "key_currenet_meeting_id"
    const val KEY_CURRENT_MX_MEETING_ID = "key_current_mx_meeting_id"
    const val KEY_MEETING_STATUS = "key_meeting_status"
    private var context: MeetingContext? = null
    var account: Any? = null
    /**
     * Copied from BizConfig.isLogin once, when the object is initialised; later changes to
     * BizConfig are not reflected here.
     */
    var loginSuccess = BizConfig.isLogin
    var loginErrorMsg: String? = null

    @JvmStatic
    fun context(): MeetingContext? {
        return context
    }

    @JvmStatic
    fun androidContext(): Context? {
        return context?.context()
    }

    fun uid(): String? {
        return context?.uid()
    }

    fun setMeetingId(meetingId: String?) {
        MMKVExtension.memoryKV().putString(androidContext()!!, KEY_CURRENT_MEETING_ID, meetingId)
    }

    fun currentMeetingId(): String? {
        return MMKVExtension.memoryKV().getString(androidContext()!!, KEY_CURRENT_MEETING_ID, null)
    }

    /**
     * Reads the stored name, with IDLE as the default, and compares it with each enum name.
     * Returns IDLE when there is no Android context or when the stored text matches no constant.
     */
    fun currentMeetingStatus(): MeetingStatus {
        androidContext()?.run {
            for (status in MeetingStatus.values()) {
                if (status.name == MMKVExtension.memoryKV().getString(this, KEY_MEETING_STATUS, MeetingStatus.IDLE.name)) {
                    return status
                }
            }
        }
        return MeetingStatus.IDLE
    }

    fun setMeetingStatus(meetingStatus: MeetingStatus) {
        MMKVExtension.memoryKV().putString(androidContext()!!, KEY_MEETING_STATUS, meetingStatus.name)
    }

    /**
     * Must be called before the other methods. It resets BizConfig.actionType to 0 and registers a
     * listener whose overrides only call the BizModuleListener defaults.
     */
    @JvmStatic
    fun onCreate(ctx: MeetingContext) {
        context = ctx
        BizConfig.actionType = 0
        BizSdk.onCreate(ctx, object : BizModuleListener {
            override fun onLoginSuccess() {
                super.onLoginSuccess()

            }

            override fun onLoginFailed(msg: String) {
                super.onLoginFailed(msg)
            }

            override fun onInitSDKSuccess() {
                super.onInitSDKSuccess()
            }

            override fun onMeetingStatusChange(meetingStatus: AVMeetingStatus?, errorCode: Int, internalErrorCode: Int) {
                super.onMeetingStatusChange(meetingStatus, errorCode, internalErrorCode)
            }


            override fun onError(error: String?) {
                super.onError(error)
            }

            override fun onMeetingLeaveComplete(ret: Long) {
                super.onMeetingLeaveComplete(ret)
            }
        })
    }

    /**
     * Registers a caller-supplied listener using the stored context; it throws if the other
     * onCreate has not run.
     */
    fun onCreate(callback: BizModuleListener) {
        BizSdk.onCreate(context!!, callback)
    }

    fun login(context: Context?, account: String?, token: String?, callback: MeetingCallback) {
        callback.onSccess(null)
    }

    fun loginByGuest(num: String, displayName: String) {
        BizSdk.loginGuest(this.context!!, num, displayName)
    }

    fun loginBySdk(account: String, pwd: String) {
        BizSdk.loginSDK(this.context!!, account, pwd)
    }

    fun loginZhumu(email: String?, pwd: String?, callback: MeetingCallback) {

    }

    fun refreshAccountInfo(account: Any?) {
        this.account = account
    }

    /**
     * Installs a new BizSdk listener before starting the meeting, so the given callback receives
     * the status events of this join.
     */
    fun join(
        context: Context,
        meetingParams: MeetingParams,
        callback: MeetingCallback?
    ) {
        // A null id, password or name becomes an empty string before it reaches
        // BizSdk.startMeeting.
        val id: String = meetingParams.meetingId ?: ""
        val password: String = meetingParams.password ?: ""
        val displayName: String = meetingParams.displayName ?: ""
        // The listener below captures this; it holds the same value as id.
        val id1 = id
        BizSdk.setBizModuleListener(object : BizModuleListener {
            override fun onError(error: String?) {
                super.onError(error)
            }

            override fun onLoginSuccess() {
                super.onLoginSuccess()
            }

            override fun onLoginFailed(msg: String) {
                super.onLoginFailed(msg)
            }

            override fun onInitSDKSuccess() {
                super.onInitSDKSuccess()
            }

            override fun onMeetingStatusChange(meetingStatus: AVMeetingStatus?, errorCode: Int, internalErrorCode: Int) {
                Log.d(
                    "BIZ_SDK",
                    "onMeetingStatusChange: errorCode=$errorCode, meetingStatus=$meetingStatus, internalErrorCode=$internalErrorCode"
                )
                // CONNECTING maps to onConnecting. INMEETING stores the id, sets IN_MEETING and
                // then calls onSccess(null). IDLE sets IDLE and calls onIdle. The waiting states
                // are ignored.
                when (meetingStatus) {
                    AVMeetingStatus.MEETING_STATUS_CONNECTING -> {
                        callback?.onConnecting()
                    }
                    AVMeetingStatus.MEETING_STATUS_INMEETING -> {
                        setMeetingId(id1)
                        setMeetingStatus(MeetingStatus.IN_MEETING)
                        callback?.onSccess(null)
                        AVFactory.createAVSdk().getBizActivity()
                    }
                    AVMeetingStatus.MEETING_STATUS_IDLE -> {
                        setMeetingStatus(MeetingStatus.IDLE)
                        callback?.onIdle()
                    }
                    AVMeetingStatus.MEETING_STATUS_WAITINGFORHOST, AVMeetingStatus.MEETING_STATUS_IN_WAITING_ROOM -> {
                        // 等待状态，不做处理
                    }
                    // Passes errorCode on with an empty message; internalErrorCode appears only in
                    // the log.
                    AVMeetingStatus.MEETING_STATUS_FAILED -> {
                        callback?.onFailed(errorCode,"")
                    }
                    else -> {}
                }
            }

            override fun onMeetingLeaveComplete(ret: Long) {
                super.onMeetingLeaveComplete(ret)
                callback?.endMeeting(id1)
            }

        })
        Log.d("BIZ_SDK", "join meeting")
        BizSdk.startMeeting(id, password, displayName,meetingParams)
    }


    /**
     * Handled exactly like logout.
     */
    @JvmStatic
    fun kickedOut() {
        logout()
    }

    /**
     * Leaves any active meeting through release before logging out of BizSdk.
     */
    @JvmStatic
    fun logout() {
        release()
        BizSdk.logout()
    }

    /**
     * Sets the status to IN_MEETING only when BizSdk.returnMeeting returns true; otherwise the
     * stored status stays unchanged.
     */
    fun returnMeeting() {
        if (BizSdk.returnMeeting()) setMeetingStatus(MeetingStatus.IN_MEETING)
    }

    /**
     * Only installs the listener; nothing is started here.
     */
    fun createMeeting(listener: BizModuleListener) {
        BizSdk.setBizModuleListener(listener)
    }

    /**
     * Does nothing unless BizConfig.inMeeting is set. It leaves the meeting before clearing
     * BizConfig and does not change the stored id or status.
     */
    fun release() {
        if (BizConfig.inMeeting) {
            BizSdk.leaveMeeting()
            BizConfig.release()
        }
    }

    fun currentMeetingInfo(callback: MeetingCallback) {}

    fun setMxMeetingId(meetingId: String?) {
        MMKVExtension.memoryKV().putString(androidContext()!!, KEY_CURRENT_MX_MEETING_ID, meetingId)
    }

    fun currentMxMeetingId(): String? {
        return MMKVExtension.memoryKV().getString(androidContext()!!, KEY_CURRENT_MX_MEETING_ID, null)
    }

    /**
     * True when BizSdk has recorded no initialisation error; initErrorMsg returns that error, or
     * an empty string.
     */
    @JvmStatic
    fun initSuccess(): Boolean {
        return BizSdk.initializeError == null
    }

    @JvmStatic
    fun initErrorMsg(): String {
        return BizSdk.initializeError ?: ""
    }

    @Deprecated("普通入会url")
    private fun isCommonJoinUrl(url: String?) = url?.contains("/join")

    @Deprecated("主持人入会url")
    private fun isHostUrl(url: String?) = url?.contains("/start")

    /**
     * Stored by name under KEY_MEETING_STATUS; join and returnMeeting write only IDLE and
     * IN_MEETING.
     */
    enum class MeetingStatus {
        IDLE, IN_MEETING, MINIMIZED
    }
}
