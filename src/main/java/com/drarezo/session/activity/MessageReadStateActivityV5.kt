/*
 * Shows which recipients have read a given message and which have not, as two lists in a tabbed
 * pager. afterView builds both RecyclerViews and the pager, reads the message id from the intent,
 * and starts loadMessageState. loadMessageState looks the message up on an IO thread, turns its id
 * and appkey lists into "uid, separator, appkey" entries, and hands them to the adapters and tab
 * titles on the main thread. A read-status listener registered in onCreate reruns the load when
 * the same message changes. Tapping an entry fetches that user's organization record and opens the
 * contact card only when the status allows it.
 */
package com.drarezo.session.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.chat.impl.IdSeparator
import com.google.android.material.tabs.TabLayout
import com.drarezo.contacts.activity.V5VCardActivity
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.session.adapter.MessageReadAdapterV5
import com.drarezo.util.SizeUtils
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.branoro.core.impl.Organization
import com.branoro.rest.OrgRequestHeaderBuilder
import com.mobile.boe.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Intent extra key that holds the id of the message whose read state is shown.
 */
const val MSG_ID_EXTRA = "msgId"

/**
 * Splits an id list such as `["a", "b"]` into its entries, dropping empty and "null" ones.
 */
fun splitId(str: String?): List<String> {
    if (str == null) {
        return emptyList()
    }
    // Example: `[ "a", null ,"b"]` loses its quotes, then all whitespace, then its brackets,
    // becoming `a,null,b`, which splits to [a, null, b] and filters to [a, b]; an input of ""
    // splits to [""] and filters to an empty list.
    val s = str.trim().replace("\"", "")
    return Regex("""\s""").replace(s, "").removePrefix("[").removeSuffix("]")
        .split(",").filter { it.isNotEmpty() && it != "null" }
}

