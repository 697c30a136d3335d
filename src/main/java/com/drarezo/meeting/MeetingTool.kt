/*
 * Singleton that wires meeting features into the app's main process, set up once by its init block
 * on first access. That block subscribes to bus events, starts the floating window service, and
 * registers app foreground/background, activity-resume, IM meeting and notice, and login
 * callbacks. Online meetings are fetched from the meeting API into onlineList, after which a bus
 * event tells the online adapter to redraw; closeList holds the entries the user dismissed, and
 * showOnlineStatus compares the two lists. Tapping a service to-do item parses its extras as
 * meeting info, opens either the meeting web page or the native meeting screen, then marks the
 * stored push record read.
 */
package com.drarezo.meeting

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.CommonNoticeListener
import com.drarezo.im.api.listener.MeetingListener
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.Member
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.log.MLog
import com.drarezo.meeting.callback.RequestCallback
import com.drarezo.meeting.model.MeetingDetail
import com.drarezo.meeting.model.MeetingMember
import com.drarezo.meeting.model.SnMeetingInfo
import com.drarezo.meeting.rest.MeetingApi
import com.drarezo.meeting.rest.request.MeetingSyncStatusRequest
import com.drarezo.meeting.ui.FloatService
import com.drarezo.meeting.ui.McMeetingActivity
import com.drarezo.meeting.utils.NoticeManager
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.callback.MucAuthListener
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.session.adapter.OnlineMeetingAdapter
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.commonui.type.From
import com.branoro.commonui.type.ProcessType
import com.branoro.commonui.util.WebHelper
import com.branoro.commonui.widget.McActionSheet
import com.branoro.serviceno.adapter.helper.ToDoViewHolder
import com.branoro.serviceno.dao.ServicePushDao
import com.branoro.serviceno.event.ServiceMessageChangeEvent
import com.branoro.serviceno.event.ServiceOpenContentEvent
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.info.ServicePushInfo
import com.branoro.utils.AppUtil
import com.mobile.boe.R

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.longClicks
import app.eventbus.index.AppStateCallback
import app.theme.ActivityHolder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object MeetingTool {
    @JvmField
    var fromPush = false
    /**
     * Declared above the init block, so it is already assigned when init logs its name; property
     * initializers and init blocks run in source order.
     */
    val meetingType: MeetingType = meetingType()
    @JvmField
    var requestSubject = PublishSubject.create<RequestCallback>().toSerialized()
    @JvmField
    var onlineList = mutableListOf<MeetingDetail>()
    @JvmField
    var closeList = mutableListOf<MeetingDetail>()

    init {
        // Outside the main process nothing below is registered, so the object does no work there.
        if (AppUtil.getProcess(ConnectApplication.getInstance()) === ProcessType.MAIN) {
            MLog.i("Meeting type : ${meetingType.name}")
            EventBus.getDefault().register(this)
            FloatService.start(ConnectApplication.getInstance())
            ConnectApplication.getInstance().registerMcAppCallbacks(object : AppStateCallback {
                override fun onAppBackground(activeDuration: Long) {
                    ConnectApplication.getInstance().sendBroadcast(Intent("action_app_background"))
                }

                override fun onAppForeground(className: String, duration: Long) {
                    if (fromPush) {
                        fromPush = false
                        return
                    }
                    // Activities in FloatService.filterClass do not trigger a return to a running
                    // meeting when the app comes to the foreground.
                    if (!FloatService.filterClass.contains(className)) {
                        McMeetingActivity.checkAndReturnMeeting(ConnectApplication.getInstance())
                    }
                }

                override fun onAppStartup() {
                }
            })
            ConnectApplication.getInstance().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                }

                override fun onActivityResumed(activity: Activity) {
                    val name: String = activity.javaClass.name
                    // Each resumed activity's class name is handed to FloatService so it can
                    // decide about the floating window for that screen.
                    FloatService.check(activity, name)
                }
            })

            MIMClient.listener(object : MeetingListener {
                override fun start(notice: IMMessage) {
                    // Both a start and an end notice trigger a full refetch rather than a local
                    // change to onlineList.
                    refreshOnlineMeeting()
                }

                override fun end(notice: IMMessage) {
                    refreshOnlineMeeting()
                }

            }).register()
            MIMClient.listener(object : CommonNoticeListener {
                override fun receveNotice(notice: IMMessage) {
                    // Only live notices produce a notification view; notices marked offline are
                    // ignored.
                    if (!notice.isOffline) NoticeManager.createNotifyView(notice, 30000)
                }

            }).register()
            MLog.e("Thread ${AppUtil.getProcess(ConnectApplication.getInstance()).toString()} ${Thread.currentThread().name}")
            MucSdk.regAuthCallback(object : MucAuthListener {
                override fun onLoginSuccess(loginInfo: LoginInfo?) {
                    // Refreshing after each login keeps onlineList filled for the account that
                    // just signed in.
                    refreshOnlineMeeting()
                }

                override fun onLoginFail(throwable: Throwable?) {
                }

                override fun onLogout() {
                }

            }, null)
            // Callbacks are delivered on the main thread, at most one per 500 ms window, keeping
            // the latest. For example, three callbacks within 100 ms: the first runs at once, the
            // third runs when the window closes, and the second is dropped.
            requestSubject.throttleLatest(500, TimeUnit.MILLISECONDS, true).observeOn(AndroidSchedulers.mainThread()).subscribe({
                it.onResult()
            })
        }
    }

    /**
     * 用来触发本对象的初始化
     */
    @JvmStatic
    fun initTool() {

    }

    @JvmStatic
    fun clickShortCutViewMeeting(context: Context) {
        //打开会议小应用
        WebHelper.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).from(From.MAIN)
                .identifier("com.galmelix.meeting.lzc")
                .start()
    }

    @JvmStatic
    fun clickTodoItem(view: View, messageInfo: ServiceMessageInfo?
                      , push: ServicePushInfo?
                      , viewHolder: ToDoViewHolder) {
        // Taps within one second of an accepted tap are dropped, and items whose extras are null
        // do nothing.
        view.clicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (messageInfo?.extras != null) {
                        handleClickTodoItem(messageInfo, push, viewHolder)
                    }
                }.subscribe()
    }

    @JvmStatic
    fun longClickTodoItem(view: View, messageInfo: ServiceMessageInfo?) {
        // A long press opens the copy sheet for this item, with repeats throttled to one per
        // second.
        view.longClicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    val context: Context = view.context
                    MeetingTool.copy(context, messageInfo)
                }.subscribe()
    }

    @JvmStatic
    fun getMembers(uids: ArrayList<String>, names: ArrayList<String>, groups: ArrayList<String>): List<MeetingMember>? {
        // names is read by the same index as uids, so it must be at least as long as uids, or an
        // IndexOutOfBoundsException is thrown.
        val members: MutableList<MeetingMember> = ArrayList()
        if (uids.isNotEmpty()) {
            uids.forEachIndexed { index, uid ->
                // 自己最后单独加入
                if (!TextUtils.equals(uid, MucSdk.uid())) {
                    members.add(MeetingMember(uid, MucSdk.appKey(), names[index]))
                }
            }
        }
        if (groups.isNotEmpty()) {
            for (groupId in groups) {
                try {
                    // Group members are added as returned, without checks against the current user
                    // or against accounts already in the list.
                    val groupMembers: List<Member> = GroupManager.get()
                            .getMembers(groupId, DataFetchType.LOCAL_REMOTE)
                    if (groupMembers.isNotEmpty()) {
                        for (member in groupMembers) {
                            members.add(MeetingMember(member.account, member.accountApp, member.nick_in_team))
                        }
                    }
                } catch (e: Exception) {
                    // A failing group is logged and skipped, and the remaining groups are still
                    // read.
                    MLog.e(e)
                }
            }
        }
        // The current user always goes last, with an empty name. For example, uids [a, me, b] and
        // no groups give a, b, me.
        members.add(MeetingMember(MucSdk.uid(), MucSdk.appKey(), ""))
        MLog.d("Meeting join members: ${members.size}")
        return members
    }

    /**
     * @param action 点击选项：1：加入会议(url),2:加入会议（网络电话），-1：加入会议（默认逻辑）
     */
    @JvmStatic
    fun handleClickTodoItem(messageInfo: ServiceMessageInfo?, push: ServicePushInfo?, viewHolder: ToDoViewHolder?, action: Int? = -1) {
        if (messageInfo != null) {
            messageInfo.extras?.let {
                // Only extras containing the marker key are parsed; otherwise no screen opens, but
                // the push record below is still marked read.
                if (it.isNotEmpty() && it.contains("vmmOperationType")) {
                    val extras = Gson().fromJson(it, SnMeetingInfo::class.java)
                    // Per the doc above, action 1 always opens the web page, 2 always joins
                    // natively, and any other value is decided by isImmediate.
                    when (action) {
                        1 -> {
                            WebHelper.intent(ActivityHolder.getCurrentActivity())
                                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .from(From.WEB_NO_TITLE)
                                    .url(meetingUrl() + "?rname=meeting&rq_meetingId=" + extras.mxMeetingInfoId)
                                    .start()
                        }
                        2 -> {
                            McMeetingActivity.joinMeetingSn(ActivityHolder.getCurrentActivity(), extras.videoMeetingId, "", true, true, extras.mxMeetingInfoId.toString())
                        }
                        else -> {
                            // Immediate meetings are joined directly in the meeting screen; others
                            // open the meeting details page.
                            if (extras.isImmediate) {
                                McMeetingActivity.joinMeetingSn(ActivityHolder.getCurrentActivity(), extras.videoMeetingId, "", true, true, extras.mxMeetingInfoId.toString())
                            } else {
                                WebHelper.intent(ActivityHolder.getCurrentActivity())
                                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .from(From.WEB_NO_TITLE)
                                        .url(meetingUrl() + "?rname=meeting&rq_meetingId=" + extras.mxMeetingInfoId)
                                        .start()
                            }
                        }
                    }
                }
            }
        }
        // Runs whether or not messageInfo was null, looking up the first push record with the same
        // pushId on the IO scheduler.
        Observable.fromCallable {
            val builder: QueryBuilder<ServicePushInfo, Int> = ServicePushDao(ConnectApplication.getInstance()).getDao().queryBuilder()
            val where: Where<ServicePushInfo, Int> = builder.where()
            where.eq("pushId", push?.pushId)
            builder.queryForFirst()
        }
                .doOnNext {
                    // The record is flagged read and written back before the UI step runs on the
                    // main thread.
                    it?.setRead(true)
                    ServicePushDao(ConnectApplication.getInstance()).getDao().update(it)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // When called from a list row, that row's title is reset in place; when called
                    // from a bus event there is no row, so listeners are told the message changed.
                    if (viewHolder?.itemView != null) {
                        viewHolder.itemView.findViewById<TextView>(com.branoro.connect.R.id.title)?.apply {
                            setText(messageInfo?.title)
                        }
                    }
                    if (viewHolder == null) {
                        // 通知服务号消息已变更
                        EventBus.getDefault().post(ServiceMessageChangeEvent())
                    }
                }, {
                    MLog.e(it)
                })
    }

    /**
     * 复制待办项摘要
     */
    @JvmStatic
    fun copy(context: Context, action: ServiceMessageInfo?): Unit {
        // Shows a sheet with a single copy option; choosing it puts the summary on the clipboard,
        // with the title as the clip label.
        val sheet: McActionSheet
        val actionStrings: MutableList<String> = ArrayList()
        actionStrings.add(context.getString(R.string.vcard_copy))

        val sheetAdapter: McActionSheet.ListAdapter<String> = McActionSheet.ListAdapter<String>(actionStrings)
        sheetAdapter.setOnItemClickListener(object : McActionSheet.OnItemClickListener<String> {
            override fun onItemClick(sheet: McActionSheet?, holder: McActionSheet.ItemHolder?, item: String?) {
                val cmb: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText(action?.title, action?.summary))
                ToastUtils.showShort(context, R.string.vcard_copy_success)
            }
        })

        val activity = ActivityHolder.getCurrentActivity()
        // The sheet is shown only over a live FragmentActivity; otherwise the call does nothing.
        if (activity != null && !activity.isFinishing && activity is FragmentActivity) {
            sheet = McActionSheet.Builder().setAdapter(sheetAdapter).build()
            sheet.show(activity.supportFragmentManager)
        }
    }

    /**
     * Fixed value; it sets meetingType when the object is created.
     */
    private fun meetingType(): MeetingType {
        return MeetingType.BIZ_VIDEO2
    }

    private fun meetingUrl(): String {
        ConnectApplication.getInstance().run {
            return if (this.packageName == "com.drarezo.mx.test") {
                BuildConfigHelper.meetingApi().replace("https", "http")
            } else {
                BuildConfigHelper.meetingApi()
            }
        }
    }

    @JvmStatic
    fun refreshOnlineAdapter() {
        Log.e("foo", "refreshOnlineAdapter")
        // Posts a bus event so the online meeting adapter redraws from onlineList.
        EventBus.getDefault().post(OnlineMeetingAdapter.Companion.OnlineMeetingEvent())
    }

    @JvmStatic
    fun refreshOnlineMeeting() {
        // The request runs on the app pool and its result is handled on the main thread, so
        // onlineList is only changed there.
        MeetingApi.client.userStartedMeeting()
                .subscribeOn(AppUtil.appPool())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally runs on both success and error, so the adapter redraws in either
                    // case, keeping the old list after a failure.
                    MLog.i("McMeeting refreshOnlineMeeting onlineList size: ${onlineList.size}")
                    Log.e("foo", "McMeeting refreshOnlineMeeting onlineList size: ${onlineList.size}")
                    refreshOnlineAdapter()
                }
                .subscribe({ result ->
                    if (result.success()) {
                        // The list is replaced only when the result reports success; a success
                        // with empty or null data leaves it empty.
                        onlineList.clear()
                        if (!result.data.isNullOrEmpty()) {
                            result.data?.forEach {
                                onlineList.add(it)
                            }
                        }
                    }
                }, {
                    MLog.e(it)
                })
    }

    /**
     * Returns whether the online-meeting bar should show. With online [A, B] and closed [A, B] it
     * returns false. With closed [A, C], B is not closed, so closeList is cleared and it returns
     * true. When fewer are closed than online, closeList is cleared and it returns true if any
     * meeting is online.
     */
    @JvmStatic
    fun showOnlineStatus(): Boolean {
        if (closeList.size >= onlineList.size) {
            var show = false
            onlineList.forEach { item ->
                val i = closeList.indexOf(item)
                if (i == -1) {
                    show = true
                    closeList.clear()
                    return@forEach
                }
            }

            //在新条件下判断，列表都被关闭
            if (!show) return false
            return onlineList.isNotEmpty()
        } else {
            closeList.clear()
            return onlineList.isNotEmpty()
        }
    }

    //加入会议锁
    fun addCreatedOrJoinedRequest(callback: RequestCallback) {
        // Join and create requests pass through the throttled subject, so a burst runs only the
        // first and latest callbacks.
        requestSubject.onNext(callback)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServiceOpenContentEvent) {
        // While in a meeting, opening a service item is blocked: a minimized meeting only shows a
        // toast, and a full meeting also hides the float and returns to the meeting.
        when (MeetingSdk.currentMeetingStatus()) {
            MeetingSdk.MeetingStatus.MINIMIZED -> ToastUtils.showShort(ConnectApplication.getInstance(), R.string.meeting_tips_in_meeting)
            MeetingSdk.MeetingStatus.IN_MEETING -> {
                ToastUtils.showShort(ConnectApplication.getInstance(), R.string.meeting_tips_in_meeting)
                FloatService.hideFloat(ConnectApplication.getInstance())
                MeetingSdk.returnMeeting()

            }
            else -> {
                // Passes null for the view holder, so the row is not updated and a change event is
                // posted instead.
                handleClickTodoItem(event.info, event.info.servicePush, null, event.action)
            }
        }
    }

    /**
     * 校正会议状态
     */
    fun syncMeetingStatus(meetingId: String?) {
        // Runs on the chat pool without switching threads; on success only the adapter redraw
        // event is posted, and onlineList is not refetched.
        MeetingApi.client.syncStatus(MeetingSyncStatusRequest(meetingId))
                .subscribeOn(AppUtil.chatPool())
                .subscribe({ result ->
                    if (result.success()) {
                        refreshOnlineAdapter()
                    } else {
                        MLog.e("syncMeetingStatus [${result.code}]${result.msg}")
                    }
                }, {
                    MLog.e(it)
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnlineMeetingAdapter.Companion.OnlineMeetingRefreshEvent) {
        Log.e("foo", "OnlineMeetingRefreshEvent")
        // The adapter's refresh request triggers a refetch, which then posts the redraw event of a
        // different type, so the two do not loop.
        refreshOnlineMeeting()
    }
}
