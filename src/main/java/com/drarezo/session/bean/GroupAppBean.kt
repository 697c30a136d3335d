package com.drarezo.session.bean

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.http.core.OkHttpClientFactory
import com.drarezo.http.result.Result
import com.drarezo.im.api.model.Member
import com.drarezo.log.MLog
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.session.activity.GroupAppActivity
import com.drarezo.session.adapter.GroupAppAdapter
import com.drarezo.util.BuildConfigHelper
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.model.GroupAppInfo
import com.branoro.map.sdk.model.ModuleInfo
import http.rest.client.builder.HttpClientBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.concurrent.ConcurrentHashMap

/**
 * The apps (module widgets) of a group chat: those the group has added, shown in the chat and its
 * settings, and all those the user may add. A bean is made for one page ([From]) and one group
 * ([sid]); [bind] fills the page's app list and keeps it up to date until the page is destroyed.
 */
class GroupAppBean private constructor(private val from: From) {

    enum class From {
        CHAT_PAGE, SETTING_PAGE, SEARCH_PAGE, GROUP_APP_PAGE
    }

    private var sid: String = ""
    private var adapter: GroupAppAdapter? = null
    private var listView: RecyclerView? = null

    fun sid(sid: String?): GroupAppBean {
        this.sid = sid ?: ""
        return this
    }