@NBSInstrumented
class MessageReadStateActivityV5 : McBaseActivity() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Both lists are assigned inside loadMessageState's map step on an IO thread, then read on the
     * main thread by the tab titles and adapters.
     */
    var mUnreadList: List<String> = emptyList()
    var mReadList: List<String> = emptyList()
    /**
     * Index 0 is the unread list and index 1 the read list; the pager and getReadStateTitle depend
     * on this order.
     */
    lateinit var recyclerViews: List<RecyclerView>
    /**
     * 未读成员列表
     */
    lateinit var unreadAdapter: MessageReadAdapterV5
    /**
     * 已读成员列表
     */
    lateinit var readAdapter: MessageReadAdapterV5

    var msgId: String? = null

    private fun afterView() {
        // Must run before the pager adapter is set, because instantiateItem indexes the lateinit
        // recyclerViews.
        initRecyclerViews()
        val pager = findViewById<ViewPager>(com.branoro.connect.R.id.pager)
        pager.adapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(recyclerViews[position])
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return getReadStateTitle(position)
            }

            override fun getCount(): Int {
                return 2
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(recyclerViews[position])
                // The page key is the view itself, which is why isViewFromObject compares the two
                // directly.
                return recyclerViews[position]
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }
        }

        findViewById<TabLayout>(com.branoro.connect.R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(com.branoro.connect.R.id.pager))
        // Posted so the tab views already exist when their margins are changed; each tab gets a
        // 50dp margin on both sides.
        findViewById<TabLayout>(com.branoro.connect.R.id.tab_layout).post { reduceMarginsInTabs(findViewById<TabLayout>(com.branoro.connect.R.id.tab_layout) , SizeUtils.dp2px(this , 50f)) }
        // A missing extra becomes "", so the emptiness check below covers both the absent and the
        // empty id.
        msgId = intent?.extras?.getString(MSG_ID_EXTRA) ?: ""
        if (TextUtils.isEmpty(msgId)) {
            ToastUtils.showShort(this, R.string.msg_exist)
            finish()
            return
        }

        msgId?.let { loadMessageState(it) }
    }

    @SuppressLint("WrongConstant", "CheckResult")
    private fun checkStateThenToVCard(item: List<String>) {
        // Expects item to hold at least two entries: the user id first and the appkey second.
        val jid = item[0]
        val appkey = item[1]
        val orgObserver = Organization.getInstance(this).getUser(OrgRequestHeaderBuilder.min(), jid, appkey)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        orgObserver
            .subscribe({
                //无效、非激活状态的用户响应提示
                val status = it.empstatus
                // Only an all-digit status is trusted. For example, "1" opens the card; "3" or
                // "03" (which parses to 3) shows the invalid-user toast, as do "" and "A1".
                val canToDetail = when {
                    status.isNullOrEmpty() -> false
                    status.all { char -> char.isDigit() } -> status.toInt() != 3
                    else -> false//这里以防出现符号等不能作判断的字符，默认不跳转
                }
                if (canToDetail) {
                    toVCard(jid, appkey)
                } else {
                    ToastUtils.showShort(this, R.string.user_invalid)
                }
            }
                , {
                    // A failed lookup is logged and treated like an invalid user.
                    MLog.e(it)
                    ToastUtils.showShort(this, R.string.user_invalid)
                })

    }

    /**
     * Titles carry the current list sizes, so they update only when the pager adapter is notified
     * after a load.
     */
    private fun getReadStateTitle(position: Int): String {
        return when (position) {
            0 -> getString(R.string.unread, mUnreadList.size)
            1 -> getString(R.string.readed, mReadList.size)
            else -> ""
        }
    }

    private fun initRecyclerViews() {
        //未读
        val unreadView = RecyclerView(this).apply {
            unreadAdapter = MessageReadAdapterV5()
            adapter = unreadAdapter
            layoutManager = LinearLayoutManager(this@MessageReadStateActivityV5)
        }
        unreadAdapter.onItemClick = { _, item ->
            checkStateThenToVCard(item)
        }
        //已读
        val readView = RecyclerView(this).apply {
            readAdapter = MessageReadAdapterV5()
            adapter = readAdapter
            layoutManager = LinearLayoutManager(this@MessageReadStateActivityV5)
        }
        readAdapter.onItemClick = { _, item ->
            checkStateThenToVCard(item)
        }
        recyclerViews = listOf(unreadView, readView)
    }

    private fun loadMessageState(msgId: String) {

        Observable.just(msgId)
            .map {
                // If no message matches, the lists keep their previous values.
                val message = MessageManager.get().queryByMid(msgId)
                if (message != null) {
                    val allUnreadIds = splitId(message.atIds)
                    val allUnreadAppKeys = splitId(message.atAppkeys)
                    val readIds = splitId(message.readIds)
                    val readAppKeys = splitId(message.readAppkeys)

                    // Pairs each id with the appkey at the same index, using the client's own
                    // appkey when that index is missing. Example: ids [u1, u2] with appkeys [k1]
                    // give u1+k1 and u2+the default key.
                    val m = mutableListOf<String>()
                    for ((index, uid) in allUnreadIds.withIndex()) {
                        m.add("$uid${IdSeparator.get()}${allUnreadAppKeys.getOrNull(
                            index)?:MIMClient.getAppKey()}")
                    }

                    val n = mutableListOf<String>()
                    for ((index, uid) in readIds.withIndex()) {
                        n.add("$uid${IdSeparator.get()}${readAppKeys.getOrNull(
                            index)?:MIMClient.getAppKey()}")
                    }
                    mReadList = n
                    // Subtracting removes every mention entry that also appears among the read
                    // entries. Example: mentions [u1+k1, u2+d] minus read [u2+d] leaves [u1+k1].
                    val min = m - n
                    mUnreadList = min
                }
                message
            }.compose(bindToLifecycle())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnError { MLog.e(it) }
            .subscribe {
                // Bulletin messages get their own toolbar title; all other subtypes share the
                // general read-state title.
                if (it.messageSubType == MessageType.SubType.MESSAGE_CHAT_BULLETIN) {
                    setToolbarTitle(R.string.p_session_title_bulletin_read_state)
                } else {
                    setToolbarTitle(R.string.p_session_title_read_state)
                }

                // Notifying the adapter rebuilds the tabs from getPageTitle, so the new counts
                // appear. The rebuilt tabs lose their margins, which is why reduceMarginsInTabs is
                // posted again.
                findViewById<ViewPager>(com.branoro.connect.R.id.pager).adapter?.notifyDataSetChanged()
                findViewById<TabLayout>(com.branoro.connect.R.id.tab_layout).post {
                    reduceMarginsInTabs(findViewById<TabLayout>(com.branoro.connect.R.id.tab_layout) , SizeUtils.dp2px(this , 50f))
                }
                unreadAdapter.setData(mUnreadList)
                readAdapter.setData(mReadList)
            }

    }

    /**
     * Treats the TabLayout's first child as the strip that holds the tab views. Each tab with
     * margin layout params loses its padding and gets marginOffset pixels on its left and right.
     */
    fun reduceMarginsInTabs(tabLayout: TabLayout, marginOffset: Int) {

        val tabStrip = tabLayout.getChildAt(0)
        if (tabStrip is ViewGroup) {
            val childCount = tabStrip.childCount
            for (i in 0 until childCount) {
                val tabView = tabStrip.getChildAt(i)
                if (tabView.layoutParams is MarginLayoutParams) {
                    tabView.setPadding(0,0,0,0)
                    (tabView.layoutParams as MarginLayoutParams).leftMargin = marginOffset
                    (tabView.layoutParams as MarginLayoutParams).rightMargin = marginOffset
                }
            }

            // Changing layoutParams fields in place does not trigger a layout pass, so one is
            // requested here.
            tabLayout.requestLayout()
        }
    }

   /**
    * Opens the contact card for the given user, passing the user id and appkey as the "uid" and
    * "appkey" extras.
    */
   private fun toVCard(uid: String, appkey: String) {
        val intent = Intent(context, V5VCardActivity::class.java)
        intent.putExtra("uid", uid)
        intent.putExtra("appkey", appkey)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(MessageReadStateActivityV5::class.java!!.getName())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_state_v5)
        afterView()
        // 在线监听状态变化
        MIMClient.registerListener(lifecycle, object : MessageListener {
            override fun readStatusChange(message: IMMessage?) {
                val mid = msgId
                // The emptiness check keeps a reload from starting for an id that afterView
                // already rejected.
                if (TextUtils.equals(message?.mid, mid) && !TextUtils.isEmpty(mid)) {
                    loadMessageState(mid!!)
                }
            }
        })
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)

    }

    /**
     * Each lifecycle override calls through to super between the monitoring agent's begin and end
     * hooks.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MessageReadStateActivityV5::class.java!!.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MessageReadStateActivityV5::class.java!!.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MessageReadStateActivityV5::class.java!!.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MessageReadStateActivityV5::class.java!!.getName())
        super.onStop()
    }
}
