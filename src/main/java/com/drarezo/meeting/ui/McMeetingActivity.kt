/*
 * Routes every meeting request in the app through one short-lived activity. The companion's
 * starters build a MeetingParams with an action code, set its checkInMeeting and throttle flags,
 * and launch the activity on the main thread. onCreate handles the hand-off actions at once; the
 * others go through runtime permissions, then the overlay permission, then afterGrantPermissions,
 * which checks keys, account and any running meeting before reaching execute through
 * loginOrExecuteMeeting. execute opens a member chooser for create and invite actions, whose
 * result returns in onActivityResult, or signs in to the engine for joins; both paths end in a
 * service call and then joinSdkMeeting. The activity closes once the engine reports success,
 * minimizing, failure or end, or once an error dialog is dismissed.
 */
package com.drarezo.meeting.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent

import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.dalvidor.sdklib.LoginState
import com.google.gson.Gson
import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.log.MLog
import com.drarezo.meeting.MeetingCallback
import com.drarezo.meeting.MeetingParams
import com.drarezo.meeting.MeetingSdk
import com.drarezo.meeting.MeetingTool
import com.drarezo.meeting.MeetingType
import com.drarezo.meeting.callback.MeetingEvent
import com.drarezo.meeting.internal.BizConfig
import com.drarezo.meeting.internal.BizSdk
import com.drarezo.meeting.listener.BizModuleListener
import com.drarezo.meeting.listener.MeetingStatusEvent
import com.drarezo.meeting.model.AccountInfo
import com.drarezo.meeting.model.BizStartInfo
import com.drarezo.meeting.model.MeetingDetail
import com.drarezo.meeting.model.MeetingMember
import com.drarezo.meeting.model.MeetingResult
import com.drarezo.meeting.model.ZMSdkUserInfo
import com.drarezo.meeting.rest.MeetingApi
import com.drarezo.meeting.rest.request.MeetingCreateRequest
import com.drarezo.meeting.rest.request.MeetingEndRequest
import com.drarezo.meeting.rest.request.MeetingInviteRequest
import com.drarezo.meeting.rest.request.MeetingJoinRequest
import com.drarezo.muc.api.MucSdk
import com.drarezo.start.activity.McLaunchActivity
import com.drarezo.util.NetworkUtils
import com.drarezo.util.RomUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.ConnectApplication
import com.branoro.common.sdk.premission.BoePermissions
import com.branoro.fragment.McDialogFragment
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.utils.AppUtil
import com.branoro.utils.OrgUtils
import com.mobile.boe.R

import app.theme.ActivityHolder

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import common.permission.rx.Permission

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * A single activity that drives create, join, invite and return flows for the engine chosen by
 * MeetingTool.meetingType. Every launch carries a MeetingParams extra, and the activity
 * closes once the work is handed off.
 */
