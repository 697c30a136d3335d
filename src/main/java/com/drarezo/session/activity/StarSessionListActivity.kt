/*
 * Shows the user's starred sessions in a pull-to-refresh list, where each row can be unstarred or
 * opened as a chat. onCreate inflates the binding, builds the list and adapter in initViews,
 * registers a session loader in setListener, then creates the view model and observes its live
 * data. The observer turns each result into a loading dialog, a new list or a dismissed dialog.
 * Unstarring picks a contact or group path from the sid type. Both paths do their work off the
 * main thread, then return to it to drop the row by submitting a copy of the list without it.
 */
package com.drarezo.session.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.theme.StatusBarUtils
import app.common.track.SaTrackUtils
import com.drarezo.http.result.Result
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.SessionLoaderListener
import com.drarezo.im.api.loader.SessionLoader
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.rest.ImResult
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.adapter.StarSessionListAdapter
import com.drarezo.session.adapter.holder.V5SessionAdapterHolder
import com.drarezo.session.bean.V5SessionOperation
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.model.ModelReturnInfo
import com.drarezo.session.model.StarSessionListModel
import com.drarezo.session.widget.WrapContentLinearLayoutManager
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader
import com.branoro.activity.McBaseActivity
import com.branoro.connect.databinding.PSessionActivityFilterListBinding
import com.branoro.core.impl.Organization
import com.branoro.events.ContactChangeEvent
import com.mobile.boe.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

@NBSInstrumented
class StarSessionListActivity : McBaseActivity(), View.OnClickListener {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    private lateinit var layoutBinding: PSessionActivityFilterListBinding

    /**
     * Makes the loading dialog appear only on the first type-1 result; later reloads show only the
     * pull-refresh header.
     */
    private var isFirstLoad = true

    private lateinit var viewModel: StarSessionListModel
    private lateinit var adapter: StarSessionListAdapter

    /**
     * finishRefresh runs for every emission, type 1 included, so the pull header always closes. A
     * null info or any type other than 1, 2 or 3 does nothing else. For type 2 a mutable copy of
     * the data is submitted, and null data submits null.
     */
    private val liveDataObserver = Observer<ModelReturnInfo<List<IMSession>>> {
        layoutBinding.refreshLayout.finishRefresh()

        when (it?.type) {
            1 -> {
                if (isFirstLoad) {
                    showLoading()
                }
                isFirstLoad = false
            }
            2 -> {
                hideTipsDialog()
                adapter.submitList(it.data?.toMutableList())
            }
            3 -> {
                hideTipsDialog()
            }
        }
    }

    private fun deleteStar(item: IMSession) {
        // Only the CONTACT sid type takes the contact path; every other type, group or not, goes
        // to deleteStarGroup.
        if (SidType.CONTACT == SidManager.get().getType(item.sid)) {
            deleteStarContact(item)
        } else {
            deleteStarGroup(item)
        }
    }

