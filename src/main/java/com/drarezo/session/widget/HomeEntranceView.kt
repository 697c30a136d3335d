package com.drarezo.session.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.common.config.DiskFeature
import app.theme.LifecycleProvider
import app.common.tracking.Analytics2
import app.rx.lifecycle.LifecycleEventProvider
import com.google.gson.JsonObject
import com.drarezo.base.annotation.McAspect
import com.drarezo.http.result.Result
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.ImSetCacheListener
import com.drarezo.im.api.listener.ImTodoMsgSyncListener
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.listener.OnlineStatusListener
import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.manager.SettingManager
import com.drarezo.im.api.manager.UserManager
import com.drarezo.im.api.model.DiffCacheInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.TopicInfo
import com.drarezo.im.api.model.UserOnlineStatus
import com.drarezo.im.api.utils.TopicAnalysisUtil
import com.drarezo.log.MLog
import com.drarezo.mam.MamSdk
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.callback.MucAuthListener
import com.drarezo.muc.api.model.LoginInfo
import com.drarezo.session.activity.AtMeListActivity
import com.drarezo.session.activity.MuteAlertsActivity
import com.drarezo.session.activity.ServerNoSessionListActivity
import com.drarezo.session.activity.StarSessionListActivity
import com.drarezo.session.topic.TopicHelper
import com.drarezo.session.topic.TopicUpdateEvent
import com.drarezo.todo.TodoListNewActivity
import com.branoro.bean.ModuleUIHelper
import com.branoro.connect.databinding.PSessionViewHomeEntrancesBinding
import com.branoro.events.RefreshModuleTaskCountEvent
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.wrap.R
import com.mobile.boe.R as BoeR
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

private const val mailCocoId = "com.branoro.mission.mail"
private const val todoCocoId = "com.production.todo"
private const val calendarCocoId = "com.drarezo.portal.calendar"

class HomeEntranceView : ConstraintLayout, OnlineStatusListener, ImSetCacheListener, LifecycleObserver {
    private lateinit var lifecycleProvider: LifecycleEventProvider<Lifecycle.Event>
    private lateinit var layoutBinding: PSessionViewHomeEntrancesBinding
    private var atMeCount: Long = 0
    private var todoCount: Long = 0
    private var isMuteAlerts = false
    private var isOnline = false

    //订阅cocoid为key
    private var moduleMap = mutableMapOf<String, ModuleInfo?>(
        mailCocoId to null,
        todoCocoId to null,
        calendarCocoId to null)