class McMeetingActivity : BaseActivity<BaseApplication>() {
    companion object {
        /**
         * Request codes for startActivityForResult. memberSelector is only ever launched with
         * REQUEST_SELECT_MEMBER; a REQUEST_SELECT_GROUP_MEMBER result only closes the activity in
         * onActivityResult.
         */
        const val REQUEST_SELECT_MEMBER = 300
        const val REQUEST_SELECT_GROUP_MEMBER = 301
        /**
         * Key under which startWithParams stores the serializable MeetingParams and onCreate reads
         * it back. Every launch except the invite intent must carry it, or onCreate throws.
         */
        const val EXTRA_MEETING_PARAMS = "extra_meeting_params"

        //1 创建会议h5，2加入会议h5，3加入会议nativeSdk，4单聊创建会议，5群聊创建会议,6邀请其他人,7最小化入会,8从H5会议返回正在的会议,9进入会议窗口
        const val ACTION_CREATE_MEETING_H5 = 1
        const val ACTION_JOIN_MEETING_H5 = 2
        const val ACTION_JOIN_MEETING_SN = 3
        const val ACTION_CREATE_IN_SINGLE_CHAT = 4
        const val ACTION_CREATE_IN_GROUP_CHAT = 5
        const val ACTION_INVITE_OTHER = 6
        const val ACTION_MINIMIZED = 7
        const val ACTION_MINIMIZED_BACK_MEETING_FROM_H5 = 8
        const val ACTION_CEHCK_IN_MEETING_AND_RETURN = 9
        /**
         * Used by joinMeetingOnline; when this action fails, showError also calls
         * MeetingTool.refreshOnlineAdapter before its dialog.
         */
        const val ACTION_JOIN_MEETING_ONLINE = 10

        /**
         * 创建n人会议
         * @param[noAudio] 入会后是否关闭音频
         * @param[noVideo] 入会后是否关闭视频
         */
        @JvmStatic
        @Synchronized
        fun createMeetingH5(context: Context?, noAudio: Boolean, noVideo: Boolean) {
            // No member list is set, so execute opens the chooser for this action with nothing
            // preselected.
            val params = MeetingParams()
            params.action = ACTION_CREATE_MEETING_H5
            params.noAudio = noAudio
            params.noVideo = noVideo
            startWithParams(context, params)
        }

        /**
         * 单聊创建会议
         */
        @JvmStatic
        @Synchronized
        fun createInSingleChat(context: Context?, sid: String?, toUid: String?) {
            val params = MeetingParams()
            params.action = ACTION_CREATE_IN_SINGLE_CHAT
            params.startEntiy = MeetingParams.StartEntity()
            params.startEntiy?.sid = sid
            // A null toUid leaves selectUids null, so the chooser opens empty and
            // handleSelectMemberResult has no peer to add back.
            if (toUid != null) {
                params.startEntiy?.toUid = (toUid)
                params.selectUids = arrayListOf(toUid)
            }
            startWithParams(context, params)
        }

        /**
         * 群聊里创建会议
         */
        @JvmStatic
        @Synchronized
        fun createInGroupChat(context: Context?, groupId: String?) {
            val params = MeetingParams()
            params.action =
                ACTION_CREATE_IN_GROUP_CHAT
            params.startEntiy = MeetingParams.StartEntity()
            // The group id is stored as both sid and groupId; memberSelector reads groupId to open
            // the chooser on that group's members.
            params.startEntiy?.sid = groupId
            params.startEntiy?.groupId = (groupId)
            startWithParams(context, params)
        }

        /**
         *
         * 加入n人会议
         * @param[noAudio] 入会后是否关闭音频
         * @param[noVideo] 入会后是否关闭视频
         */
        @JvmStatic
        @Synchronized
        fun joinMeetingH5(
            context: Context?,
            meetingId: String?,
            password: String?,
            noAudio: Boolean,
            noVideo: Boolean,
            wrapErrorMsg: Boolean,
            zak: String? = "",
            lowVersion:Boolean = false
        ) {
            val params = MeetingParams()
            params.action =
                ACTION_JOIN_MEETING_H5
            params.meetingId = (meetingId)
            params.noAudio = (noAudio)
            params.noVideo = (noVideo)
            params.password = (password)
            params.wrapErrorMsg = (wrapErrorMsg)
            params.zak = (zak)
            params.lowVersion = lowVersion
            // In lowVersion mode the meeting id is also handed to MeetingSdk before launch, and
            // execute later signs in as a guest with params.meetingId and params.displayName
            // instead of the account's email and password.
            if (lowVersion) {
                MeetingSdk.setMeetingId(meetingId)
            }
            startWithParams(context, params)
        }

        /**
         * 加入n人会议
         * @param[noAudio] 入会后是否关闭音频
         * @param[noVideo] 入会后是否关闭视频
         */
        @JvmStatic
        @Synchronized
        fun joinMeetingSn(
            context: Context?,
            meetingId: String?,
            password: String?,
            noAudio: Boolean,
            noVideo: Boolean,
            mxMeetingId: String?
        ) {
            val params = MeetingParams()
            params.action =
                ACTION_JOIN_MEETING_SN
            params.meetingId = meetingId
            params.noAudio = noAudio
            params.noVideo = noVideo
            params.password = password
            // mxMeetingId is the service's id for the meeting, kept apart from meetingId, the
            // engine's id; joinSdkMeeting's success handler passes it to
            // MeetingSdk.setMxMeetingId.
            params.mxMeetingId = (mxMeetingId)
            startWithParams(context, params)
        }

        /**
         * 加入已创建的会议
         */
        @JvmStatic
        @Synchronized
        fun joinMeetingOnline(
            context: Context?,
            meetingId: String?,
            password: String?,
            noAudio: Boolean,
            noVideo: Boolean
        ) {
            val params = MeetingParams()
            params.action = ACTION_JOIN_MEETING_ONLINE
            params.meetingId = meetingId
            params.noAudio = noAudio
            params.noVideo = noVideo
            params.password = password
            startWithParams(context, params)
        }

        @JvmStatic
        fun minimizedMeeting(context: Context?, meetingId: String?) {
            // ACTION_MINIMIZED gets neither checkInMeeting nor throttling, and once permissions
            // are granted onCreate sends it to showFloatWindow rather than afterGrantPermissions.
            val params = MeetingParams()
            params.action =
                ACTION_MINIMIZED
            params.meetingId = meetingId
            startWithParams(context, params)
        }

        /**
         * 邀请其它人入会
         *
         * @param context 上下文
         * @param meetingId 会议在SDK中的id
         * @param mxMeetingId 服务端的会议id
         */
        @JvmStatic
        @Synchronized
        fun inviteOther(context: Context?, meetingId: String?, mxMeetingId: String?) {
            // With an empty mxMeetingId execute opens the chooser straight away; otherwise it
            // first fetches the meeting detail so current members come preselected. Every close of
            // this flow also calls MeetingSdk.returnMeeting through finish.
            val params = MeetingParams()
            params.action =
                ACTION_INVITE_OTHER
            params.meetingId = (meetingId)
            params.mxMeetingId = (mxMeetingId)
            startWithParams(context, params)
        }

        private fun startWithParams(context: Context?, params: MeetingParams) {
            // A null context drops the request with no error and no callback.
            if (context == null) {
                return
            }
            val intent = Intent(context, McMeetingActivity::class.java)
            // Worked case: ACTION_CREATE_MEETING_H5 (1) is none of 6, 7 or 8, so the second branch
            // sets checkInMeeting; ACTION_INVITE_OTHER (6) matches neither branch and keeps the
            // value MeetingParams gave it. The join actions 2, 3 and 10 reach true under either
            // branch.
            if (MeetingTool.meetingType === MeetingType.BIZ_VIDEO2 && (params.action == ACTION_JOIN_MEETING_H5 || params.action == ACTION_JOIN_MEETING_ONLINE || params.action == ACTION_JOIN_MEETING_SN)) {
                params.checkInMeeting = true
            } else if (params.action != ACTION_INVITE_OTHER && params.action != ACTION_MINIMIZED && params.action != ACTION_MINIMIZED_BACK_MEETING_FROM_H5) {
                params.checkInMeeting = true
            }
            // Every launch built here has checkWifiConnected false, so selectMember runs the
            // chooser directly without its Wi-Fi prompt.
            params.checkWifiConnected = false
            // Create and join actions (1, 2, 3, 4, 5, 10), or params already flagged, are
            // throttled: the launch is handed as a lambda to
            // MeetingTool.addCreatedOrJoinedRequest, which decides when it runs. Invite, minimize,
            // return and check actions start at once.
            if (params.needThrottle || (params.action == ACTION_JOIN_MEETING_H5 || params.action == ACTION_CREATE_MEETING_H5 || params.action == ACTION_JOIN_MEETING_ONLINE || params.action == ACTION_JOIN_MEETING_SN || params.action == ACTION_CREATE_IN_SINGLE_CHAT || params.action == ACTION_CREATE_IN_GROUP_CHAT)
            ) {
                params.needThrottle = (true)
            }
            // The extra is written before the throttle branch, so a deferred launch carries the
            // fully built params.
            intent.putExtra(EXTRA_MEETING_PARAMS, params)
            if (params.needThrottle) {
                MeetingTool.addCreatedOrJoinedRequest {
                    startActivity(context, intent)
                }
            } else {
                startActivity(context, intent)
            }
        }

        internal fun startActivity(context: Context?, intent: Intent) {
            // The empty stream completes on the main thread, so doFinally starts the activity
            // there even when the caller, such as a throttle callback, runs on another thread.
            Observable.empty<Any?>()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // from outside an activity (the invite's window, the application) it starts in a task of its own
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context?.startActivity(intent)
                }
                .subscribe()
        }

        fun checkAndReturnMeeting(context: Context?) {
            // Looks in ActivityHolder's stack for a live instance of this activity or
            // McLaunchActivity. If one is found, the request is dropped; otherwise a
            // check-and-return launch is made, which onCreate handles without showing any UI.
            val found = ActivityHolder.getActivityStack().firstOrNull {
                val activity = it as Activity
                activity.javaClass.name ==
                        McMeetingActivity::class.java.name ||
                        activity.javaClass.name ==
                        McLaunchActivity::class.java.name
            }
            if (found == null) {
                val params = MeetingParams()
                params.action =
                    ACTION_CEHCK_IN_MEETING_AND_RETURN
                startWithParams(context, params)
            }

        }