    private fun deleteStarContact(item: IMSession) {
        val organizationProvider = Organization.getInstance(context)
        // Removes the contact pairing the current user's app key and uid with the item's uid and
        // appkey.
        organizationProvider
            .orgClient
            .removeContact(MucSdk.appKey(), MucSdk.uid(), item.uid, item.appkey)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnSubscribe {
                // This sits below subscribeOn, so the loading dialog is shown on the thread that
                // calls subscribe, here the main thread.
                showLoading()
            }
            .compose(bindToLifecycle())
            .map {
                // Runs ahead of observeOn, so the change event is posted from the upstream thread,
                // and only when the server result reports success.
                if (it.isSuccess) {
                    EventBus.getDefault()
                            .post(ContactChangeEvent.RemoveContactEvent())
                }
                it
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Result<*>> {
                // Keeps the success flag of the last emitted result; if the stream completes
                // without emitting, it stays false and onComplete shows the failure tip.
                private var removed = false

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Result<*>) {
                    removed = t.isSuccess
                }

                // On error the list is left untouched and only the failure tip appears.
                override fun onError(e: Throwable) {
                    hideTipsDialog()
                    showTips(3,
                             getString(R.string.p_session_delete_todo_failed))
                }

                override fun onComplete() {
                    // When the server reported success, the row is dropped from a copy of the
                    // current list, not from adapter.list itself. This depends on IMSession
                    // equality matching the item that was tapped.
                    hideTipsDialog()
                    if (removed) {
                        adapter.submitList(adapter.list.toMutableList().apply { remove(item) })
                    } else {
                        showTips(3,
                                 getString(R.string.p_session_delete_todo_failed))
                    }
                }
            })
    }

    private fun deleteStarGroup(item: IMSession) {
        // In RxJava 2, fromCallable turns a null team into an error, so a missing team ends in
        // onError with the failure tip.
        Observable.fromCallable {
                GroupManager.get().getTeam(item.sid)
            }
            .concatMap {
                GroupManager.get().removeCategory(it)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnSubscribe { showLoading() }
            .compose(bindToLifecycle())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<ImResult<*>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: ImResult<*>) {}
                override fun onError(e: Throwable) {
                    hideTipsDialog()
                    showTips(3,
                             getString(R.string.p_session_delete_todo_failed))
                }

                // The row is removed on completion whatever the results said; only an error keeps
                // it.
                override fun onComplete() {
                    adapter.submitList(adapter.list.toMutableList().apply { remove(item) })
                    hideTipsDialog()
                }
            })
    }

    override fun setStatusBarColor(color: Int) {
        // Color.valueOf exists only from API 26, so older devices log the hex form instead. The
        // original color is only logged; the status bar gets the adjusted text color.
        val asString = if (Build.VERSION.SDK_INT >= 26) Color.valueOf(color).toString() else Integer.toHexString(color)
        MLog.i(asString)
        val txtColor = compactWhiteBackgroundTxtColor(color)
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtils.setStatusBarColor(this, txtColor)
        } else {
            StatusBarUtils.setStatusBarColorPreLollipop(this, txtColor)
        }
    }

    override fun getToolbarId(): Int {
        return com.branoro.wrap.R.id.toolbar
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    private fun initViews() {
        // Pull-down refresh is on and load-more is off, because refreshData reloads the whole
        // starred list in one step.
        layoutBinding.refreshLayout.setEnableRefresh(true)
        layoutBinding.refreshLayout.setEnableOverScrollBounce(false)
        layoutBinding.refreshLayout.setEnableOverScrollDrag(false)
        layoutBinding.refreshLayout.setRefreshHeader(LottiePullRefreshHeader(this))
        layoutBinding.refreshLayout.setRefreshFooter(McPullRefreshHeader(this))
        layoutBinding.refreshLayout.setEnableLoadMore(false)
        layoutBinding.refreshLayout.setOnRefreshListener { viewModel.refreshData() }
        val manager = WrapContentLinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        layoutBinding.recyclerView.layoutManager = manager
        adapter = StarSessionListAdapter()
        adapter.setOnActionClickListener(object : StarSessionListAdapter.OnActionClickListener {
            override fun onViewClick(view: View, holder: V5SessionAdapterHolder, item: IMSession) {
                // The unstar request is asynchronous, so the click is tracked right away, whether
                // the removal later succeeds or fails.
                deleteStar(item)
                val eventProps = Bundle().apply {
                    putString("module", "消息频道")
                    putString("sub_module", "会话列表")
                    putString("page_name", "消息频道_会话列表")
                    putString("element_content", "取消星标")
                }
                SaTrackUtils.track("button_click", eventProps)
            }

        })
        // The empty layout watches the adapter, so when the last row is unstarred, state 0 shows
        // the no-star message and image.
        McEmptyLayout
            .bindTarget(layoutBinding.recyclerView)
            .bindAdapter(adapter)
            .requestShowTargetView()
            .setStateAppearance(0,
                                R.string.p_session_no_star_msg,
                                R.drawable.p_session_img_empty_list)
        layoutBinding.recyclerView.adapter = adapter

        adapter.v5Operation.setOnItemClickListener(object : V5SessionOperation.OnItemClickListener {
            override fun onItemClick(session: IMSession, position: Int) {
                // If any swipe row is open (a list holding only -1 counts as none open), a tap
                // closes every open row instead of opening a chat.
                if (adapter.openItems.isNotEmpty()
                    && !adapter.openItems.contains(-1)
                ) {
                    adapter.openLayouts.forEach {
                        it.close(true)
                    }
                } else {
                    onItemClick(session)
                }
            }
        })
    }

    /**
     * Only contact and group-chat sids open a chat; taps on any other type do nothing.
     */
    private fun onItemClick(session: IMSession) {
        val sidType = SidManager.get().getType(session.sid)
        if (SidType.CONTACT == sidType || SidType.GROUPCHAT == sidType) {
            V5ChatActivity.intent(this)
                .sid(session.sid)
                .uid(session.uid)
                .rollback(2)
                .name(session.name)
                .appkey(session.appkey)
                .extraMsg(
                    "syncRemote",
                    (session.flags and 4) == 4
                )
                .start()
        }
    }

    private fun setListener() {
        // Every loader callback (prepare, finished, reset) triggers a full refreshData, so any
        // change in the session store reloads the starred list. The loader is built with the
        // activity lifecycle.
        val loader = SessionLoader.builder(this)
            .aidType(0)
            .filterType(SessionFilterType.ALL)
            .listener(object : SessionLoaderListener {
                override fun onPrepare(sessions: List<IMSession>) {
                    viewModel.refreshData()
                }

                override fun onFinished(loaderId: Int, sessions: List<IMSession>) {
                    viewModel.refreshData()
                }

                override fun onReset(loaderId: Int) {
                    viewModel.refreshData()
                }
            })
            .build(lifecycle)
        MIMClient.registerSessionLoader(loader)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so the leave_page event is still sent even when the
        // activity is finishing.
        val eventProps = Bundle().apply {
            putString("module", "消息频道")
            putString("sub_module", "会话列表")
            putString("detail_module", "星标会话")
            putString("page_name", "星标会话")
            putString("page_path", javaClass.name)
        }
        SaTrackUtils.track("leave_page", eventProps)
    }

    override fun onClick(v: View) {
        // Does nothing but mark the instrumentation enter and exit points around a click.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        NBSActionInstrumentation.onClickEventExit()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and activityCreateEndIns closes it last, so the
        // whole setup is timed.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        layoutBinding = PSessionActivityFilterListBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)
        setToolbarTitle(R.string.p_session_star_session)
        initViews()
        setListener()
        viewModel = StarSessionListModel()
        // Observed with the activity as lifecycle owner, so results are delivered only while it is
        // at least started, and the observer is removed when it is destroyed.
        viewModel.liveData.observe(this, liveDataObserver)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Take care not to execute anything that will take too long because
     * nothing in that activity will happen (draw, respond to user input) until
     * this method is complete.
     */
    override fun onResume() {
        // Begin and end markers bracket super.onResume so the monitor times only the base class's
        // resume work.
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        // Same bracketing as onResume, applied to the restart step.
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // The monitor is told the activity started before super.onStart runs; the end marker
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Reports the stop before delegating; no end marker is recorded here.
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
