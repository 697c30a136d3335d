/*
 * Shows the IM session list in a RecyclerView inside a refresh layout, fed by a SessionLoader that
 * is built from this fragment's filterType and aidType and then handed to MIMClient. Each list the
 * loader delivers goes to V5SessionAdapter, which sits behind a HeaderAdapter holding one tip row.
 * A tapped row opens a chat, an aid list, the group notices or a service chat, depending on its
 * SidType, and then marks the session read; swipe options pin, delete or start multi-select.
 * isMultiMode is the shared switch: true shows a bottom action bar and check boxes, false hides
 * them, and the menu, back press and dialogs all post to it. EventBus events and a time-zone
 * broadcast either re-notify SessionManager or redraw every row.
 */
package com.drarezo.session.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.daimajia.swipe.SwipeLayout
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.SessionLoaderListener
import com.drarezo.im.api.loader.SessionLoader
import com.drarezo.im.api.manager.ChatManager
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.core.ImSessionCore
import com.drarezo.log.MLog
import com.drarezo.session.activity.GroupNoticeActivity
import com.drarezo.session.activity.V5AidActivity
import com.drarezo.session.adapter.V5SessionAdapter
import com.drarezo.session.bean.V5SessionBean
import com.drarezo.session.bean.V5SessionOperation
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.events.NickLabelEvent
import com.drarezo.session.utils.V5SessionLayoutManager
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McEmptyLayout
import com.branoro.ConnectApplication
import com.branoro.adapter.HeaderAdapter
import com.branoro.commonui.event.SessionUpdateReadEvent
import com.branoro.connect.databinding.FragmentSessionBinding
import com.branoro.connect.databinding.PSessionSessionActionBottomBarBinding
import com.branoro.events.RecModeChangeEvent
import com.branoro.fragment.McBaseFragment
import com.branoro.fragment.McDialogFragment
import com.branoro.serviceno.ServiceChatActivity
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.scwang.smart.refresh.layout.api.RefreshHeader
import app.analytics.track.Analytics2
import app.sid.util.toServiceSid
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @describe V5消息列表
 */
@NBSInstrumented
open class V5SessionFragment : McBaseFragment() {

    /**
     * Decides which sessions the loader keeps and which bottom-bar layout multi-select shows;
     * subclasses override it. SERVICE_NO also makes the loader callbacks move the "sn_aid" entry
     * to the top.
     */
    open val filterType: SessionFilterType
        get() = SessionFilterType.ALL

    //聚合类型(0非聚合 1群助手 2服务号助手)
    open val aidType: Int
        get() = 0

    /**
     * When this is null, onViewCreated switches pull-to-refresh off. Otherwise the header is
     * installed, and a pull calls SessionManager.notifyChanged.
     */
    open val refreshHeader: RefreshHeader? get() = null

    /**
     * Multi-select switch watched by the observer set up in onViewCreated. Values are posted, so
     * handleMultiCheck and multiDone run on a later main-thread pass, not inside the caller. A
     * null value, the initial state, does nothing in the observer.
     */
    val isMultiMode by lazy { MutableLiveData<Boolean>() }

    /**
     * Holds the session rows and is wrapped by headerAdapter. createHeaderAdapter tells it that
     * one header row comes before its items.
     */
    lateinit var adapter: V5SessionAdapter
    lateinit var headerAdapter: HeaderAdapter
    lateinit var layoutManager: V5SessionLayoutManager

    /**
     * Set in onCreateView; the binding getter below throws a NullPointerException if it is read
     * before then.
     */
    private var _binding: FragmentSessionBinding? = null
    val binding: FragmentSessionBinding get() = _binding!!
    /**
     * True from onStop until the next onResume; isStopState exposes it.
     */
    var isStop = false
    /**
     * Built in onViewCreated and tied to the view lifecycle; filter reads the filterType from its
     * builder.
     */
    lateinit var sessionLoader: SessionLoader
    /**
     * Registered on the activity in onViewCreated so that every row is redrawn when the time zone
     * changes; unregistered in onDestroyView.
     */
    private var receiver: BroadcastReceiver? = null
    fun isStopState() = isStop