        fun returnMeetingH5(context: Context?, meetingId: String?) {
            // Handled early in onCreate: the float window is hidden and the engine's meeting is
            // brought back without asking for permissions.
            val params = MeetingParams()
            params.action =
                ACTION_MINIMIZED_BACK_MEETING_FROM_H5
            params.meetingId = meetingId
            startWithParams(context, params)
        }
    }

    /**
     * Assigned in onCreate from the intent extra and read by nearly every method after it. The
     * invite-intent path closes before it is set, and finish checks isBizMeetingInvite first so it
     * does not read it there.
     */
    private lateinit var params: MeetingParams
    /**
     * Set in loginOrExecuteMeeting from the cached or fetched account; when BizConfig.isLogin is
     * already true that method never assigns it.
     */
    private lateinit var accountInfo: AccountInfo


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent whose action is the package's MeetingInvite action relaunches through
        // inviteOther with the engine's current ids. The new instance has no such action and runs
        // the normal invite flow, while this one closes at once.
        if (isBizMeetingInvite()) {
            inviteOther(
                this, MeetingSdk.currentMeetingId(),
                MeetingSdk.currentMxMeetingId()
            )
            finish()
            return
        }
        // A launch with no params extra throws here, so the activity fails to start rather than
        // running with empty params.
        val serializableParams = intent.getSerializableExtra(EXTRA_MEETING_PARAMS)
            ?: throw NullPointerException(
                "null cannot be cast to non-null type com.drarezo.meeting.MeetingParams")

        params = serializableParams as MeetingParams
        MLog.d(params)
        if (params.action == ACTION_MINIMIZED_BACK_MEETING_FROM_H5) {
            FloatService.hideFloat(this)
            MeetingSdk.returnMeeting()
            MeetingSdk.returnMeeting()
            finish()
            return
        }
        if (params.action == ACTION_CEHCK_IN_MEETING_AND_RETURN) {
            // The engine is brought forward only when its status is IN_MEETING; in any other state
            // the activity closes silently.
            if (MeetingSdk.currentMeetingStatus() === MeetingSdk.MeetingStatus.IN_MEETING) {
                FloatService.hideFloat(this)
                MeetingSdk.returnMeeting()
            }
            finish()
            return
        }
        // An empty layout gives the activity a window for its dialogs and the chooser; it has no
        // visible content of its own.
        setContentView(CoordinatorLayout(this))
        // Camera, audio, phone-state and storage permissions are requested together and reported
        // as one combined result. Its name holds the permission names joined by ", ", which the
        // denied branch splits apart.
        BoePermissions(activity)
            .requestEachCombined2(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Permission> {
                // When granted, the overlay permission is checked next. Without it,
                // showFloatPermissionDialog sends the user to system settings and onActivityResult
                // resumes this same choice under ALERT_WINDOW_REQUEST_CODE.
                if (it.granted) {
                    //判断开启的权限
                    if (!RomUtils.checkFloatWindowPermission(this)) { //如果无悬浮窗权限
                        showFloatPermissionDialog()
                    } else if (isMinMeetingWindowRequest()) {
                        showFloatWindow()
                    } else {
                        afterGrantPermissions()
                    }
                } else {//如果某个权限被禁止
                    val permission = it.name.split(", ").toTypedArray()
                    for (permiss in permission) {
                        val be = ContextCompat.checkSelfPermission(activity, permiss)
                        // A permission that is denied and has no rationale to show was refused for
                        // good, so a settings dialog is shown for the first such permission and
                        // the loop stops. The activity itself stays open on this branch.
                        if (be == PackageManager.PERMISSION_DENIED
                            && !ActivityCompat.shouldShowRequestPermissionRationale(
                                activity,
                                permiss
                            )
                        ) {
                            MeetingSdk.context()?.showPermissionSettingDialog(supportFragmentManager,
                                permiss)
                            break
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                // Any error in the permission stream is logged and closes the activity.
                override fun accept(throwable: Throwable?) {
                    MLog.e(throwable)
                    finish()
                }
            })
    }

    /**
     * 申请权限之后的处理, 权限通过的时候执行
     */
    private fun afterGrantPermissions() {
        // Preconditions are checked in order: engine keys, SDK initialization, then token, uid and
        // display name. The first failure shows an error dialog whose OK button closes the
        // activity.
        if (MeetingTool.meetingType === MeetingType.NE_MEETING) {
            if (TextUtils.isEmpty(MeetingSdk.context()?.neAppkey())) {
                showErrorDialog(getString(R.string.ne_meeting_error_appkey_empty))
                return
            }
        }
        if (MeetingTool.meetingType === MeetingType.BIZ_VIDEO2) {
            if (TextUtils.isEmpty(MeetingSdk.context()?.bizChannelId())) {
                showErrorDialog(getString(R.string.meeting_biz_channel_id_is_empty))
                return
            }
            if (TextUtils.isEmpty(MeetingSdk.context()?.bizSdkKey())) {
                showErrorDialog(getString(R.string.meeting_biz_key_is_empty))
                return
            }
        }
        if (!MeetingSdk.initSuccess()) {
            showErrorDialog(MeetingSdk.initErrorMsg())
            return
        }
        // Exceptions thrown while these checks run or while the lookups are started show the
        // generic account-info error.
        try {
            if (TextUtils.isEmpty(MeetingSdk.context()?.accessToken())) {
                showErrorDialog(getString(R.string.ne_meeting_error_access_token_is_null))
                return
            }
            if (TextUtils.isEmpty(MeetingSdk.context()?.uid())) {
                showErrorDialog(getString(R.string.ne_meeting_error_uid_is_null))
                return
            }
            if (TextUtils.isEmpty(MeetingSdk.context()?.displayName())) {
                showErrorDialog(getString(R.string.ne_meeting_error_name_is_null))
                return
            }
            if (params.checkInMeeting) {
                when (MeetingTool.meetingType) {
                    MeetingType.NE_MEETING -> {
                        // For NE_MEETING the engine reports its current meeting. The same meeting
                        // id returns to it, a different id toasts "in meeting" and closes, and no
                        // meeting continues through onSccess.
                        MeetingSdk.currentMeetingInfo(object : MeetingCallback(this, ""){
                            override fun inMeeting(meetingId: String?) {
                                if (params.meetingId == meetingId) {
                                    FloatService.hideFloat(context)
                                    MeetingSdk.returnMeeting()
                                    finish()
                                } else {
                                    toastInMeeting(meetingId)
                                }
                            }

                            override fun onSccess(resultData: Void?) {
                                loginOrExecuteMeeting()
                            }
                        })
                    }
                    MeetingType.BIZ_VIDEO2 -> {
                        // BizConfig.inMeeting is set by joinSdkMeeting's success and cleared on
                        // failure or end, so a second request during a meeting is stopped here
                        // before any network call.
                        if (BizConfig.inMeeting) {
                            showError(-1,getString(R.string.meeting_tips_in_meeting))
                            return
                        }
                        // The service's first current meeting with a non-blank extra counts as a
                        // running meeting: its start URL and id go into params and bizInMeeting
                        // lets the user end it or join it. An empty list, blank extra or request
                        // error carries on to loginOrExecuteMeeting.
                        MeetingApi.client
                            .currentMeeting()
                            .subscribeOn(AppUtil.chatPool())
                            .doOnSubscribe {
                                if (!isShowing) {
                                    showLoading(false)
                                }
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<MeetingResult<List<MeetingDetail>>> {
                                var meetingDetail: MeetingDetail? = null
                                if (!it.data.isEmpty()) {
                                    meetingDetail = it.data[0]
                                }
                                if (meetingDetail == null || meetingDetail.extra.isNullOrBlank()) {
                                    loginOrExecuteMeeting()
                                } else {
                                    parseBizStartInfo(meetingDetail!!.extra, params)
                                    params.meetingId = (meetingDetail!!.meetingId)
                                    hideTipsDialog()
                                    bizInMeeting()
                                }

                            }, object : Consumer<Throwable> {
                                override fun accept(throwable: Throwable) {
                                    MLog.e(throwable)
                                    loginOrExecuteMeeting()
                                }
                            })
                    }
                    MeetingType.ZHUMU_VIDEO -> {
                        // ZHUMU_VIDEO does no running-meeting check, and other engine types do
                        // nothing here.
                        loginOrExecuteMeeting()
                    }
                    else -> {
                    }
                }
            } else {
                loginOrExecuteMeeting()
            }
        } catch (e: java.lang.Exception) {
            MLog.e(e)
            showErrorDialog(getString(R.string.ne_meeting_error_account_info))
        }
    }


    @SuppressLint("CheckResult")
    private fun loginOrExecuteMeeting() {
        // When BizConfig reports a login already, the account step is skipped and execute runs
        // directly.
        if (BizConfig.isLogin) {
            execute()
        } else {
            when (MeetingTool.meetingType) {
                MeetingType.BIZ_VIDEO2 -> {
                    // BIZ_VIDEO2 uses the account cached in MeetingSdk, with no network call; a
                    // missing account shows the account-info error.
                    if (MeetingSdk.account == null) {
                        showErrorDialog(getString(R.string.ne_meeting_error_account_info))
                    } else {
                        accountInfo = MeetingSdk.account as AccountInfo
                        execute()
                    }
                }
                MeetingType.NE_MEETING, MeetingType.ZHUMU_VIDEO -> {
                    // NE_MEETING and ZHUMU_VIDEO fetch the account from the service and cache it
                    // with refreshAccountInfo, then log in to their engine through loginMeeting or
                    // zhuMuLogin; both of those call execute on success.
                    MeetingApi.client
                        .getAccountInfo()
                        .doOnSubscribe {
                            if (!isShowing) {
                                showLoading(false)
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .compose(bindToLifecycle<MeetingResult<AccountInfo>>())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<MeetingResult<AccountInfo>> {
                            if (it.success()) {
                                MeetingSdk.refreshAccountInfo(it.data)
                                accountInfo = it.data
                                if (MeetingTool.meetingType === MeetingType.NE_MEETING) {
                                    loginMeeting(it.data)
                                } else {
                                    zhuMuLogin(it.data)
                                }
                                hideTipsDialog()
                            } else {
                                hideTipsDialog()
                                showError(it.code,it.msg)
                            }
                            // the account data carries the token and password, so only the status is logged
                            MLog.i("[" + it.code + "]" + it.msg)
                        }, Consumer<Throwable> {
                            hideTipsDialog()
                            MLog.e(it)
                            showErrorDialog(getString(R.string.ne_meeting_error_account_info))
                        })
                }
                else -> {
                }
            }
        }
    }

    private fun isBizMeetingInvite(): Boolean {
        // The expected action is built from the app's package name, so it matches only intents
        // aimed at this app's MeetingInvite action.
        return intent != null && intent.action == packageName + ".intent.action.MeetingInvite"
    }

    private fun isMinMeetingWindowRequest(): Boolean {
        return params.action == ACTION_MINIMIZED

    }

    private fun bizInMeeting() {
        // Shown when the service reports a meeting already running. Ending it calls
        // requestEndMeeting with UI, which closes the activity afterwards; joining uses the
        // joinUrl just parsed into params; cancelling closes.
        AlertDialog.Builder(this)
            .setTitle(R.string.ne_meeting_warn_tip)
            .setMessage(R.string.meeting_tips_in_meeting)
            .setPositiveButton(R.string.meeting_end_meeting,
                { dialog, which ->
                    if (params.meetingId == null || params.meetingId!!.isBlank()) {
                        finish()
                    } else {
                        requestEndMeeting(params.meetingId!!, true)
                    }
                })
            .setNegativeButton(
                R.string.meeting_join_meeting,
                { dialog, which -> joinSdkMeeting() })
            .setCancelable(true)
            .setOnCancelListener { dialog -> dialog.dismiss()
                finish() }
            .create().show()
    }


    /** The meeting made at the service (its reply in), and the engine's word of it (the host's own invite). */
    private var meetingMade = false
    private var meetingReady = false

    /**
     * createBizSdkMmeeting: set before the create goes out, as the engine's word may come before the service's reply
     * (the sign-in's listener, still set, would make a second meeting of it); the join waits for both.
     */
    private fun createSdkMeeting() {
        // The listener only acts on onLoginSuccess, which the engine reports once the meeting is
        // ready.
        MeetingSdk.createMeeting(object :
            BizModuleListener {
            override fun onLoginSuccess() {
                super.onLoginSuccess()
                // told on the engine's thread: both words are taken on the main thread
                runOnUiThread {
                    // Worked order: if the engine reports first, meetingReady becomes true while
                    // meetingMade is still false, so nothing happens; the service reply then sets
                    // meetingMade, sees meetingReady and joins. The reverse order joins from here
                    // instead. Both run on the main thread, so exactly one of them joins.
                    meetingReady = true
                    if (meetingMade) {
                        joinSdkMeeting()
                    }
                }
            }
        })
    }

    /**
     * joinBizSdkMeeting
     */
    private fun joinSdkMeeting() {
        // The float window is hidden and MeetingSdk released before joining; the callback below
        // decides how the activity closes for each engine outcome.
        FloatService.hideFloat(this)
        MeetingSdk.release()
        val callback = object :
            MeetingCallback(
                this,
                getString(R.string.ne_meeting_join)
            ) {
            // Success marks the user as in a meeting, which afterGrantPermissions checks for
            // BIZ_VIDEO2, publishes the meeting id to MeetingEvent and stores the service id
            // before closing.
            override fun onSccess(resultData: Void?) {
                super.onSccess(resultData)
                hideTipsDialog()
                BizConfig.inMeeting = true
                MeetingEvent.success(params.meetingId)
                MeetingSdk.setMxMeetingId(params.mxMeetingId)
                finish()
            }

            override fun onMinimized() {
                super.onMinimized()
                // Minimizing relaunches with ACTION_MINIMIZED, which after the permission checks
                // shows the float window for this meeting id; this instance then closes.
                minimizedMeeting(this@McMeetingActivity.activity, params.meetingId)
                hideTipsDialog()
                finish()
            }

            override fun onFailed(resultCode: Int, resultMsg: String) {
                super.onFailed(resultCode, resultMsg)
                MeetingSdk.setMxMeetingId(null)
                BizConfig.inMeeting = false
                hideTipsDialog()
                // Worked routing: BIZ_VIDEO2 with code 5 closes silently; with -6 it toasts "in
                // meeting"; with 9 it is reported as success and the service is asked to end the
                // meeting without UI. ZHUMU_VIDEO reports any failure as success, and NE_MEETING
                // goes to showError.
                if (MeetingTool.meetingType === MeetingType.BIZ_VIDEO2 && resultCode != -6 && resultCode != 9) {
                    finish()
                } else if (MeetingTool.meetingType === MeetingType.BIZ_VIDEO2
                    && resultCode == -6
                ) {
                    toastInMeeting(params.meetingId)

                } else if (MeetingTool.meetingType === MeetingType.BIZ_VIDEO2
                    && resultCode == 9
                ) {
                    MeetingEvent.success(params.meetingId)
                    params.meetingId?.let { requestEndMeeting(it, false) }
                    finish()
                } else if (MeetingTool.meetingType === MeetingType.ZHUMU_VIDEO) {
                    MeetingEvent.success(params.meetingId)
                    finish()
                } else {
                    showError(resultCode,resultMsg)
                }
            }

            override fun onIdle() {
                super.onIdle()
                // The application context is used, since this callback can come after the activity
                // has closed.
                FloatService.hideFloat(ConnectApplication.getInstance())
            }

            override fun endMeeting(meetingId: String?) {
                super.endMeeting(meetingId)
                MeetingSdk.setMxMeetingId(null)
                // Clearing inMeeting here lets the next create or join pass the BIZ_VIDEO2 check
                // in afterGrantPermissions.
                BizConfig.inMeeting = false
                if (meetingId != null) {
                    // Guest joins made in lowVersion mode only close the activity; account joins
                    // ask the service to end the meeting, without UI.
                    if (params.lowVersion) {
                        hideTipsDialog()
                        finish()
                    } else {
                        requestEndMeeting(meetingId, false)
                    }
                }
            }


        }
        // Both branches end in MeetingSdk.join with the activity's params and the callback above.
        if (MeetingTool.meetingType === MeetingType.ZHUMU_VIDEO) {
            joinZhumuMeeting(baseContext, params, callback)
        } else {
            MeetingSdk.join(baseContext, params, callback)
        }

    }

    private fun joinZhumuMeeting(
        context: Context,
        meetingParams: MeetingParams,
        callback: MeetingCallback
    ) {
        MeetingSdk.join(baseContext, params, callback)
    }


    private fun loginBizMeeting(accountInfo: AccountInfo) {
        Handler(Looper.getMainLooper()).post {
            if (accountInfo.extra?.isNotEmpty() == true) {
                val userExtra = JSONObject(accountInfo.extra)
                MeetingSdk.loginBySdk(userExtra.getString("email"), userExtra.getString("password"))
            }
        }
    }

    /**
     * 登录
     */
    private fun loginMeeting(accountInfo: AccountInfo) {
        // Logs in to the NE engine with the account's id and token. Success flags
        // MeetingSdk.loginSuccess and runs execute. Failure stores the message as "[code]msg", for
        // example "[3]x" for code 3 and message "x", and shows it.
        MeetingSdk.login(this, accountInfo.accountId,
            accountInfo.accountToken, object :
                MeetingCallback(context, getString(R.string.ne_meeting_login)) {
                override fun onSccess(resultData: Void?) {
                    super.onSccess(resultData)
                    MeetingSdk.loginSuccess = true
                    hideTipsDialog()
                    execute()
                }

                override fun onFailed(resultCode: Int, resultMsg: String) {
                    super.onFailed(resultCode, resultMsg)
                    hideTipsDialog()
                    MeetingSdk.loginErrorMsg = "[" + resultCode + "]" + resultMsg
                    showErrorDialog(MeetingSdk.loginErrorMsg)
                }

            })

    }

    internal fun execute() {
        // The display name is refreshed first because guest login and the join request read it
        // from params.
        params.displayName = (MeetingSdk.context()?.displayName())
        when (params.action) {
            ACTION_CREATE_MEETING_H5 -> {
                hideTipsDialog()
                // All three create actions, the invite action and requestMeetingDetail open the
                // chooser with the same actionType and REQUEST_SELECT_MEMBER, so every result
                // comes back through one branch of onActivityResult.
                selectMember(13, REQUEST_SELECT_MEMBER)
            }
            ACTION_CREATE_IN_SINGLE_CHAT, ACTION_CREATE_IN_GROUP_CHAT -> {
                hideTipsDialog()
                selectMember(13, REQUEST_SELECT_MEMBER)
            }
            ACTION_INVITE_OTHER -> {
                // TextUtils.isEmpty treats null and "" alike, so requestMeetingDetail runs only
                // with a non-empty mxMeetingId, which its !! relies on.
                if (TextUtils.isEmpty(params.mxMeetingId)) {
                    selectMember(13, REQUEST_SELECT_MEMBER)
                    }
                else {
                    requestMeetingDetail()
                }

            }

            ACTION_JOIN_MEETING_H5, ACTION_JOIN_MEETING_SN, ACTION_JOIN_MEETING_ONLINE -> {
                // The listener is set before any login call because the sign-in result comes back
                // through it: lowVersion joins the engine as a guest directly, other joins
                // register at the service first through requestJoinMeeting.
                BizSdk.setBizModuleListener(object : BizModuleListener{
                    override fun onLoginSuccess() {
                        if (params.lowVersion) {
                            joinSdkMeeting()
                        } else {
                            requestJoinMeeting()
                        }
                    }

                    override fun onLoginFailed(msg: String) {
                        ToastUtils.showShort(this@McMeetingActivity,msg)
                        finish()
                    }
                })
                // The engine's sign-in flag is read from LoginState's private mIsLogin by
                // reflection; if it cannot be read, this path treats the engine as signed out.
                val loginClass = LoginState.instance()
                val field = getFieldValueByFieldName("mIsLogin",loginClass)
                val existSdkLogin = if (field != null) {
                    field as Boolean
                } else {
                    false
                }
                Log.d("BIZ_LOGIN_STATE","isLogin=$existSdkLogin, isGuestLogin=${loginClass.isGuestLogin}")
                // lowVersion table: signed in with an account means logout then guest login;
                // signed in as guest means join at once; signed out means guest login. Both guest
                // calls force meetingId and displayName non-null.
                if (params.lowVersion) {
                    showLoading()
                    if (existSdkLogin) {
                        if (!loginClass.isGuestLogin) {
                            BizSdk.logout()
                            MeetingSdk.loginByGuest(params.meetingId!!, params.displayName!!)
                        } else {
                            joinSdkMeeting()
                        }
                    } else {
                        MeetingSdk.loginByGuest(params.meetingId!!, params.displayName!!)
                    }
                } else {
                    val accountInfo = MeetingSdk.account as AccountInfo
                    // Account joins read email and password from the account's extra JSON;
                    // getString throws if either key is missing. An account with no extra makes no
                    // login call here.
                    if (accountInfo.extra?.isNotEmpty() == true) {
                        val userExtra = JSONObject(accountInfo.extra)
                        val bizPassword = userExtra.getString("password")
                        val bizEmail = userExtra.getString("email")
                        if (existSdkLogin) {
                            // A guest session is replaced by an account login; an existing account
                            // session goes straight to requestJoinMeeting without waiting for the
                            // listener.
                            if (loginClass.isGuestLogin) {
                                BizSdk.logout()
                                MeetingSdk.loginBySdk(bizEmail, bizPassword)
                            } else {
                                requestJoinMeeting()
                            }
                        } else {
                            MeetingSdk.loginBySdk(bizEmail, bizPassword)
                        }

                    }
                }

            }
            else -> {
                // Actions that reach execute without a branch here, such as ACTION_MINIMIZED, end
                // at an error dialog.
                hideTipsDialog()
                showErrorDialog("Invalid params action")
            }
        }
    }

    /**
     * Reads a field declared on the object's own class, superclasses not included, after making it
     * accessible. Any failure, including a null name from the !!, returns null.
     */
    fun getFieldValueByFieldName(fieldName: String?, `object`: Any): Any? {
        return try {
            val c: Class<*> = `object`.javaClass
            val f = c.getDeclaredField(fieldName!!)
            f.isAccessible = true
            val o = f.get(`object`)
            o
        } catch (e: Exception) {
            null
        }
    }


    private fun returnMeetigWhenInviteException() {
        // Called from every finish, so each close of an invite flow, whether success or error,
        // brings the engine's meeting back to the front.
        if (params.action == ACTION_INVITE_OTHER) {
            MeetingSdk.returnMeeting()
        }
    }

    @SuppressLint("CheckResult")
    private fun requestInviteMeeting(
        uids: java.util.ArrayList<String>,
        names: java.util.ArrayList<String>,
        groupIds: java.util.ArrayList<String>
    ) {
        // Members pair uids with names by index, and a missing name falls back to the uid: uids
        // [a, b] with names [A] give (a, A) and (b, b).
        Observable.fromCallable<List<MeetingMember>> {
            val members = java.util.ArrayList<MeetingMember>()
            for (i in uids.indices) {
                val member = MeetingMember()
                member.uid = uids[i]
                member.name = names.getOrElse(i) { uids[i] }
                members.add(member)
            }
            members
        }
            .doOnSubscribe {
                if (!isShowing) {
                    showLoading(false)
                }
            }
            .doOnNext { MLog.d(it) }
            .flatMap(object : io.reactivex.functions.Function<List<MeetingMember>, ObservableSource<MeetingResult<String>>> {
                @Throws(java.lang.Exception::class)
                override fun apply(members: List<MeetingMember>): ObservableSource<MeetingResult<String>> {
                    val request = MeetingInviteRequest()
                    request.members = members
                    request.meetingId = params.meetingId
                    return MeetingApi.client.invite(request)
                }
            })
            .compose(bindToLifecycle<MeetingResult<String>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { MLog.d("requestInviteMeeting finally") }
            .subscribe(Consumer<MeetingResult<String>> {
                // Success toasts and closes; finish then returns the user to the meeting.
                if (it.success()) {
                    ToastUtils.showShort(this, R.string.ne_meeting_invite_success)
                    finish()
                } else {
                    hideTipsDialog()
                    showError(it.code,it.msg)
                }
            }, Consumer<Throwable> {
                MLog.e(it)
                hideTipsDialog()
                showError(1000,getString(R.string.ne_meeting_error_server))
            })
    }

    /**
     * 处理选择会议成员的结果
     */
    @SuppressLint("CheckResult")
    private fun handleSelectMemberResult(
        uids: java.util.ArrayList<String>,
        names: java.util.ArrayList<String>,
        groupIds: java.util.ArrayList<String>
    ) {
        // Peers preselected for a create are added back if the chooser dropped them. Worked case:
        // selectUids [u1] and result [u2] give uids [u2, u1], with u1's display name from
        // Organization, or the uid itself when the name is empty or the lookup throws.
        if (params.action == ACTION_CREATE_IN_SINGLE_CHAT || params.action == ACTION_CREATE_MEETING_H5 || params.action == ACTION_CREATE_IN_GROUP_CHAT) {
            val selectUids = params.selectUids
            if (selectUids != null) {
                //选人界面取消勾选单聊对象
                for (us in selectUids) {
                    if (!uids.contains(us)) {
                        uids.add(us)
                        try {
                            val user = Organization.getInstance(this)
                                .getUsersByIds(us)[0] as OrganizationUser
                            if (!TextUtils.isEmpty(user.name)) {
                                val showName = OrgUtils.getShowName(user)
                                if (showName == null || showName.isEmpty()) {
                                    names.add(user.name)
                                } else {
                                    names.add(showName.toString())
                                }
                            } else {
                                names.add(us)
                            }
                        } catch (e: java.lang.Exception) {
                            names.add(us)
                        }
                    }
                }
            }
            // The same sign-in pattern as execute, ending in requestCreateMeeting. Here an
            // unreadable mIsLogin counts as signed in, so the service call goes out without a
            // login.
            BizSdk.setBizModuleListener(object : BizModuleListener{
                override fun onLoginSuccess() {
                    requestCreateMeeting(uids, names, groupIds)
                }

                override fun onLoginFailed(msg: String) {
                    ToastUtils.showShort(this@McMeetingActivity,msg)
                    finish()
                }
            })
            val accountInfo = MeetingSdk.account as AccountInfo
            // Without extra data on the account, no login and no create request are made.
            if (accountInfo.extra?.isNotEmpty() == true) {
                val userExtra = JSONObject(accountInfo.extra)
                val bizPassword = userExtra.getString("password")
                val bizEmail = userExtra.getString("email")
                val loginClass = LoginState.instance()
                val field = getFieldValueByFieldName("mIsLogin",loginClass)
                val existSdkLogin = if (field != null) {
                    field as Boolean
                } else {
                    true
                }
                Log.d("BIZ_LOGIN_STATE","isLogin=$existSdkLogin, isGuestLogin=${loginClass.isGuestLogin}")
                if (existSdkLogin) {
                    if (loginClass.isGuestLogin) {
                        BizSdk.logout()
                        MeetingSdk.loginBySdk(bizEmail, bizPassword)
                    } else {
                        requestCreateMeeting(uids, names, groupIds)
                    }
                } else {
                    MeetingSdk.loginBySdk(bizEmail, bizPassword)
                }

            }

        } else if (params.action == ACTION_INVITE_OTHER) {
            // Chooser results for other actions are ignored here.
            requestInviteMeeting(uids, names, groupIds)
        }
    }

    /**
     * Fallback after a failed ZHUMU login: fetches the user info for the account id, caches it
     * with refreshAccountInfo and retries execute. A null account id does nothing.
     */
    internal fun getZhumuUserInfo(accountInfo: AccountInfo) {
        accountInfo.accountId?.let {
            MeetingApi.client
                .getUserInfo(it)
                .doOnSubscribe {
                    if (!isShowing) {
                        showLoading(false)
                    }
                }
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<MeetingResult<ZMSdkUserInfo>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<MeetingResult<ZMSdkUserInfo>> {
                    if (it.success()) {
                        MLog.e("data", it.data.toString())
                        MeetingSdk.refreshAccountInfo(it.data)
                        hideTipsDialog()
                        execute()
                    } else {
                        hideTipsDialog()
                        showError(it.code,it.msg)
                    }
                    MLog.i(Gson().toJson(it))
                }, Consumer<Throwable> {
                    hideTipsDialog()
                    MLog.e(it)
                    showErrorDialog(getString(R.string.ne_meeting_error_account_info))
                })

        }
    }

    private fun zhuMuLogin(accountInfo: AccountInfo) {
        // Logs in with the current MucSdk user's email; success runs execute, and failure falls
        // back to getZhumuUserInfo rather than showing an error.
        val userInfo = MucSdk.curUserInfo()
        MeetingSdk.loginZhumu(userInfo.email,  "YOUR_ZHUMU_PASSWORD", object :
            MeetingCallback(context, getString(R.string.ne_meeting_login)) {
            override fun onSccess(resultData: Void?) {
                super.onSccess(resultData)
                hideTipsDialog()
                execute()
            }

            override fun onFailed(resultCode: Int, resultMsg: String) {
                super.onFailed(resultCode, resultMsg)
                getZhumuUserInfo(accountInfo)
            }
        })
    }

    private fun selectMember(actionType: Int, requestCode: Int) {
        val runnable = Runnable {
            memberSelector(
                actionType,
                requestCode
            )
        }
        // The Wi-Fi prompt only appears when checkWifiConnected is set and Wi-Fi is off: OK
        // continues to the chooser, cancel closes, and the close listener returns false.
        if (params.checkWifiConnected
            && !NetworkUtils.isWifiConnected(this)
        ) {
            val fragment: TipsDialogFragment = TipsDialogFragment.newInstance(
                getString(R.string.ne_meeting_create_network_tip),
                getString(android.R.string.ok),
                getString(android.R.string.cancel)
            )
            fragment.setOnPositiveClickListener(object : TipsDialogFragment.OnPositiveClickListener {
                override fun onClick(
                    dialog: DialogInterface?,
                    requestCode: Int,
                    extras: Bundle?
                ) {
                    runnable.run()
                }
            })
            fragment.setOnNegativeClickListener(object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    finish()
                }

            })
            fragment.setOnCloseListener { false }
            fragment.show(supportFragmentManager)
            return
        }
        runnable.run()
    }

    private fun memberSelector(actionType: Int, requestCode: Int) {
        // The chooser is opened by an action string built from the package name; it must return
        // string lists under "uids", "names" and "groupIds" for onActivityResult to read.
        val intent = Intent(
            packageName + ".ChooseActivity"
        )
        intent.putExtra("actionType", actionType)
        intent.putExtra("canChooseGroup", false)
        intent.putExtra("isSingle", false)
        intent.putExtra("mimSelectedCount", 1)
        intent.putExtra("forceMulti", true)
        intent.putExtra("cancelAble", false)
        intent.putExtra("canChooseOwn", false)
        intent.putExtra(
            "title",
            getString(R.string.ne_meeting_select_create_meeting)
        )
        if (params.action == ACTION_CREATE_IN_SINGLE_CHAT) {
            intent.putExtra("singleChat", true)
        }
        // Preselected uids come from the single-chat peer or from requestMeetingDetail's member
        // list.
        val selectUids = params.selectUids
        if (selectUids != null) {
            intent.putExtra(
                "selectedItems",
                selectUids.toTypedArray()
            )
        }
        val startEntiy = params.startEntiy
        if (startEntiy != null) {
            val groupId = startEntiy.groupId
            // A group id opens the chooser on that group's members.
            if (groupId != null) {
                intent.putExtra("groupId", groupId)
                intent.putExtra("groupRecent", true)
                intent.putExtra("recentTeamID", groupId)
            }
        }
        startActivityForResult(
            intent,
            requestCode
        )
    }

    private fun toastInMeeting(meetingId: String?) {
        // Closes after the toast. This is the outcome for codes -6 and 80005 and for an NE meeting
        // with a different id.
        ToastUtils.showShort(this, R.string.meeting_tips_in_meeting)
        finish()
    }

    private fun showError(
        code: Int?,
        msg: String?
    ) {
        // H5 create and join report the error back through MeetingEvent.error, using code 0 when
        // the code is null, and close without a dialog; other actions show an error dialog.
        if (params.action == ACTION_CREATE_MEETING_H5 || params.action == ACTION_JOIN_MEETING_H5) {
            MeetingEvent.error(code ?: 0, wrapErrorMsg(code, msg))
            finish()
        } else {
            if (params.action == ACTION_JOIN_MEETING_ONLINE) {
                MeetingTool.refreshOnlineAdapter()
            }
            // The emitted string only carries the call onto the main thread; the dialog text comes
            // from wrapErrorMsg.
            Observable.just("[" + code + "]" + msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<String>{
                    showErrorDialog(wrapErrorMsg(code, msg))
                })

        }
    }

    private fun wrapErrorMsg(
        code: Int?,
        msg: String?
    ): String? {
        var msg = msg
        if (params.wrapErrorMsg) {
            // && binds tighter than ||, so this reads (code != null && code == 80007) || code ==
            // 2000. Worked case with wrapErrorMsg set: 2000 syncs the meeting status and gives the
            // "meeting ended" text, 80007 gives the same text without syncing, and 500 keeps msg.
            if (code != null && code == 80007 || code == 2000) {
                msg = if (code == 2000) {
                    MeetingTool.syncMeetingStatus(params.meetingId)
                    getString(R.string.meeting_meeting_ended)
                } else {
                    getString(R.string.meeting_meeting_ended)
                }
            }
        }
        return msg
    }

    override fun finish() {
        // The invite intent closes before params is set, so the steps that read it are skipped.
        if (!isBizMeetingInvite()) {
            hideTipsDialog()
            returnMeetigWhenInviteException()
        }
        super.finish()
    }


    @SuppressLint("CheckResult")
    private fun requestCreateMeeting(
        uids: java.util.ArrayList<String>,
        names: java.util.ArrayList<String>,
        groupIds: java.util.ArrayList<String>
    ) {
        // The engine's listener goes in before the service request starts.
        createSdkMeeting()
        Observable.fromCallable<List<MeetingMember>> {
            val members = java.util.ArrayList<MeetingMember>()
            for (i in uids.indices) {
                val member = MeetingMember()
                member.uid = uids[i]
                member.name = names.getOrElse(i) { uids[i] }
                members.add(member)
            }
            members
        }
            .doOnSubscribe{
                showLoading(false)
            }
            .flatMap { members ->
                val request = MeetingCreateRequest()
                request.members = members
                MeetingApi.client.create(request)
            }
            .compose(bindToLifecycle<MeetingResult<MeetingDetail>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<MeetingResult<MeetingDetail>>{
                // Success copies the service id, engine id, password, type and start URL into
                // params before joinSdkMeeting can read them.
                if (it.success()) {
                    params.mxMeetingId = (it.data.id)
                    params.meetingId = (it.data.meetingId)
                    params.password = (it.data.password)
                    // A missing type becomes -1, which fails requestEndMeeting's type check, so
                    // such meetings are never ended at the service from this activity.
                    BizConfig.type = it.data.type ?: -1
                    parseBizStartInfo(it.data.extra, params)
                    meetingMade = true
                    if (meetingReady) {
                        joinSdkMeeting()
                    }
                } else {
                    hideTipsDialog()
                    // 80005 from the service is handled as "already in a meeting": a toast, then
                    // close.
                    if (it.code == 80005) {
                        toastInMeeting(null)
                    } else {
                        showError(it.code,it.msg)
                    }
                }
            }, Consumer<Throwable> {
                MLog.e(it)
                hideTipsDialog()
                showError(1000,getString(R.string.ne_meeting_error_server))
            })
    }

    @SuppressLint("CheckResult")
    private fun requestEndMeeting(meetingId: String, showUI: Boolean) {
        // The server is asked to end the meeting only when BizConfig.type is 0 and needEndMeeting
        // is set; otherwise, with UI, the activity just closes.
        if (BizConfig.type == 0 && BizConfig.needEndMeeting) {
            val endRequest = MeetingEndRequest()
            endRequest.meetingId = (meetingId)
            // With UI, the loading dialog shows and the activity closes in doFinally whether the
            // call succeeds or fails. Without UI, the call's result is only logged.
            if (showUI) {
                MeetingApi.client.end(endRequest)
                    .doOnSubscribe{
                        showLoading(false)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally({ finish() })
                    .subscribe(Consumer<MeetingResult<String>>{
                        MLog.d("End meeting success meetingId = $meetingId")
                        ToastUtils.showShort(context, R.string.meeting_meeting_ended)
                    }, Consumer<Throwable> {
                        MLog.e(it)
                    })
            } else {
                MeetingApi.client.end(endRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<MeetingResult<String>> {
                        MLog.d("End meeting success meetingId = $meetingId")
                    }, Consumer<Throwable> {
                        MLog.e(it)
                    })
            }
        } else if (showUI) {
            finish()
        }
    }

    /**
     *
     * 申请悬浮窗权限
     */
    private fun showFloatPermissionDialog() {
        // The dialog cannot be cancelled; its button opens the system overlay setting and the
        // result returns in onActivityResult under ALERT_WINDOW_REQUEST_CODE.
        val title = getString(R.string.p_appbrand_request_float_window_permission_title)
        val description = getString(
            R.string.p_appbrand_request_float_window_permission_description,
            getString(R.string.connect)
        )
        val granted = getString(R.string.p_appbrand_request_float_window_permission_granted)
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(granted) { dialog, _ ->
                RomUtils.applyPermission(this)
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }
    /**
     * 弹出错误框
     */
    private fun showErrorDialog(error: String?) {
        // Both the dialog and its fragment are non-cancelable, so OK, which closes the activity,
        // is the only way out.
        val dialog = McDialogFragment.newInstance(
            AlertDialog.Builder(this).setMessage(error)
                .setPositiveButton(android.R.string.ok
                ) { _, _ -> finish() }.setCancelable(false).create()
        )
        dialog.isCancelable = false
        dialog.show(supportFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The overlay request is matched before resultCode is checked, as the settings screen's
        // result code is not used. With the permission on, the flow picks up where onCreate left
        // it; without it, the activity closes.
        if (requestCode == RomUtils.ALERT_WINDOW_REQUEST_CODE) {
            if (RomUtils.checkFloatWindowPermission(this)) {// 悬浮窗权限已开启
                if (isMinMeetingWindowRequest()) {
                    showFloatWindow()
                } else {
                    afterGrantPermissions()
                }
            } else {
                finish()
            }
        } else if (resultCode == RESULT_OK) {
            // Lists missing from the chooser's result become empty. A RESULT_OK with null data
            // does nothing, and any other result code closes the activity.
            if (requestCode == REQUEST_SELECT_MEMBER && data != null) {
                val uids = data.getStringArrayListExtra("uids")
                    ?: java.util.ArrayList()
                val names = data.getStringArrayListExtra("names")
                    ?: java.util.ArrayList()
                val groupIds = data.getStringArrayListExtra("groupIds")
                    ?: java.util.ArrayList()
                handleSelectMemberResult(uids, names, groupIds)
            } else if (requestCode == REQUEST_SELECT_GROUP_MEMBER && data != null) {
                finish()
            }
        } else {
           finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(meetingStatusEvent: MeetingStatusEvent?) {
        // Engine errors while joining arrive on the main thread through EventBus. The message is
        // the errMsg of the event's JSON data, or "" if the key is absent.
        if (TextUtils.equals(
                "confsdknotify_exception_in_meeting",
                meetingStatusEvent?.type
            )
        ) {
            var message = try {
                JSONObject(
                    if (meetingStatusEvent?.data == null
                    ) ""
                    else meetingStatusEvent.data
                ).optString("errMsg")
            } catch (e: java.lang.Exception) {
                // Null data is parsed as "", which throws, so the fixed fallback text is used;
                // data that is not JSON is shown as-is.
                if (meetingStatusEvent?.data == null) "入会失败" else meetingStatusEvent.data
            }
            hideTipsDialog()
            showError(-1,message)
        }
    }



    private fun parseBizStartInfo(extra: String?, params: MeetingParams) {
        // A null or blank extra leaves params.joinUrl untouched.
        if (extra == null || extra.isBlank()) {
            return
        }
        val startInfo = Gson().fromJson(extra, BizStartInfo::class.java)
        // Priority: protocolHostStartUrl, hostStartUrl, protocolJoinUrl, then joinUrl; the first
        // non-blank one wins. With a blank host URL and a set protocolJoinUrl, joinUrl takes
        // protocolJoinUrl; if all are blank, joinUrl is left as it was.
        if (startInfo.protocolHostStartUrl != null && !startInfo.protocolHostStartUrl!!.isBlank()) {
            params.joinUrl = (startInfo.protocolHostStartUrl)
        } else if (startInfo.hostStartUrl != null && !startInfo.hostStartUrl!!.isBlank()) {
            params.joinUrl = (startInfo.hostStartUrl)
        } else if (startInfo.protocolJoinUrl != null && !startInfo.protocolJoinUrl!!.isBlank()) {
            params.joinUrl = (startInfo.protocolJoinUrl)
        } else if (startInfo.joinUrl != null && !startInfo.joinUrl!!.isBlank()) {
            params.joinUrl = (startInfo.joinUrl)
        }
    }

    private fun showFloatWindow() {
        // The engine is marked minimized before the float window shows for this meeting id; the
        // activity then closes.
        MeetingSdk.setMeetingStatus(MeetingSdk.MeetingStatus.MINIMIZED)
        FloatService.showFloat(this, params.meetingId, true)
        finish()
    }

    @SuppressLint("CheckResult")
    private fun requestJoinMeeting() {
        // Registers the join at the service before the engine join, which follows only on success.
        val joinRequest = MeetingJoinRequest()
        joinRequest.meetingId = params.meetingId //上传会议id
        MeetingApi.client.join(joinRequest)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                if (!isShowing) {
                    showLoading(false)
                }
            }
            .doFinally{
                hideTipsDialog()
            }
            .compose(bindToLifecycle<MeetingResult<MeetingDetail>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<MeetingResult<MeetingDetail>>{
                MLog.d(Gson().toJson(it))
                if (it.success()) {
                    params.mxMeetingId = (it.data.id)
                    val admits = it.data.presiders
                    BizConfig.type = it.data.type ?: -1
                    // When the current uid is among the presiders, the host start URL from the
                    // meeting's extra is parsed so the engine join uses it; other users keep any
                    // joinUrl already in params.
                    if (admits != null) {
                        var host: MeetingMember? = null
                        for (admin in admits) {
                            //当前用户为主持人或联席主持人
                            if (admin?.uid == MeetingSdk.uid()) {
                                host = admin
                                break
                            }
                        }
                        if (host != null) {
                            parseBizStartInfo(it.data.extra, params)
                        }
                    }
                    joinSdkMeeting()
                } else {
                    hideTipsDialog()
                    // 80005 toasts "in meeting" and closes; other failure codes go through
                    // showError.
                    if (it.code == 80005) {
                        toastInMeeting(null)
                    } else {
                        showError(it.code,it.msg)
                    }
                }
            }, Consumer<Throwable> {
                MLog.e(it)
                hideTipsDialog()
                showError(1000,getString(R.string.ne_meeting_error_server))
            })
    }

    /**
     * 获取会议详情，并以会议成员作为已选成员
     */
    @SuppressLint("CheckResult")
    private fun requestMeetingDetail() {
        // Gets the meeting by its service id, copies the engine id and password into params, and
        // preselects every member with a non-blank uid before opening the chooser.
        MeetingApi.client
            .detail(params.mxMeetingId!!)
            .doOnSubscribe{
                isShowing
            }
            .compose(bindToLifecycle<MeetingResult<MeetingDetail>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<MeetingResult<MeetingDetail>>{
                hideTipsDialog()
                if (it.success()) {
                    params.meetingId = (it.data.meetingId)
                    params.password = (it.data.password)
                    val selectUids = java.util.ArrayList<String>()
                    val members = it.data.members
                    if (members != null) {
                        for (member in members) {
                            if (member != null && member.uid != null && !member.uid!!.isBlank()) {
                                selectUids.add(member.uid!!)
                            }
                        }
                    }
                    params.selectUids = (selectUids)
                    selectMember(13, REQUEST_SELECT_MEMBER)
                } else {
                    showError(it.code,it.msg)
                }
            }, Consumer<Throwable> {
                MLog.e(it)
                hideTipsDialog()
                showError(1000,getString(R.string.ne_meeting_error_server))
            })
    }


    /**
     * The overrides below configure BaseActivity for this window, which has no content, action bar
     * or status-bar color of its own.
     */
    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun disableConvertActivityFromTranslucent(): Boolean {
        return true
    }

    /**
     * The no-argument showLoading used by the lowVersion join maps to the same showLoading(false)
     * call used elsewhere.
     */
    override fun showLoading() {
        showLoading(false)
    }

    override fun hasActionbar(): Boolean  = false

    override fun getTipsDialogDelegate(): TipsDialogDelegate = McTipsDialogDelegate(this)

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

}
