package com.drarezo.todo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.ImTodoMsgSyncListener
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.manager.ChatManager
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.SidType
import com.drarezo.im.core.ImTodoMsgSync
import com.drarezo.http.rx.McObserver
import com.drarezo.im.network.ImResponse
import com.drarezo.log.MLog
import com.drarezo.session.adapter.AtMeListAdapter
import com.drarezo.session.adapter.WrapAdapter
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.dialog.SureMessageDailog
import com.drarezo.session.model.ModelReturnInfo
import com.drarezo.util.NetworkUtils
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader
import com.branoro.activity.McBaseActivity
import com.branoro.connect.databinding.PMsgTodoActivityTodoListNewBinding
import com.branoro.utils.AppUtil

import com.mobile.boe.R

import app.common.track.Analytics2
import app.chat.core.ListenerHub

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * todo list 新页面
 */
class TodoListNewActivity : McBaseActivity() {

    /**
     * Obtained through ViewModelProvider, so it is tied to this activity; refreshData results come
     * back through its liveData.
     */
    private lateinit var todoListModel: TodoListModel
    private lateinit var layoutBinding: PMsgTodoActivityTodoListNewBinding
    /**
     * Holds the current message list; it is wrapped in a WrapAdapter so the empty view can be
     * shown.
     */
    private lateinit var adapter: AtMeListAdapter
    /**
     * Starts hidden and is made visible on the first result of type 2.
     */
    private lateinit var emptyView: View
    /**
     * Built in initViews and set as the action view of the first menu item; its color tells
     * whether the list has any items.
     */
    private lateinit var titleBarTvRight: TextView