    private val onClickListener = View.OnClickListener { v ->
        if (v == null) return@OnClickListener
        when (v.id) {
            BoeR.id.iv_pc -> {
                val intent = Intent(v.context, MuteAlertsActivity::class.java)
                v.context.startActivity(intent)
                (v.context as Activity).overridePendingTransition(R.anim.matisse_slide_in_up, android.R.anim.fade_out)
                val params = Bundle()
                params.putString("module", "消息频道")
                params.putString("sub_module", "会话列表")
                params.putString("page_name", "消息频道_会话列表")
                params.putString("card_content", "桌面端登录通知图标")
                Analytics2.logEvent("card_click", params)
            }

            BoeR.id.server -> {
                val server_Intent = Intent(v.context, ServerNoSessionListActivity::class.java)
                v.context.startActivity(server_Intent)
                val paramsServer = Bundle()
                paramsServer.putString("module", "消息频道")
                paramsServer.putString("sub_module", "会话列表")
                paramsServer.putString("page_name", "服务号")
                Analytics2.logEvent("page_view", paramsServer)
            }

            BoeR.id.star -> {
                val star_Intent = Intent(v.context, StarSessionListActivity::class.java)
                v.context.startActivity(star_Intent)
                val paramsStar = Bundle()
                paramsStar.putString("module", "消息频道")
                paramsStar.putString("sub_module", "会话列表")
                paramsStar.putString("page_name", "星标会话")
                Analytics2.logEvent("page_view", paramsStar)
            }

            BoeR.id.tv_at -> {
                val at_Intent = Intent(v.context, AtMeListActivity::class.java)
                v.context.startActivity(at_Intent)
                val paramsAt = Bundle()
                paramsAt.putString("module", "消息频道")
                paramsAt.putString("sub_module", "会话列表")
                paramsAt.putString("page_name", "@我消息")
                Analytics2.logEvent("page_view", paramsAt)
            }

            BoeR.id.tv_later_on -> {
                TodoListNewActivity.start(v.context)
                val paramsTodo = Bundle()
                paramsTodo.putString("module", "消息频道")
                paramsTodo.putString("sub_module", "会话列表")
                paramsTodo.putString("page_name", "稍后处理")
                Analytics2.logEvent("page_view", paramsTodo)
            }

            BoeR.id.layout_email -> {
                // Mail falls back to the default mail screen when no module exists. Schedule and
                // backlog do nothing in that case, but all three still log the click.
                if (moduleMap[mailCocoId]==null) {
                    ModuleUIHelper.openMail(v.context)
                } else {
                    val moduleEntity = moduleMap[mailCocoId]
                    // handleModuleClick needs a FragmentActivity, so with any other context the
                    // click opens nothing.
                    if(moduleEntity!=null && v.context is FragmentActivity){
                        val activity = v.context as FragmentActivity
                        ModuleUIHelper.handleModuleClick(activity, moduleEntity)
                    }
                }
                val paramsEmail = Bundle()
                paramsEmail.putString("module", "消息频道")
                paramsEmail.putString("sub_module", "会话列表")
                paramsEmail.putString("page_name", "消息频道_会话列表")
                paramsEmail.putString("card_content", "邮箱")
                Analytics2.logEvent("card_click", paramsEmail)
            }
            BoeR.id.layout_schedule -> {
                val moduleEntity = moduleMap[calendarCocoId]
                if(moduleEntity!=null && v.context is FragmentActivity){
                    val activity = v.context as FragmentActivity
                    ModuleUIHelper.handleModuleClick(activity, moduleEntity)
                }

                val params = Bundle()
                params.putString("module", "消息频道")
                params.putString("sub_module", "会话列表")
                params.putString("page_name", "消息频道_会话列表")
                params.putString("card_content", "日程")
                Analytics2.logEvent("card_click", params)
            }
            BoeR.id.layout_backlog -> {
                val moduleEntity = moduleMap[todoCocoId]
                if(moduleEntity!=null && v.context is FragmentActivity){
                    val activity = v.context as FragmentActivity
                    ModuleUIHelper.handleModuleClick(activity, moduleEntity)
                }

                val params = Bundle()
                params.putString("module", "消息频道")
                params.putString("sub_module", "会话列表")
                params.putString("page_name", "消息频道_会话列表")
                params.putString("card_content", "待办")
                Analytics2.logEvent("card_click", params)
            }
        }
    }

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The mute flag is read only when an employee id exists. Otherwise it stays false.
        isMuteAlerts = MucSdk.empId()?.let {
            SettingManager.get().isMuteAlerts
        } ?: false
        initViews()
    }

    private fun getModuleFormatNum(num: Int): String {
        // 0 or less gives "", 42 gives "(42)", and 120 gives "(99+)".
        return if (num > 0) if (num > 99) "(99+)" else "($num)" else ""
    }

    @McAspect
    private fun getTaskCountUrl(taskCountUrl: String, append: String): String {
        return taskCountUrl + append
    }

    private fun getWidgetEntrances() {
        // Only the three preset keys are filled, and hidden modules are skipped. Every entry is
        // reset to null first, so a module hidden or absent now does not keep an earlier entry.
        val moduleDao = ModuleDao.getInstance(context!!)
        val infoList = moduleDao.queryAll()
        moduleMap.keys.forEach { moduleMap[it] = null }
        for (info in infoList) {
            if (info.isHidden) continue
            if (TextUtils.equals(mailCocoId, info.identifier)) {
                moduleMap[mailCocoId] = info
            }else if(TextUtils.equals(todoCocoId, info.identifier)){
                moduleMap[todoCocoId] = info
            }else if(TextUtils.equals( calendarCocoId, info.identifier)){
                moduleMap[calendarCocoId] = info
            }
        }
        getTaskCount()
    }

    private fun initViews() {
        layoutBinding = PSessionViewHomeEntrancesBinding.bind(this)
        layoutBinding.layoutEmail.setOnClickListener(onClickListener)
        layoutBinding.server.setOnClickListener(onClickListener)
        layoutBinding.star.setOnClickListener(onClickListener)
        layoutBinding.ivPc.setOnClickListener(onClickListener)
        layoutBinding.ivPc.setOnClickListener(onClickListener)
        layoutBinding.ivPc.setOnClickListener(onClickListener)
        layoutBinding.tvAt.setOnClickListener(onClickListener)
        layoutBinding.tvLaterOn.setOnClickListener(onClickListener)
        layoutBinding.layoutSchedule.setOnClickListener(onClickListener)
        layoutBinding.layoutBacklog.setOnClickListener(onClickListener)
        refreshViews()
        refreshTodoMsgCount()
    }

    private fun refreshAtMeCount() {
        Observable.fromCallable {
            // The default window is 3 days, 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms. The
            // configured interval is in seconds, so "86400" gives 86,400,000 ms, one day. A value
            // that is not a number throws in toLong, is logged, and the default is kept.
            var timeStamp = (3 * 24 * 60 * 60 * 1000).toLong()
            try {
                if (DiskFeature.getInstance().getString("clearAtMsgInterval", "interval") != null) {
                    val interval = DiskFeature.getInstance().getString("clearAtMsgInterval", "interval")!!.toLong()
                    timeStamp = interval * 1000
                }
            } catch (e: Exception) {
                MLog.d(e)
            }
            // Only @ messages up to this cutoff, now minus the window, are counted.
            val endTimeStamp = System.currentTimeMillis() - timeStamp
            return@fromCallable MessageManager.get().queryAtMsgCount(false, 0, endTimeStamp)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ integer: Long ->
                    atMeCount = integer
                    refreshViews()
                }) { throwable: Throwable? ->
                    atMeCount = 0
                    refreshViews()
                }
    }

    private fun refreshTodoMsgCount() {
        Observable.fromCallable { MessageManager.get().getTodoMsgCount(0) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ integer: Long ->
                    todoCount = integer
                    refreshViews()
                }
                ) { throwable: Throwable? ->
                    todoCount = 0
                    refreshViews()
                }
    }

    private fun refreshViews() {
        if (layoutBinding == null) return
        layoutBinding.ivPc.visibility = if (UserManager.get().isPcOnline) VISIBLE else GONE
        layoutBinding.viewDividerPc.visibility = if (UserManager.get().isPcOnline) VISIBLE else GONE
        // 0 gives "", 5 gives 5, and 150 gives "99+". The branches mix String and Long, which is
        // why toString() is called below.
        val atMeCountStr = if (atMeCount > 99) "99+" else if (atMeCount > 0) atMeCount else ""
        layoutBinding.tvAt.text = atMeCountStr.toString()

        val todoCountStr = if (todoCount > 99) "99+" else if (todoCount > 0) todoCount else ""
        layoutBinding.tvLaterOn.text = todoCountStr.toString()

        //待办
        val todoModuleInfo = moduleMap[todoCocoId]
        layoutBinding.tvBacklog.text = context.getString(R.string.chat_activity_coco_todo) +  if(todoModuleInfo == null) "" else getModuleFormatNum(todoModuleInfo.taskCount)

        //日程
        val scheduleModuleInfo = moduleMap[calendarCocoId]
        layoutBinding.tvSchedule.text = context.getString(R.string.chat_activity_coco_schedule) + if(scheduleModuleInfo==null) "" else getModuleFormatNum(scheduleModuleInfo.taskCount)

        //邮箱
        val mailModuleInfo = moduleMap[mailCocoId]
        layoutBinding.tvEmail.text = context.getString(BoeR.string.p_contacts_vcard_label_mail) + if(mailModuleInfo == null) "" else getModuleFormatNum(mailModuleInfo.taskCount)

    }

    override fun change(status: UserOnlineStatus) {
        super.change(status)
    }

    override fun pcChange(isOnline: Boolean) {
        // The views are refreshed only when the PC online state actually changes.
        if (this.isOnline != isOnline) {
            this.isOnline = isOnline
            refreshViews()
        }
    }

    override fun onResult(event: DiffCacheInfo?) {
        // post moves the settings read and the view refresh onto the UI thread, and the refresh
        // runs only when the mute flag changed.
        post {
            val newData = SettingManager.get().isMuteAlerts
            if (isMuteAlerts != newData) {
                isMuteAlerts = newData
                refreshViews()
            }
        }
    }

    /**
     * Each resume re-fetches the module counts and the @ count, so they are fresh after returning
     * from another screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(lifecycleOwner: LifecycleOwner) {
        getTaskCount()
        refreshAtMeCount()
    }

    /**
     * This must be called before the first resume or any RefreshModuleTaskCountEvent, because
     * getTaskCount uses lifecycleProvider. Every listener registered here is tied to the
     * provider's lifecycle.
     */
    fun setData(lifecycleProvider: LifecycleProvider) {
        lifecycleProvider.lifecycle.addObserver(this@HomeEntranceView)
        this.lifecycleProvider = lifecycleProvider
        // Any disk config change recounts @ messages, since the clearAtMsgInterval window may have
        // changed.
        DiskFeature.getInstance().observe(lifecycleProvider.lifecycleOwner, Observer<Map<String?, JsonObject>?> { jsonObjectMap: Map<String?, JsonObject>? -> refreshAtMeCount() })
        MIMClient.registerListener(lifecycleProvider.lifecycle, imTodoMsgSyncListener)
        MIMClient.listener(this).lifecycle(lifecycleProvider.lifecycle).register()
        MIMClient.registerListener(lifecycleProvider.lifecycle, object : MessageListener {
            override fun hasRead(vararg mid: String) {
                refreshAtMeCount()
            }

            override fun mineRead(mids: Array<String>?, sIds: Array<String?>?) {
                refreshAtMeCount()
            }

            override fun delete(message: IMMessage?) {
                refreshAtMeCount()
            }

            override fun recall(msgs: List<IMMessage>?) {
                refreshAtMeCount()
            }

            override fun clear(sid: String?) {
                refreshAtMeCount()
            }

            override fun roamingSyncDone() {
                refreshAtMeCount()
            }

            override fun readStatusChange(message: IMMessage?) {
                refreshAtMeCount()
            }

            override fun received(list: List<IMMessage>?) {
                refreshAtMeCount()
            }

            override fun unhandled(list: List<IMMessage>?) {
                refreshAtMeCount()
            }

            override fun notify(message: IMMessage?) {
                refreshAtMeCount()
            }

            override fun syncOffMsgDone() {
                refreshAtMeCount()
            }

            override fun avNotice(message: IMMessage?) {
                refreshAtMeCount()
            }

            override fun onReceiveTodoMsgNotice(notice: IMMessage, innerMsg: List<IMMessage>?) {
                refreshTodoMsgCount()
            }

            override fun onTopicUpdateNotice(notice: IMMessage) {
                val topicInfo = TopicAnalysisUtil.messageHandleTopic(notice)
                TopicHelper.getInstance().meshUpdateGroupTopic(topicInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { topicInfo1: TopicInfo? ->
                            if (topicInfo1 != null) {
                                val topicUpdateEvent = TopicUpdateEvent()
                                topicUpdateEvent.message = notice
                                EventBus.getDefault().post(topicUpdateEvent)
                            }
                        }
            }
        })
        MucSdk.regAuthCallback(object : MucAuthListener {
            override fun onStartLogin(isPasswordLogin: Boolean) {}
            // After a login the module list is reloaded, because visible modules may differ per
            // user.
            override fun onLoginSuccess(user: LoginInfo) {
                getWidgetEntrances()
            }

            override fun onLoginFail(throwable: Throwable) {}
            override fun onLogout() {
                // On logout, counts are zeroed in place but the module entries are kept.
                // refreshViews touches views, so it is posted to the main looper.
                for (entry in moduleMap.entries) {
                    val moduleEntity = entry.value
                    if(moduleEntity!=null){
                        moduleEntity.taskCount = 0
                    }
                }
                Handler(Looper.getMainLooper()).post { refreshViews() }
            }
        }, lifecycleProvider.lifecycle)
        // The module list is loaded and counted at once, without waiting for a login callback.
        getWidgetEntrances()
    }

    val imTodoMsgSyncListener: ImTodoMsgSyncListener = object : ImTodoMsgSyncListener {
        override fun success(list: List<IMMessage>?) {
            super.success(list)
            refreshTodoMsgCount()
        }
    }

    /**
     * With a non-empty identifier, only that module is read from the DAO. A null or empty
     * identifier refreshes every module found in moduleMap. lifecycleProvider must already be set
     * by setData, or bindToLifecycle throws.
     */
    fun getTaskCount(identifier: String? = null) {
        Observable
                .fromCallable {
                    val moduleEntities: ArrayList<ModuleInfo> = ArrayList()
                    if(!TextUtils.isEmpty(identifier)) {
                      moduleEntities.addAll(arrayOf(ModuleDao.getInstance(context!!).queryForIdentifier(identifier)))
                    } else {
                        for (entry in moduleMap.entries) {
                            val moduleEntity = entry.value
                            if (moduleEntity != null) {
                                moduleEntities.add(moduleEntity)
                            }
                        }
                    }

                    moduleEntities
                }
                .subscribeOn(Schedulers.io())
                .concatMap { Observable.fromIterable(it) }
                .compose(GetTaskCount())
                .doOnNext {
                    // The badge count is written to the DAO on the io thread before the UI is
                    // updated.
                    ModuleDao.getInstance(context!!).updateBadgeCount(it.identifier,it.taskCount)
                }
                .compose(lifecycleProvider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe({
                    for (moduleEntierty in it) {
                        // With no identifier, the map holds the same ModuleInfo objects that
                        // GetTaskCount already changed, so this copy repeats the value. With an
                        // identifier, a fresh object comes from the DAO and the count is copied
                        // into the map here. Identifiers outside the three keys are ignored.
                        val module = moduleMap[moduleEntierty.identifier]
                        if(module != null){
                            module.taskCount = moduleEntierty.taskCount
                        }
                    }
                    refreshViews()
                }, { })
    }

    inner class GetTaskCount : ObservableTransformer<ModuleInfo, ModuleInfo> {

        override fun apply(upstream: Observable<ModuleInfo>): ObservableSource<ModuleInfo> {
            return upstream
                    .filter { moduleEntity -> !TextUtils.isEmpty(moduleEntity.taskCountUrl) }
                    .flatMap {moduleEntity ->
                        val append = if (moduleEntity.taskCountUrl.contains("?")) "&" else "?"
                        val taskCountUrl = getTaskCountUrl(moduleEntity.taskCountUrl, append)
                        MamSdk.restClient()
                                .getFromUrl(taskCountUrl)
                                .onErrorResumeNext(Observable.just(Result.empty()))
                                .filter { none ->
                                    MLog.i("GetTaskCount:" + none.toString())
                                    // Any other result is dropped, so that module is missing from
                                    // the final list and keeps its previous count. A request error
                                    // is first turned into Result.empty(), so one failing module
                                    // does not end the flatMap and lose the other modules' counts.
                                    none.isSuccess || none.code == 1 || none.code == 0
                                }
                                .map { none ->
                                    var count = 0
                                    val data = none.toString()
                                    // The result's string form is parsed as JSON.
                                    // {"data":{"count":5}} gives 5, {"data":{"data":7}} gives 7,
                                    // and a missing "data" object gives 0. If the string is not
                                    // JSON, JSONObject throws, the chain errors, and the empty
                                    // error handler skips the refresh.
                                    val jsonObjectData = JSONObject(data).optJSONObject("data")
                                    if (jsonObjectData != null) {
                                        count = if (jsonObjectData.has("count")) {
                                            jsonObjectData.optInt("count")
                                        } else {
                                            jsonObjectData.optInt("data")
                                        }
                                    }
                                    moduleEntity.taskCount = count
                                    moduleEntity
                                }
                    }
        }
    }

    /**
     * This runs on the main thread. It refreshes one module by identifier, or all modules when the
     * identifier is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleTaskCountEvent) {
        getTaskCount(event.identifier)
    }
}