    /**
     * Shows the group's apps in the page's group_app_list (chat and settings pages), loads them,
     * and reloads on every [RefreshEvent] of this group until the page is destroyed.
     */
    fun bind(owner: LifecycleOwner): GroupAppBean {
        val activity = owner as? Activity
        if (activity != null) {
            when (from) {
                From.CHAT_PAGE -> bindList(activity, GroupAppAdapter.VIEW_TYPE_IN_CHAT,
                        LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
                From.SETTING_PAGE -> {
                    bindList(activity, GroupAppAdapter.VIEW_TYPE_IN_SETTING, GridLayoutManager(activity, SETTING_COLUMNS))
                    activity.findViewById<View>(com.branoro.connect.R.id.group_app_manage)?.setOnClickListener {
                        GroupAppActivity.start(activity, sid, false)
                    }
                }
                else -> {
                }
            }
        }
        EventBus.getDefault().register(this)
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    EventBus.getDefault().unregister(this@GroupAppBean)
                }
            }
        })
        render()
        if (activity != null && from != From.SEARCH_PAGE) {
            refreshInGroupAppPage(activity, sid)
        }
        return this
    }

    private fun bindList(activity: Activity, mode: Int, layoutManager: RecyclerView.LayoutManager) {
        val list = activity.findViewById<RecyclerView>(com.branoro.connect.R.id.group_app_list) ?: return
        val adapter = GroupAppAdapter(activity, mode, sid)
        list.layoutManager = layoutManager
        list.adapter = adapter
        this.listView = list
        this.adapter = adapter
    }

    private fun render() {
        val apps = shownData[sid]
        adapter?.refresh(apps)
        // The chat page shows its app bar only when the group has apps.
        if (from == From.CHAT_PAGE) {
            listView?.visibility = if (apps.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** The settings page learned the user's membership: redraw the apps for it. */
    fun refreshMemberInSetting(activity: Activity, member: Member?) {
        setMember(member)
        render()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        if (event.sid == null || event.sid == sid) {
            render()
        }
    }

    /** Module names come in the new language: draw the apps again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.branoro.map.sdk.event.MdEvent.RefreshLanguageEvent) {
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: KeyboardEvent) {
        // The chat page hides its app bar while the keyboard is up.
        if (from == From.CHAT_PAGE) {
            listView?.visibility = if (event.isShowing || shownData[sid].isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** The group-app server's interface. */
    interface GroupAppClient {
        @GET("v5/group/app/list")
        fun list(@Query("sid") sid: String): Observable<Result<GroupApps>>

        @POST("v5/group/app/save")
        fun save(@Body body: SaveBody): Observable<Result<Any>>
    }

    /** The answer of the list: the apps the group has added, and all apps the user may add. */
    class GroupApps {
        var added: List<GroupAppInfo>? = null
        var all: List<GroupAppInfo>? = null
    }

    class SaveBody(val sid: String, val apps: List<GroupAppInfo>)

    companion object {
        private const val SETTING_COLUMNS = 5

        /** The apps the group has added, by sid. */
        val shownData: MutableMap<String, List<GroupAppInfo>> = ConcurrentHashMap()

        /** All apps the user may add to the group, by sid. */
        val userAppsData: MutableMap<String, List<GroupAppInfo>> = ConcurrentHashMap()

        @Volatile
        private var currentMember: Member? = null

        @Volatile
        private var client: GroupAppClient? = null

        @JvmStatic
        fun create(from: From): GroupAppBean = GroupAppBean(from)

        /** The user's membership in the group on screen (manager / owner / member), if known. */
        fun getMember(): Member? = currentMember

        fun setMember(member: Member?) {
            currentMember = member
        }

        private fun client(): GroupAppClient {
            return client ?: synchronized(this) {
                client ?: HttpClientBuilder.Builder()
                        .clientBuilder(OkHttpClientFactory.newBuilder().addInterceptor(MucRestInterceptor()))
                        .baseUrl(BuildConfigHelper.mamApi().let { if (it.endsWith("/")) it else "$it/" })
                        .create(GroupAppClient::class.java).also { client = it }
            }
        }

        /** The module of the widget, from the user's stored modules; an error when there is none. */
        fun getModule(context: Context, widgetId: String?): Observable<ModuleInfo> {
            return Observable.fromCallable {
                ModuleDao.getInstance(context).queryForWidgetId(widgetId ?: "")
                        ?: throw NoSuchElementException("no module of widget $widgetId")
            }
        }

        /** Whether the user may open the widget's module: it is one of the user's modules. */
        fun hasRight(widgetId: String?): Boolean {
            if (widgetId.isNullOrEmpty()) return false
            return try {
                ModuleDao.getInstance(com.branoro.ConnectApplication.getInstance()).queryForWidgetId(widgetId) != null
            } catch (e: Exception) {
                MLog.e(e)
                false
            }
        }

        /** The apps of data whose module name holds the keyword (case ignored). */
        fun search(keyword: String, data: List<GroupAppInfo>): MutableList<GroupAppInfo> {
            val dao = ModuleDao.getInstance(com.branoro.ConnectApplication.getInstance())
            return data.filterTo(mutableListOf()) {
                val module = try {
                    dao.queryForWidgetId(it.widgetId ?: "")
                } catch (e: Exception) {
                    null
                }
                module?.name?.contains(keyword, ignoreCase = true) == true
            }
        }

        /** Stores the group's added apps (in this order) on the server. */
        fun save(context: Context, sid: String, apps: List<GroupAppInfo>): Observable<Result<Any>> {
            return client().save(SaveBody(sid, apps))
                    .doOnNext {
                        if (it.isSuccess) {
                            shownData[sid] = ArrayList(apps)
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }

        /** Loads the group's apps from the server, then tells every page of the group. */
        @JvmStatic
        fun refreshInGroupAppPage(context: Context, sid: String) {
            if (sid.isEmpty()) return
            client().list(sid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.isSuccess) {
                            val data = it.data
                            val added = data?.added ?: emptyList()
                            added.forEach { app -> app.added = true }
                            shownData[sid] = added
                            userAppsData[sid] = data?.all ?: emptyList()
                            EventBus.getDefault().post(RefreshEvent(sid))
                        }
                    }, { MLog.e(it) })
        }

        /** Posted when the apps of a group (sid; null: any group) have changed. */
        class RefreshEvent(val sid: String? = null)

        /** Posted by the chat page when its keyboard shows or hides. */
        class KeyboardEvent(val isShowing: Boolean)
    }
}