    /**
     * finishRefresh runs first, so the pull header stops for every result, with or without data.
     * Type 2 replaces the list, type 3 only dismisses the dialog, and any other type leaves the
     * list untouched.
     */
    private val liveDataObserver = Observer<ModelReturnInfo<List<IMMessage>>> { info ->
        layoutBinding.refreshLayout.finishRefresh()
        if (info != null) {
            when (info.type) {
                2 -> {
                    hideTipsDialog()
                    emptyView.visibility = View.VISIBLE
                    info.data?.let { data ->
                        adapter.setData(data.toMutableList())
                        // For example, 3 messages give the blue enabled color, and 0 gives the
                        // mc_common_t5 color.
                        refreshViews(data.size)
                    }
                }
                3 -> {
                    hideTipsDialog()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = PMsgTodoActivityTodoListNewBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)
        setToolbarTitle(R.string.p_session_handle_later)
        initViews()

        MIMClient.registerListener(lifecycle, object : MessageListener {
            override fun recall(msgs: MutableList<IMMessage>?) {
                todoListModel.refreshData()
            }

            override fun onReceiveTodoMsgNotice(
                    notice: IMMessage,
                    innerMsg: List<IMMessage>?
            ) {
                todoListModel.refreshData()
            }
        })

        todoListModel = ViewModelProvider(this).get(TodoListModel::class.java)
        todoListModel.liveData.observe(this, liveDataObserver)
        // onResume also calls refreshData, so the first start loads the list twice.
        todoListModel.refreshData()
    }

    private fun initViews() {
        layoutBinding.refreshLayout.setEnableRefresh(true)
        layoutBinding.refreshLayout.setEnableOverScrollBounce(false)
        layoutBinding.refreshLayout.setEnableOverScrollDrag(false)
        layoutBinding.refreshLayout.setRefreshHeader(LottiePullRefreshHeader(this))
        layoutBinding.refreshLayout.setRefreshFooter(McPullRefreshHeader(this))
        layoutBinding.refreshLayout.setEnableLoadMore(false)
        // If a sync with the server is due, the list is fetched through ImTodoMsgSync. Otherwise
        // it is reloaded from the model. In the fetch branch, nothing here stops the header; that
        // is left to the observer or to imTodoMsgSyncListener.failed.
        layoutBinding.refreshLayout.setOnRefreshListener {
            val instance = ImTodoMsgSync.instance
            if (instance != null && instance.isSyncDue()) {
                ImTodoMsgSync.instance?.fetchTodoList(this)
            } else {
                todoListModel.refreshData()
            }
        }

        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        layoutBinding.recyclerView.layoutManager = layoutManager

        adapter = AtMeListAdapter(true)
        adapter.setOnActionClickListener(object : AtMeListAdapter.OnActionClickListener {
            override fun onActionClick(
                    view: View,
                    holder: AtMeListAdapter.ViewHolder,
                    item: IMMessage
            ) {
                // A one-item list sends a single item through the same path as mark-all.
                val messages = ArrayList<IMMessage>()
                messages.add(item)
                setMsgHandled(messages)
                val bundle = Bundle().apply {
                    putString("module", "消息频道")
                    putString("sub_module", "会话列表")
                    putString("detail_module", "稍后处理")
                    putString("page_name", "消息频道_会话列表_稍后处理")
                    putString("element_content", "已处理")
                }
                Analytics2.track("button_click", bundle)
            }

            // For a group chat the chat target is the session id. Otherwise it is the other party:
            // toId if this user sent the message, fId if they received it.
            override fun onItemClick(position: Int, holder: AtMeListAdapter.ViewHolder, message: IMMessage) {
                val sId = if (SidType.GROUPCHAT == SidManager.get()
                                .getType(message.sId)
                ) {
                    message.sId
                } else {
                    if (message.isSender) message.toId else message.fId
                }
                // Both the session id and the target id must be non-empty before the chat can
                // open.
                if (TextUtils.isEmpty(message.sId) || TextUtils.isEmpty(sId)) {
                    showTips(3, "data error")
                    return
                }
                val imSession = SessionManager.get().query(message.sId)
                // Opens the chat at this message. syncRemote is true by default and is replaced by
                // the session flag only when a local session exists.
                V5ChatActivity.intent(context)
                    .sid(message.sId)
                    .uid(sId)
                    .appkey(if (message.isSender) message.app_key else message.getfApp())
                    .msg(message)
                    .ifContinueFetchAtMeAfterLocationMsg(true)
                    .disableFindInChat(true)
                    .rollback(2)
                    .extraMsg("syncRemote", true)
                    .apply {
                        if (imSession != null) {
                            // 会话标志位 4 决定是否同步远端
                            extraMsg("syncRemote", (imSession.flags and 4) == 4)
                        }
                    }
                    .start()
            }
        })

        //处理空的显示
        val wrapAdapter = WrapAdapter(adapter)
        // The view is inflated against the RecyclerView for its layout params but is not attached;
        // WrapAdapter decides when it is shown.
        emptyView = LayoutInflater.from(this).inflate(R.layout.p_session_empty_view_filter_list, layoutBinding.recyclerView, false)
        emptyView.visibility = View.GONE
        emptyView.findViewById<TextView>(R.id.tv_empty_tip).text = getString(R.string.p_session_no_later_msg)
        wrapAdapter.setEmptyView(emptyView)

        layoutBinding.recyclerView.adapter = wrapAdapter

        // 自定义 menu
        titleBarTvRight = TextView(this).apply {
            setTextColor(Color.parseColor("#A9A9A9"))
            text = getString(R.string.p_session_all_has_handled)
            setOnClickListener {
                // With no items, the tap does nothing: no analytics event and no dialog.
                if (adapter.getData().isNullOrEmpty()) {
                    return@setOnClickListener
                }
                val bundle = Bundle().apply {
                    putString("module", "消息频道")
                    putString("sub_module", "会话列表")
                    putString("detail_module", "稍后处理")
                    putString("page_name", "消息频道_会话列表_稍后处理")
                    putString("element_content", "全部已处理")
                }
                Analytics2.track("button_click", bundle)

                // Messages are marked only when the user confirms in this dialog.
                val dailog = SureMessageDailog(activity, getString(R.string.p_session_sure_all_handled))
                dailog.setOnSureListener(View.OnClickListener {
                    dailog.dismiss()
                    // The adapter's current list is passed on; setMsgHandled turns it into an
                    // array first.
                    adapter.getData()?.let { it1 ->
                        setMsgHandled(it1)
                    }
                })

                dailog.show()
            }

            setPadding(0, 0, resources.getDimension(com.galmelix.base.R.dimen.mc_px_15).toInt(), 0)
        }
    }

    /**
     * Sets the title-bar color from the item count, then redraws the inner adapter.
     */
    fun refreshViews(size: Int) {
        titleBarTvRight.setTextColor(if (size > 0) Color.parseColor("#04A0EE")
        else resources.getColor(com.branoro.wrap.R.color.mc_common_t5))

        adapter.notifyDataSetChanged()
    }

    @SuppressLint("MissingPermission")
    fun setMsgHandled(messages: List<IMMessage>) {
        // When offline, it shows the failure tip at once and sends no request.
        if (!NetworkUtils.isConnected(this)) {
            showTips(3, getString(R.string.p_session_submit_failed))
            return
        }

        // The array is needed for the vararg spread, and it is also the set removed from the
        // adapter in onSuccess.
        val messages = messages.toTypedArray()

        // The call runs on the chat pool. Loading shows on subscribe, the result is handled on the
        // main thread, and bindToLifecycle ties the subscription to this activity.
        Observable.fromCallable {
            ChatManager.get().markAsTodo(
                false,
                *messages
            )
        }.subscribeOn(AppUtil.chatPool())
            .doOnSubscribe { showLoading() }
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<ImResponse>(context) {
                override fun onFailed(e: Throwable?) {
                    e?.let { MLog.d(it) }
                    hideTipsDialog()
                    showTips(3, getString(R.string.p_session_submit_failed))
                }

                override fun onSuccess(result: ImResponse?) {
                    // filterNot drops every shown item equal to a submitted one. For example, 5
                    // shown with 1 handled leaves 4, and refreshViews(4) follows.
                    if (result?.isSuccess == true) {
                        hideTipsDialog()
                        adapter.setData(adapter.getData().filterNot { messages.contains(it) })
                        refreshViews(adapter.getData().size)
                    } else {
                        // A null or unsuccessful response goes to onFailed, so both cases hide the
                        // dialog and show the same failure tip.
                        onFailed(
                            Exception(
                                if (result == null) context.getString(R.string.p_session_group_assistant_network_error)
                                else result.errorMsg
                            )
                        )
                    }
                }

                // Left empty, so McObserver's report step does nothing for this request.
                override fun report(context: Context?, e: Throwable?) {}
            })
    }

    val imTodoMsgSyncListener  = object : ImTodoMsgSyncListener {
        override fun success(message: MutableList<IMMessage>?) {
            super.success(message)

            todoListModel.refreshData()
        }

        override fun failed() {
            super.failed()

            layoutBinding.refreshLayout.finishRefresh()
        }
    }

    companion object {
        /**
         * Starts the page from any Context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, TodoListNewActivity::class.java))
        }
    }

    /**
     * The leave_page event is sent after super.onBackPressed has started closing the page.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val bundle = Bundle().apply {
            putString("module", "消息频道")
            putString("sub_module", "会话列表")
            putString("detail_module", "稍后处理")
            putString("page_name", "稍后处理")
            putString("page_path", this@TodoListNewActivity.javaClass.name)
        }
        Analytics2.track("leave_page", bundle)
    }

    /**
     * The menu is cleared so inflation does not add duplicates; the first item's view is replaced
     * by titleBarTvRight.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.chat_all_read, menu)
        val allRead = menu.getItem(0)
        allRead.actionView = titleBarTvRight
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The event is consumed here, because the real action is handled by titleBarTvRight's
            // click listener.
            R.id.action_group_chat_all_read -> {
                return true
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        todoListModel.refreshData()
        // Paired with unregister in onPause, so sync callbacks reach the page only while it is in
        // the foreground.
        ListenerHub.getInstance().register(imTodoMsgSyncListener)
    }

    override fun onPause() {
        super.onPause()
        ListenerHub.getInstance().unregister(imTodoMsgSyncListener)
    }
}