    override fun onStart() {
        // The NBS calls before and after super mark the start and end of this lifecycle step for
        // tracing. The runtime class name is passed together with the fixed class string, so
        // subclasses report their own name as well.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this@V5SessionFragment.javaClass.name, "com.drarezo.session.fragment.V5SessionFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this@V5SessionFragment.javaClass.name, "com.drarezo.session.fragment.V5SessionFragment")
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this@V5SessionFragment.javaClass.name, "com.drarezo.session.fragment.V5SessionFragment")
        super.onResume()
        // Cleared after super, so isStopState reads false again once the fragment is resumed.
        isStop = false
        NBSFragmentSession.fragmentSessionResumeEnd(this@V5SessionFragment.javaClass.name, "com.drarezo.session.fragment.V5SessionFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this@V5SessionFragment.javaClass.name, this)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        isStop = true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this@V5SessionFragment.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(this@V5SessionFragment.javaClass.name)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this@V5SessionFragment.javaClass.name, "com.drarezo.session.fragment.V5SessionFragment", container)
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = FragmentSessionBinding.inflate(inflater, container, false)
        val returnValue = binding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this@V5SessionFragment.javaClass.name, "com.drarezo.session.fragment.V5SessionFragment")
        return returnValue
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration made in onViewCreated, on the same activity.
        receiver?.let { requireActivity().unregisterReceiver(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before createHeaderAdapter wraps it and before setEmptyView binds
        // to it, so it is created first.
        adapter = V5SessionAdapter(aidType)
        layoutManager = V5SessionLayoutManager(context)
        binding.recycleView.layoutManager = layoutManager

        binding.refreshLayout.setEnableOverScrollBounce(false)
        binding.refreshLayout.setEnableOverScrollDrag(false)
        val refreshHeader1 = refreshHeader
        if (refreshHeader1 == null) binding.refreshLayout.setEnableRefresh(false) else binding.refreshLayout.setRefreshHeader(refreshHeader1)
        headerAdapter = createHeaderAdapter()
        // The RecyclerView gets the wrapper, not adapter, so the tip row appears above the
        // sessions.
        binding.recycleView.adapter = headerAdapter
        // A pull only asks SessionManager to notify again; the loader callbacks then deliver the
        // new list.
        binding.refreshLayout.setOnRefreshListener { SessionManager.get().notifyChanged() }
        adapter.v5Operation.setOnItemClickListener(object : V5SessionOperation.OnItemClickListener {
            override fun onItemClick(session: IMSession, position: Int) {

                // If openItems has entries and none of them is -1, a tap closes every open swipe
                // layout with animation and does not open the session. An empty set, or one that
                // contains -1, lets the tap through to onItemClick.
                if (adapter.openItems.isNotEmpty() && !adapter.openItems.contains(-1)) {
                    for (i in adapter.openLayouts) {
                        i.close(true)
                    }
                } else {
                    this@V5SessionFragment.onItemClick(session)
                }

            }

        })
        adapter.v5Operation.setClearUnReadListener(object : V5SessionOperation.ClearUnReadListener {
            override fun onClearUnRead(s: IMSession) {
                // Calls updateReadState with true for this one session; the row-tap path in
                // onItemClick passes false instead.
                V5SessionBean.getInstance().updateReadState(true, s)
            }

        })
        adapter.v5Operation.setOnOptionClickListener(object : V5SessionOperation.OnOptionClickListener {
            override fun onOptionClick(
                swipeLayout: SwipeLayout,
                optionItem: View,
                session: IMSession,
                position: Int
            ) {
                // The action_select and action_more ids come from com.branoro.wrap.R and the
                // others from this module's R. An id not listed falls into the empty else branch.
                when (optionItem.id) {
                    // Flips the pinned state, then logs a button_click with the shared module and
                    // page labels and the pin or unpin action as element_content.
                    R.id.action_sticky_top -> {
                        SessionManager.get()
                            .toggleTopSession(session.sid, !session.isTop)
                        val bundle = Bundle()
                        bundle.putString("module", "消息频道")
                        bundle.putString("sub_module", "会话列表")
                        bundle.putString("page_name", "消息频道_会话列表")
                        bundle.putString("element_content", if (session.isTop) "取消置顶" else "置顶")
                        Analytics2.logEvent("button_click", bundle)
                    }
                    R.id.action_star -> {
                        starSession(session)
                    }
                    // Starts multi-select by posting true to isMultiMode. The observer then builds
                    // the bottom bar and rebuilds the menu so that the done item appears.
                    com.branoro.wrap.R.id.action_select -> {
                        //多选
                        isMultiMode.postValue(true)
                        val bundle = Bundle()
                        bundle.putString("module", "消息频道")
                        bundle.putString("sub_module", "会话列表")
                        bundle.putString("page_name", "消息频道_会话列表")
                        bundle.putString("element_content", "多选")
                        Analytics2.logEvent("button_click", bundle)
                    }
                    R.id.action_delete -> {
                        deleteSession(session)
                    }
                    com.branoro.wrap.R.id.action_more -> {
                        showMoreAction(session)
                        val bundle = Bundle()
                        bundle.putString("module", "消息频道")
                        bundle.putString("sub_module", "会话列表")
                        bundle.putString("page_name", "消息频道_会话列表")
                        bundle.putString("element_content", "更多")
                        Analytics2.logEvent("button_click", bundle)
                    }
                    else -> {
                    }
                }
                // Runs for every option id, unknown ones included, and closes all swiped-open
                // rows.
                adapter.closeAllItems()
            }

        })
        // Runs after the adapter exists and before the loader is built, so the empty state is
        // bound before the first list arrives.
        setEmptyView()
        // The loader is bound to viewLifecycleOwner.lifecycle, so it follows the view rather than
        // the fragment, and a new one is built each time the view is created.
        sessionLoader = SessionLoader.builder(view.context)
            .aidType(aidType)//助手类型
            .filterType(filterType)//会话类型
            .listener(object : SessionLoaderListener {
                // Nothing is cleared on reset; the next onPrepare or onFinished replaces the whole
                // list.
                override fun onReset(id: Int) {
                }

                override fun onPrepare(sessions: MutableList<IMSession>) {
                    // For the service-number filter, moves the entry whose sid is "sn_aid" to
                    // index 0: [a, sn_aid, b] becomes [sn_aid, a, b]. Without such an entry the
                    // order does not change. The list passed in is changed in place before
                    // submitList.
                    if (filterType == SessionFilterType.SERVICE_NO) {
                        // 如果是服务号的会话的话要将“服务号助手”放到第一条
                        var snAid = sessions.firstOrNull { it.sid == "sn_aid" }
                        sessions.remove(snAid)
                        snAid?.let { sessions.add(0, it) }
                    }
                    adapter.submitList(sessions)
                }

                // Same reordering as onPrepare, so the early list and the final list reach the
                // adapter in the same order.
                override fun onFinished(id: Int, sessions: MutableList<IMSession>) {
                    if (filterType == SessionFilterType.SERVICE_NO) {
                        // 如果是服务号的会话的话要将“服务号助手”放到第一条
                        var snAid = sessions.firstOrNull { it.sid == "sn_aid" }
                        sessions.remove(snAid)
                        snAid?.let { sessions.add(0, it) }
                    }
                    adapter.submitList(sessions)
                }

            }).build(viewLifecycleOwner.lifecycle)
        MIMClient.registerSessionLoader(sessionLoader)
        // Runs on the view lifecycle. invalidateOptionsMenu makes onCreateOptionsMenu run again
        // for the new mode; then true builds the bottom bar and false hides it.
        isMultiMode.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(ismMultiMode: Boolean?) {
                activity?.apply { invalidateOptionsMenu() }
                if (ismMultiMode == true) {
                    handleMultiCheck()
                } else if (ismMultiMode == false) {
                    multiDone()
                }
            }
        })

        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Redraws every row without reloading sessions; the filter admits only
                // ACTION_TIMEZONE_CHANGED.
                adapter.notifyDataSetChanged()
            }

        }
        requireActivity().registerReceiver(
            receiver,
            IntentFilter(Intent.ACTION_TIMEZONE_CHANGED)
        )
    }

    /**
     * Binds McEmptyLayout to the list and adapter with a top padding of mc_px_40 and the
     * no-session text and image, shown when the adapter has no rows. Subclasses may override it to
     * change the empty state.
     */
    open fun setEmptyView() {
        val builder = McEmptyLayout.bindTarget(binding.recycleView)
        builder.bindAdapter(adapter)
            .padding(0, requireContext().resources.getDimensionPixelSize(com.galmelix.base.R.dimen.mc_px_40), 0, 0)
            .requestShowTargetView()
            .setStateAppearance(
                0,
                R.string.p_session_no_session_tip,
                R.drawable.mc_ic_empty_layout_no_session
            )
    }

    /**
     * Inflates mc_aid_tips_top as a TextView and sets its text from aidType: 1 gives the group aid
     * tip, 2 the service-number aid tip, and any other value keeps the layout's own text. adapter
     * is told about one header row whatever the aidType.
     */
    open fun createHeaderAdapter(): HeaderAdapter {
        val headerView =
            LayoutInflater.from(context)
                .inflate(R.layout.mc_aid_tips_top, binding.recycleView, false) as TextView
        when (aidType) {
            //群助手
            1 -> {
                headerView.setText(R.string.session_group_aid_tips)
            }
            //服务号助手
            2 -> {
                headerView.setText(R.string.session_sn_aid_tips)
            }
            else -> {
            }
        }
        adapter.setHeaderCount(1)

        return HeaderAdapter(headerView, adapter)
    }

    /**
     * Looks up the row's SidType through SidManager and opens the matching screen; a null or
     * unhandled type shows the unknown-type toast. After that, every session except the group aid
     * and service-number aid entries goes through updateReadState(false, ...), including sessions
     * whose type was null.
     */
    private fun onItemClick(session: IMSession) {
        val sidType = session.sid.run { SidManager.get().getType(this) }
        if (null == sidType) {
            ToastUtils.showShort(context!!, R.string.mc_chat_unknown_type)
        } else {
            when (sidType) {

                //群通知
                SidType.GROUP_NOTICE -> {
                    // Group notices open GroupNoticeActivity with the sid and log a card_click.
                    GroupNoticeActivity.intent(activity).sid(session.sid).start()
                    val bundle = Bundle()
                    bundle.putString("module", "消息频道")
                    bundle.putString("sub_module", "会话列表")
                    bundle.putString("page_name", "消息频道_会话列表")
                    bundle.putString("card_content", "群通知")
                    Analytics2.logEvent("card_click", bundle)
                }
                //群助手
                SidType.GROUP_AID -> {
                    // Both aid rows open V5AidActivity. The type extra uses the same numbers as
                    // aidType: 1 for the group aid and 2 for the service-number aid.
                    val intent = Intent(activity, V5AidActivity::class.java)
                    intent.putExtra("type", 1)
                    startActivity(intent)
                    val bundle = Bundle()
                    bundle.putString("module", "消息频道")
                    bundle.putString("sub_module", "会话列表")
                    bundle.putString("page_name", "消息频道_会话列表")
                    bundle.putString("card_content", "群助手")
                    Analytics2.logEvent("card_click", bundle)
                }
                //服务号助手
                SidType.SN_AID -> {
                    val intent = Intent(activity, V5AidActivity::class.java)
                    intent.putExtra("type", 2)
                    startActivity(intent)
                    val bundle = Bundle()
                    bundle.putString("module", "消息频道")
                    bundle.putString("sub_module", "会话列表")
                    bundle.putString("page_name", "消息频道_会话列表")
                    bundle.putString("card_content", "服务号助手")
                    Analytics2.logEvent("card_click", bundle)
                }

                //服务号
                SidType.SERVICE_NO -> {
                    // Service accounts open ServiceChatActivity through onClickSubscription
                    // instead of V5ChatActivity.
                    onClickSubscription(session.sid)
                }

                //文件传输助手、聊天、群聊
                SidType.FILE_TRANSFER,
                SidType.CONTACT, SidType.GROUPCHAT -> {

                    // rollback is 0 on the main list and 2 inside either aid list (aidType 1 or
                    // 2). lastUnread carries the unread count the row was showing.
                    val intent = V5ChatActivity.intent(activity)
                        .sid(session.sid)
                        .rollback(if (aidType == 0) 0 else 2)
                        .name(session.name)
                        .lastUnread(session.unread)
                        .uid(session.uid)
                        .appkey(session.appkey)
                        .get()
                    // syncRemote is true when the bit with value 4 is set in flags. For example,
                    // flags 6 (binary 110) gives true and flags 3 (binary 011) gives false.
                    intent.putExtra("syncRemote", (session.flags and 4) == 4)
                    startActivity(intent)
                    // Of the three chat types, only the file transfer helper logs a card_click.
                    if (sidType == SidType.FILE_TRANSFER) {
                        val bundle = Bundle()
                        bundle.putString("module", "消息频道")
                        bundle.putString("sub_module", "会话列表")
                        bundle.putString("page_name", "消息频道_会话列表")
                        bundle.putString("card_content", "文件传输助手")
                        Analytics2.logEvent("card_click", bundle)
                    }
                }

                else -> {
                    ToastUtils.showShort(context!!, R.string.mc_chat_unknown_type)
                }
            }
        }
        if (sidType != SidType.SN_AID && sidType != SidType.GROUP_AID) {
            V5SessionBean.getInstance().updateReadState(false, session)
        }
    }

    /**
     * Logs the subscription click, converts the sid with toServiceSid and passes the result to
     * ServiceChatActivity as the "sid" extra.
     */
    private fun onClickSubscription(sid: String) {
        Analytics2.logEvent("subscription_click_message", null)
        val sn = sid.toServiceSid()
        val intent = Intent(activity, ServiceChatActivity::class.java)
        intent.putExtra("sid", sn)
        startActivity(intent)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this@V5SessionFragment.javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
        // When the fragment becomes hidden after it has been added, any swiped-open rows are
        // closed.
        if (isAdded && !isVisibleToUser) {
            adapter.closeAllItems()
        }
    }

    /**
     * Runs on the EventBus background thread, then moves the work to the IM session scheduler. The
     * mark-read call and the list refresh run in order there; an error is logged and the list is
     * still refreshed.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: SessionUpdateReadEvent) {
        Observable.fromCallable {
            ChatManager.get().hasMineRead(event.sid, ConnectApplication.getInstance().lastName, false)
            SessionManager.get().notifyChanged()
        }.subscribeOn(ImSessionCore.getInstanceHolder().scheduler)
            .subscribe(
                Functions.emptyConsumer()
            ) { t: Throwable ->
                MLog.e(t)
                SessionManager.get().notifyChanged()
            }
    }

    /**
     * Returns false to keep a session and true to drop it. A session is kept only when it passes
     * the loader's filter type and its aidType equals this fragment's aidType. UNREAD needs unread
     * > 0, GROUP needs GROUPCHAT, SERVICE_NO needs SERVICE_NO, and any other type passes. With
     * UNREAD and aidType 0, a session with unread 3 and aidType 0 gives false, and one with unread
     * 0 gives true.
     */
    fun filter(session: IMSession): Boolean {

        var result = 2

        val sidType = session.sid.run { SidManager.get().getType(this) }
        when (sessionLoader.builder.filterType) {
            SessionFilterType.UNREAD -> result = if (session.unread > 0) 0 else 1
            SessionFilterType.GROUP -> result = if (sidType == SidType.GROUPCHAT) 0 else 1
            SessionFilterType.SERVICE_NO -> result = if (sidType == SidType.SERVICE_NO) 0 else 1
            else -> {
                result = 0
            }
        }
        if (result == 0 && session.aidType == aidType) {
            return false
        }
        return true
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: RecModeChangeEvent) {
        // Asks SessionManager to notify again from the EventBus background thread; the event's
        // content is not read.
        SessionManager.get().notifyChanged()
    }


    /**
     * A nickname or label change redraws every row without reloading the list.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    fun onEvent(event: NickLabelEvent) {
        adapter.notifyDataSetChanged()
    }

    //底部多选菜单
    open fun handleMultiCheck() {
        // Hides the tip row and turns checking off before the bar is wired. The enableCheck(true)
        // call at the end turns checking back on only after the listeners below are set.
        headerAdapter.setVisible(false)
        adapter.v5Operation.setEnableCheck(false)

        // The bar lives inside the activity's R.id.main view. The first time, it is inflated and
        // added at the bottom, which requires main to produce FrameLayout params; on later calls
        // the existing view is shown again and rebound.
        val body = activity?.findViewById<ViewGroup>(R.id.main)
        val root = body?.findViewById<View>(R.id.session_action_mode_bottom)
        // This local binding hides the fragment's binding property for the rest of the method.
        val binding: PSessionSessionActionBottomBarBinding
        if (root == null) {
            binding = PSessionSessionActionBottomBarBinding.inflate(layoutInflater, body, false)
            val lp = (binding.root.layoutParams) as FrameLayout.LayoutParams
            lp.gravity = Gravity.BOTTOM
            body!!.addView(binding.root, lp)
        } else {
            root.visibility = View.VISIBLE
            binding = PSessionSessionActionBottomBarBinding.bind(root)
        }
        val selectAll = binding.selectCheckBox
        val deleteView = binding.deleteButton
        val remarkView = binding.remarkButton
        val snAddSilentView = binding.addSnSilentButton
        val snRemoveSilentView = binding.removeSnSilentButton

        selectAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Selects all when nothing, or less than everything, is checked; otherwise clears
                // the selection. With itemCount 5, three checked selects all and five checked
                // clears. itemCount is adapter's own count, not the wrapper's.
                adapter.v5Operation.selectAll(adapter.v5Operation.checkList.isEmpty() || adapter.v5Operation.checkList.size < adapter.itemCount)
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        remarkView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // isSelected is set by the multi-check listener, so this acts only when a checked
                // session has unread messages. It marks the checked sessions and then clears the
                // selection.
                if (v.isSelected) {
                    V5SessionBean.getInstance().updateReadState(false, *adapter.v5Operation.checkList.toTypedArray())
                    adapter.v5Operation.selectAll(false)
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        deleteView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Acts only when something is checked. remarkView is deselected because the
                // checked rows are removed.
                if (v.isSelected) {
                    remarkView.isSelected = false
                    adapter.removeChecked()
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        snAddSilentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Both silence buttons ask for confirmation in a dialog shown through
                // McDialogFragment. On OK the checked sessions are added to or removed from the
                // service-number aid, and multi-select ends.
                activity?.let {
                    if (snAddSilentView.isSelected) {
                        var dialog = AlertDialog.Builder(it)
                            .setMessage(R.string.p_session_add_sn_silent_tip)
                            .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                            .setPositiveButton(com.branoro.wrap.R.string.ok, object : DialogInterface.OnClickListener {
                                override fun onClick(p0: DialogInterface?, p1: Int) {
                                    adapter.addSnAidChecked()
                                    isMultiMode.postValue(false)
                                }

                            }).create()
                        McDialogFragment.newInstance(dialog).show(activity?.supportFragmentManager)
                    }
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        snRemoveSilentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                activity?.let {
                    if (snRemoveSilentView.isSelected) {
                        var dialog = AlertDialog.Builder(it)
                            .setMessage(R.string.p_session_remove_sn_silent_tip)
                            .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                            .setPositiveButton(com.branoro.wrap.R.string.ok, object : DialogInterface.OnClickListener {
                                override fun onClick(p0: DialogInterface?, p1: Int) {
                                    adapter.removeSnAidChecked()
                                    isMultiMode.postValue(false)
                                }

                            }).create()
                        McDialogFragment.newInstance(dialog).show(activity?.supportFragmentManager)
                    }
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        // The service-number list shows only add-silent and stops sn_aid from being selected. The
        // service-number aid list (aidType 2) shows only remove-silent. Every other list shows
        // delete and mark-read. remarkView uses INVISIBLE instead of GONE, so it keeps its space.
        if (filterType == SessionFilterType.SERVICE_NO) {
            deleteView.visibility = View.GONE
            remarkView.visibility = View.INVISIBLE
            snRemoveSilentView.visibility = View.GONE
            snAddSilentView.visibility = View.VISIBLE
            adapter.v5Operation.setEnableSelectSNAid(false)
        } else if (aidType == 2) {//服务号助手
            deleteView.visibility = View.GONE
            remarkView.visibility = View.INVISIBLE
            snAddSilentView.visibility = View.GONE
            snRemoveSilentView.visibility = View.VISIBLE
        } else {
            deleteView.visibility = View.VISIBLE
            remarkView.visibility = View.VISIBLE
            snAddSilentView.visibility = View.GONE
            snRemoveSilentView.visibility = View.GONE
        }

        // Resets labels and selected states left over from an earlier multi-select, because a bar
        // that already exists is reused.
        selectAll.setText(R.string.p_session_select_all)
        selectAll.isChecked = false
        remarkView.isSelected = false
        deleteView.isSelected = false
        adapter.v5Operation.setMultiCheckListener(object : V5SessionOperation.MultiCheckListener {
            // Runs on each check change. Delete needs at least one row checked, and mark-read also
            // needs an unread count above 0. Select-all switches to its unselect label when
            // set.size equals itemCount, for example 5 of 5. Add-silent stays off when the only
            // checked row is sn_aid.
            override fun onChange(set: HashSet<IMSession>, unReadNumber: Int) {
                deleteView.isSelected = set.isNotEmpty()
                remarkView.isSelected = set.isNotEmpty() && unReadNumber > 0
                if (set.size == adapter.itemCount) {
                    selectAll.isChecked = true
                    selectAll.setText(R.string.p_session_unselect_all)
                } else {
                    selectAll.isChecked = false
                    selectAll.setText(R.string.p_session_select_all)
                }

                if (set.size == 1 && set.first().sid == "sn_aid") {
                    snAddSilentView.isSelected = false
                } else {
                    snAddSilentView.isSelected = set.isNotEmpty()
                }

                snRemoveSilentView.isSelected = set.isNotEmpty()
            }

        })
        adapter.v5Operation.enableCheck(true)
    }

    /**
     * Hides the bar instead of removing it, so handleMultiCheck can rebind it next time. It also
     * shows the tip row again and turns off check boxes.
     */
    open fun multiDone() {
        activity?.findViewById<View>(R.id.session_action_mode_bottom)
            ?.apply {
                this.visibility = View.GONE
                val selectAll: CheckBox? =
                    this.findViewById(com.branoro.wrap.R.id.action_select)
                selectAll?.isChecked = false
            }
        headerAdapter.setVisible(true)

        adapter.v5Operation.enableCheck(false)
    }

    /**
     * While multi-select is on, back leaves it and reports the press as handled; otherwise the
     * default handling runs.
     */
    override fun onBackPressed(): Boolean {
        if (isMultiMode.value == true) {
            isMultiMode.postValue(false)
            return true
        }

        return super.onBackPressed()
    }

    private fun starSession(baseIMSession: IMSession) {
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared every time, so outside multi-select the fragment adds no items. In
        // multi-select one always-shown item is added, tinted with A06 over its whole text: it
        // reads cancel in the service-number lists and done elsewhere.
        menu.clear()
        if (isMultiMode.value == true) {
            val color = ContextCompat.getColor(requireContext(), com.galmelix.base.R.color.A06)
            var doneText = SpannableString(getString(R.string.p_session_done))
            if (filterType == SessionFilterType.SERVICE_NO || aidType == 2) {
                doneText= SpannableString(getString(R.string.p_session_cancel))
            }
            doneText.setSpan(ForegroundColorSpan(color), 0, doneText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            menu.add(
                Menu.NONE,
                R.id.action_done,
                1,
                doneText
            ).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this)
        // action_done ends multi-select. The NBS exit call runs on both return paths.
        if (item.itemId == R.id.action_done) {
            isMultiMode.postValue(false)
            val onOptionsItemSelected = true
            NBSActionInstrumentation.onOptionsItemSelectedExit()
            return onOptionsItemSelected
        }

        val onOptionsItemSelected = super.onOptionsItemSelected(item)
        NBSActionInstrumentation.onOptionsItemSelectedExit()
        return onOptionsItemSelected
    }

    private fun showMoreAction(session: IMSession) {

    }

    /**
     * Deletes on the IM session scheduler in this order: the session, its drafts, then the aid
     * counts, bound to this fragment's lifecycle. On success the list is notified and the server
     * delete is requested; on failure the error is only logged and the server delete is not
     * requested.
     */
    private fun deleteSession(baseIMSession: IMSession) {
        Observable.fromCallable {
            SessionManager.get().delete(baseIMSession.sid)
            V5SessionBean.getInstance().deleteDrafts(baseIMSession.sid)
            V5SessionBean.getInstance().refreshCountOfAid()
        }.subscribeOn(ImSessionCore.getInstanceHolder().scheduler)
            .compose(bindToLifecycle())
            .subscribe(
                {
                    SessionManager.get().notifyChanged()
                    // 删除服务端的会话
                    SessionManager.get().deleteServer(baseIMSession.sid)
                }, { MLog.e(it) })
    }


}
