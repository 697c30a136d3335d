/*
 * Shows a pull-to-refresh list of messages that mention the current user, loaded through
 * AtMeListModel's LiveData, and lets the user mark one message or the whole list as read. onCreate
 * builds the views, registers an IM listener, then attaches the observer and starts the first
 * load. Every listener event and every pull gesture goes through refreshData, which is skipped
 * while isHandlingMsgs is true. setMsgHasRead sets that flag, marks each message read on a
 * background stream, and clears it in hasSetHasReadFinish, which then reloads the list. Tapping an
 * item opens the chat positioned at that message.
 */
package com.drarezo.session.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.manager.ChatManager
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.SidType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.adapter.AtMeListAdapter
import com.drarezo.session.adapter.WrapAdapter
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.dialog.SureMessageDailog
import com.drarezo.session.model.AtMeListModel
import com.drarezo.session.model.ModelReturnInfo
import com.drarezo.util.NetworkUtils
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader
import com.branoro.activity.McBaseActivity
import com.branoro.connect.databinding.PSessionActivityFilterListBinding
import com.branoro.utils.AppUtil
import com.mobile.boe.R
import com.jakewharton.rxbinding3.view.clicks
import tracking.analytics.event.Analytics2
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * @我消息列表
 */
class AtMeListActivity : McBaseActivity(), View.OnClickListener {
    private lateinit var layoutBinding: PSessionActivityFilterListBinding
    private lateinit var atMeListModel: AtMeListModel
    private lateinit var adapter: AtMeListAdapter
    /**
     * Starts hidden and is made visible only when the model delivers a type 2 result, so the empty
     * hint never appears before the first load finishes.
     */
    private lateinit var emptyView: View
    /**
     * Built in initViews and shown as the action view of the first menu item in
     * onCreateOptionsMenu; its text colour shows whether the list has entries.
     */
    private lateinit var titleBarTvRight: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = PSessionActivityFilterListBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)

        setToolbarTitle(R.string.p_session_at_me_message)

        initViews()
        setListener()

        // The observer is attached before refreshData so that the result of the first load is
        // received.
        atMeListModel = ViewModelProvider(this)[AtMeListModel::class.java]
        atMeListModel.liveData.observe(this, liveDataObserver)
        refreshData()
    }

    private fun initViews() {
        layoutBinding.refreshLayout.setEnableRefresh(true)
        layoutBinding.refreshLayout.setEnableOverScrollBounce(false) //是否启用越界回弹
        layoutBinding.refreshLayout.setEnableOverScrollDrag(false) //是否启用越界拖动（仿苹果效果）
        layoutBinding.refreshLayout.setRefreshHeader(LottiePullRefreshHeader(this))
        layoutBinding.refreshLayout.setRefreshFooter(McPullRefreshHeader(this))
        layoutBinding.refreshLayout.setEnableLoadMore(false)
        // Pulling goes through refreshData, so while messages are being marked read no load is
        // requested; the spinner then stops only when the reload from hasSetHasReadFinish reaches
        // the observer.
        layoutBinding.refreshLayout.setOnRefreshListener { refreshData() }

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        layoutBinding.recyclerView.layoutManager = layoutManager
        adapter = AtMeListAdapter(false)
        adapter.setOnActionClickListener(object : AtMeListAdapter.OnActionClickListener {
            override fun onActionClick(
                view: View,
                holder: AtMeListAdapter.ViewHolder,
                item: IMMessage
            ) {
                // The action button marks only this one message, using the same path as the
                // all-read button.
                val markAsReadMsgs: MutableList<IMMessage> = ArrayList()
                markAsReadMsgs.add(item)
                setMsgHasRead(markAsReadMsgs)

                val bundle = Bundle()
                bundle.putString("module", "消息频道")
                bundle.putString("sub_module", "会话列表")
                bundle.putString("detail_module", "@我消息")
                bundle.putString("page_name", "消息频道_会话列表_@我消息")
                bundle.putString("element_content", "已读")
                Analytics2.upload("button_click", bundle)
            }

            override fun onItemClick(
                position: Int,
                holder: AtMeListAdapter.ViewHolder,
                message: IMMessage
            ) {
                // The chat target is the group sId for group chats; otherwise it is the other
                // party: toId when the current user sent the message, fId when they received it.
                val sid = if (SidType.GROUPCHAT == SidManager.get().getType(message.sId)) {
                    message.sId
                } else {
                    if (message.isSender) {
                        message.toId
                    } else {
                        message.fId
                    }
                }
                // A message with no sId, or with no resolved target, cannot open a chat, so only
                // an error tip is shown.
                if (TextUtils.isEmpty(message.sId) || TextUtils.isEmpty(sid)) {
                    showTips(3, "data error")
                    return
                }
                val session = SessionManager.get().query(message.sId)
                // The app key follows the same rule: the message's own app_key when sent, the
                // sender's app when received.
                val appkey = if (message.isSender) {
                    message.app_key
                } else {
                    message.getfApp()
                }
                val builder = V5ChatActivity.intent(context)
                    .sid(message.sId)
                    .uid(sid).appkey(appkey)
                    .msg(message)
                    .ifContinueFetchAtMeAfterLocationMsg(true)
                    .disableFindInChat(true)
                    .rollback(2)
                // syncRemote is true when bit 4 of the session flags is set: flags 6 gives 6 and 4
                // = 4, so true; flags 3 gives 0, so false. Without a local session, the extra is
                // not added.
                if (session != null) {
                    builder.extraMsg(
                        "syncRemote",
                        session.flags and 4 == 4
                    )
                }
                builder.start()
            }

        })
        val wrapAdapter = WrapAdapter(adapter)
        emptyView =
            LayoutInflater.from(this).inflate(R.layout.p_session_empty_view_filter_list, layoutBinding.recyclerView, false)
        emptyView.visibility = View.GONE
        val emptyTextView = emptyView.findViewById<TextView>(R.id.tv_empty_tip)
        emptyTextView.text = getString(R.string.p_session_no_at_me_msg)
        wrapAdapter.setEmptyView(emptyView)
        layoutBinding.recyclerView.adapter = wrapAdapter

        titleBarTvRight = TextView(this)
        titleBarTvRight.setTextColor(resources.getColor(com.branoro.wrap.R.color.mc_common_t5))
        titleBarTvRight.text = getString(R.string.p_session_all_read)
        // throttleFirst lets the first tap through and drops further taps for 500 ms, so a double
        // tap opens only one dialog.
        titleBarTvRight.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any?) {
                    val data: List<IMMessage>? = adapter.getData()
                    // With an empty list, tapping does nothing: no analytics and no dialog.
                    if (data == null || data.isEmpty()) return
                    val bundle = Bundle()
                    bundle.putString("module", "消息频道")
                    bundle.putString("sub_module", "会话列表")
                    bundle.putString("detail_module", "@我消息")
                    bundle.putString("page_name", "消息频道_会话列表_@我消息")
                    bundle.putString("element_content", "@我消息全部已读")
                    Analytics2.upload("button_click", bundle)
                    val dailog = SureMessageDailog(activity, getString(R.string.p_session_sure_all_read))
                    dailog.setOnSureListener(View.OnClickListener {
                        dailog.dismiss()
                        // The adapter data is read again when the user confirms, so the list
                        // marked is the one shown at that moment.
                        adapter.getData()?.let { setMsgHasRead(it) }
                    })
                    dailog.show()
                }
            })
        titleBarTvRight.setPadding(
            0,
            0,
            resources.getDimension(com.galmelix.base.R.dimen.mc_px_15).toInt(),
            0
        )
    }


    /**
     * This is the single gate for reloading; calls made while marking is in progress are dropped,
     * not queued, and the one reload at the end covers them.
     */
    private fun refreshData() {
        if (!isHandlingMsgs) {
            atMeListModel.refreshData()
        }
    }

    /**
     * finishRefresh runs for every emission, even null or unknown types, so the pull spinner
     * always stops. Type 2 carries data. Type 3 only dismisses the tips dialog.
     */
    private val liveDataObserver: Observer<ModelReturnInfo<List<IMMessage>>?> =
        Observer { modelReturnInfo ->
            layoutBinding.refreshLayout.finishRefresh()
            if (modelReturnInfo == null) return@Observer
            when (modelReturnInfo.type) {
                2 -> {
                    hideTipsDialog()
                    emptyView.visibility = View.VISIBLE
                    val data = modelReturnInfo.data
                    // If type 2 arrives with null data, the empty view is shown but the adapter
                    // keeps its previous items.
                    if (data != null) {
                        adapter.setData(data.toMutableList())
                        refreshViews(data.size)
                    }
                }
                3 -> {
                    hideTipsDialog()
                }
            }
        }

    /**
     * A non-empty list turns the all-read text blue; an empty one returns it to the same colour
     * set in initViews.
     */
    private fun refreshViews(size: Int) {
        titleBarTvRight.setTextColor(
            if (size > 0) Color.parseColor("#04A0EE") else resources.getColor(
                com.branoro.wrap.R.color.mc_common_t5
            )
        )
        adapter.notifyDataSetChanged()
    }

    /**
     * Set to true in setMsgHasRead after the network check passes, and cleared in
     * hasSetHasReadFinish on completion or failure.
     */
    private var isHandlingMsgs = false
    private fun hasSetHasReadFinish() {
        hideTipsDialog()
        isHandlingMsgs = false
        // Posted to the UI thread because the read stream is subscribed on the io scheduler and
        // this chain has no observeOn.
        runOnUiThread { refreshData() }
    }

    private fun setListener() {
        // Registered against the lifecycle. Each callback ignores its arguments and only requests
        // a reload, so any message change re-queries the whole list.
        MIMClient.registerListener(lifecycle, object : MessageListener{
            override fun avNotice(message: IMMessage?) {
                refreshData()
            }

            override fun clear(sid: String?) {
                refreshData()
            }

            override fun delete(message: IMMessage?) {
                refreshData()
            }

            override fun hasRead(vararg mid: String?) {
                refreshData()
            }

            override fun mineRead(mids: Array<out String>?, sIds: Array<out String>?) {
                refreshData()
            }

            override fun notify(message: IMMessage?) {
                refreshData()
            }

            override fun readStatusChange(message: IMMessage?) {
                refreshData()
            }

            override fun recall(msgs: MutableList<IMMessage>?) {
                refreshData()
            }

            override fun received(list: MutableList<IMMessage>?) {
                refreshData()
            }

            override fun roamingSyncDone() {
                refreshData()
            }

            override fun syncOffMsgDone() {
                refreshData()
            }

            override fun unhandled(list: MutableList<IMMessage>?) {
                refreshData()
            }
        })
    }


    @SuppressLint("MissingPermission")
    fun setMsgHasRead(messages: List<IMMessage>) {
        // When offline, it returns before isHandlingMsgs is set, so later refreshes are not
        // blocked.
        if (!NetworkUtils.isConnected(context)) {
            showTips(
                3,
                context.getString(R.string.p_session_network_warning)
            )
            return
        }
        // A set, so each session is reported once. For example, two unread messages in session A
        // and one already-read message in B give {A}.
        val sIdList: MutableSet<String> = HashSet()
        for (message in messages) {
            if (message.isLocalRead == 0) {
                sIdList.add(message.sId)
            }
        }
        // The session-level read report runs on the chat pool and is not awaited; it does not
        // affect isHandlingMsgs or the loading state.
        Observable.fromCallable(ChatManager.get().hasMineRead(sIdList, MucSdk.curUserInfo().name))
            .subscribeOn(AppUtil.chatPool()).subscribe()
        isHandlingMsgs = true
        // The messages are copied into a new LinkedList and each is emitted on the io scheduler;
        // loading is shown when the stream is subscribed.
        Observable.fromIterable(LinkedList(messages)).subscribeOn(Schedulers.io()).doOnSubscribe {
            showLoading(false)
        }.compose(bindToLifecycle()).subscribe(object : McObserver<IMMessage>(context) {
            override fun onSuccess(message: IMMessage) {
                // Each message is reported read for the current user under its sender's app, then
                // its at-me flag is cleared locally.
                ChatManager.get().hasRead(message, MucSdk.curUserInfo().name, message.getfApp())
                message.setIsAtMe(0)
                try {
                    // Audio messages are also marked as played and saved; an exception here is
                    // only logged, so the remaining messages are still processed.
                    if (message.messageSubType === MessageType.SubType.MESSAGE_CHAT_AUDIO) {
                        message.setLocalExtValue("extra_audio_played", "1")
                        message.update()
                    }
                } catch (e: Exception) {
                    MLog.e(e)
                }
                // Sessions are told about the change on the UI thread, once for each message.
                runOnUiThread { SessionManager.get().notifyChanged(message) }
            }

            // On failure, the flag is cleared and the list reloaded before the error tip, so the
            // screen is left usable.
            override fun onFailed(e: Throwable?) {
                hasSetHasReadFinish()
                MLog.e(e)
                showTips(
                    3,
                    getString(R.string.p_msg_todo_delete_todo_failed)
                )
            }

            override fun onComplete() {
                super.onComplete()
                hasSetHasReadFinish()
            }

            // Left empty, so this observer adds no reporting of its own; errors surface only
            // through onFailed.
            override fun report(context: Context?, e: Throwable?) {
            }
        })
    }

    /**
     * The leave-page event is sent after super.onBackPressed, with this class's name as the page
     * path.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val bundle = Bundle()
        bundle.putString("module", "消息频道")
        bundle.putString("sub_module", "会话列表")
        bundle.putString("detail_module", "@我消息")
        bundle.putString("page_name", "@我消息")
        bundle.putString("page_path", this::class.java.name)
        Analytics2.upload("leave_page", bundle)
    }

    override fun onClick(v: View) {
    }

    /**
     * The menu is cleared and re-inflated, and its first item shows titleBarTvRight, whose own
     * click stream drives the all-read action.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.chat_all_read, menu)
        val item = menu.getItem(0)
        item.actionView = titleBarTvRight
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Selecting the all-read item is consumed here with no action, because the action view
        // handles the taps.
        if (item.itemId == R.id.action_group_chat_all_read) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Tells the base activity which toolbar view to use for the title set in onCreate.
     */
    override fun getToolbarId(): Int {
        return com.branoro.wrap.R.id.toolbar
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

}
