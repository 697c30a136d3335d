/*
 * Shows the subscribed service accounts in an expandable sticky-header list, with a search row as
 * the list header and a footer row. onCreate registers the screen on EventBus and asks ServiceBean
 * to load services. The list itself is refilled only through refreshView, which runs when events
 * arrive: ADD triggers another load, REFRESH and DELETE reread the local DAO and sort by business
 * type, and a refresh failure empties the list. Typed search text is debounced and applied as an
 * adapter filter, and pull-to-refresh closes the search before reloading. The lateinit views, the
 * inflater and the adapter require onCreate's order: find views, then init, then afterViews.
 */
package com.branoro.serviceno

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseApplication
import com.drarezo.sticker.emojicon.Emojix
import com.drarezo.util.KeyboardUtils
import com.drarezo.util.SizeUtils
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader
import com.branoro.serviceno.adapter.ServiceGroupAdapter
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.dao.ServiceDao
import com.branoro.serviceno.event.ServiceDisableEvent
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent
import com.branoro.serviceno.event.SubscribeRefreshFailEvent
import com.branoro.serviceno.info.ServiceInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.analytics.Analytics2
import app.darkmode.isNightMode
import app.darkmode.setActivityNightMode

import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView
import se.emilsjolander.stickylistheaders.StickyListHeadersListView

/**
 * 点击跳转：ServiceGroupActivity.start(this,false);
 */
class ServiceGroupActivity : BaseActivity<BaseApplication>() {
    lateinit var stickyListHeadersListView: ExpandableStickyListHeadersListView
    internal var service_group_footer: String? = null
    internal var service_list: String? = null
    internal lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Hidden by refreshFooter after every data refresh and every filter change.
     */
    private var footer_tv: TextView? = null
    lateinit var inflater: LayoutInflater
    private lateinit var adapter: ServiceGroupAdapter
    /**
     * Singleton from init; its loadService starts both the first load and each pull-to-refresh,
     * and results reach this screen only as EventBus events.
     */
    private var serviceBean: ServiceBean? = null
    /**
     * These three views are created in afterViews and later dereferenced with !!, so the methods
     * that use them must run after afterViews.
     */
    private var headerView: View? = null
    private var et_search: EditText? = null
    private var ll_search: View? = null

    companion object {
        /**
         * Read in onCreateOptionsMenu; when the extra is absent it defaults to true, so the add
         * menu is shown.
         */
        const val EXTRA_ENABLE_SUBSCRIPT = "enableSubscript"
        fun start(context: Context, enableSubscript: Boolean) {
            val starter = Intent(context, ServiceGroupActivity::class.java)
            starter.putExtra(EXTRA_ENABLE_SUBSCRIPT, enableSubscript)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The night flag drives both the activity theme and the status bar: on the day theme the
        // light-status-bar flag gives dark icons, and 0 clears all flags on night.
        val darkMode = isNightMode(this)
        setActivityNightMode(this, darkMode)
        setContentView(R.layout.activity_service_group)
        if (darkMode) {
            this.window.decorView.systemUiVisibility = 0
        } else {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        refreshLayout = findViewById(R.id.pull_refresh_layout)
        stickyListHeadersListView = findViewById<View>(R.id.list_view) as ExpandableStickyListHeadersListView
        service_group_footer = getString(R.string.service_group_footer)
        service_list = getString(R.string.service_list)
        // the list follows the subscription events (onEvent below) while the screen lives
        EventBus.getDefault().register(this)
        // init needs the list view found above, and afterViews needs the inflater and adapter that
        // init creates.
        init()
        afterViews()
    }

    override fun onDestroy() {
        // Unregistered before super so no event handler touches views after teardown begins.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun init() {
        inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        adapter = ServiceGroupAdapter()
        adapter.setServiceAction(object : ServiceGroupAdapter.ServiceAction {
            override fun onClick(serviceinfo: ServiceInfo?) {
                // A null entry is ignored, so tapping it does nothing.
                serviceinfo ?: return
                val intent = Intent(this@ServiceGroupActivity, ServiceChatActivity::class.java)
                intent.putExtra("sid", serviceinfo.sid)
                startActivity(intent)
            }

            override fun onDel(serviceinfo: ServiceInfo?) {
                serviceinfo ?: return
                // Opens the unsubscribe dialog for the given entry.
                UnSubscribeFragment.newInstance()
                        .setCurSubscribeInfo(serviceinfo).show(activity)
            }

            override fun isHeaderCollapsed(headerId: Long?): Boolean {
                // The adapter must pass a non-null id here; headerId!! throws on null.
                return stickyListHeadersListView.isHeaderCollapsed(headerId!!)
            }
        })
        serviceBean = ServiceBean.getInstance()
        stickyListHeadersListView.setOnHeaderClickListener(object : StickyListHeadersListView.OnHeaderClickListener {
            override fun onHeaderClick(list: StickyListHeadersListView?, header: View?, itemPosition: Int, headerId: Long, currentlySticky: Boolean) {
                // Both branches set the same drawable, so the arrow's rotation alone shows the
                // state: 0 when expanded, -90 degrees when collapsed.
                if (stickyListHeadersListView.isHeaderCollapsed(headerId)) {
                    stickyListHeadersListView.expand(headerId)
                    header?.run {
                        findViewById<ImageView>(R.id.arrow)?.setImageResource(R.drawable.p_contacts_arrow_open)
                    }
                    header?.run {
                        findViewById<ImageView>(R.id.arrow)?.rotation = 0f
                    }
                } else {
                    stickyListHeadersListView.collapse(headerId)
                    header?.run {
                        findViewById<ImageView>(R.id.arrow)?.setImageResource(R.drawable.p_contacts_arrow_open)
                    }
                    header?.run {
                        findViewById<ImageView>(R.id.arrow)?.rotation = -90f
                    }
                }
            }

            fun b(list: StickyListHeadersListView?, header: View?, itemPosition: Int, headerId: Long, currentlySticky: Boolean): Boolean {
                return false
            }
        })
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    internal fun afterViews() {
        setToolbarTitle(service_list)
        disableToolbarElevation()
        // Inflated with no parent, so the 56dp AbsListView params are set by hand below to size it
        // as a list header row.
        headerView = inflater.inflate(R.layout.sn_view_search, null)
        val height = SizeUtils.dp2px(this, 56f)
        val param = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, height)
        et_search = headerView!!.findViewById<View>(R.id.et_search) as EditText
        ll_search = headerView!!.findViewById(R.id.ll_search)

        headerView!!.layoutParams = param

        // The search row and the edit box get matching rounded backgrounds for the current night
        // or day mode.
        if (isNightMode(this)) {
            ll_search!!.background = resources.getDrawable(R.drawable.shape_black_round_night)
            et_search!!.background = resources.getDrawable(R.drawable.shape_black_round_night)
        } else {
            ll_search!!.background = resources.getDrawable(R.drawable.shape_black_round_day)
            et_search!!.background = resources.getDrawable(R.drawable.shape_black_round_day)
        }
        // The edit box stays hidden until the header is tapped; tapping reveals it, focuses it and
        // forces the keyboard up.
        headerView!!.setOnClickListener {
            et_search!!.visibility = View.VISIBLE
            et_search!!.requestFocus()
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(et_search, InputMethodManager.SHOW_FORCED)
        }

        et_search!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // The clear icon is visible only while the box holds text.
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString())) {
                    findViewById<ImageView>(R.id.clear).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.clear).visibility = View.GONE
                }
            }
        })
        // skipInitialValue stops a filter call on subscribe. debounce waits for 500 ms of quiet,
        // so typing "a" then "b" quickly filters once with "ab". debounce emits off the main
        // thread, which is why observeOn(mainThread) is needed before the adapter is touched.
        // bindToLifecycle ends the stream with the screen.
        et_search!!.textChanges().skipInitialValue().debounce(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<CharSequence> {
            override fun accept(charSequence: CharSequence) {
                filterServiceNo(charSequence.toString())
            }
        })

        // Back while the box has focus hides and empties it and resets the filter, returning true
        // so the key does not close the screen. setText("") also passes through the debounced
        // stream, so the filter runs again 500 ms later with the same empty key.
        et_search!!.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                et_search!!.visibility = View.GONE
                et_search!!.setText("")
                ll_search!!.requestFocus()
                filterServiceNo("")
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // Clearing the text lets the debounced stream reapply the filter with an empty key.
        headerView?.findViewById<ImageView>(R.id.clear)?.setOnClickListener {
            et_search?.setText("")
        }
        val footerView = inflater.inflate(R.layout.view_service_group_footer, null)
        footer_tv = footerView.findViewById<View>(R.id.footer_tv) as TextView?
        stickyListHeadersListView.addHeaderView(headerView)
        stickyListHeadersListView.addFooterView(footerView)
        stickyListHeadersListView.setAdapter(adapter)

        // Pull-to-refresh is on, but overscroll bounce and drag are off; the Lottie header
        // animates while loading.
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableOverScrollDrag(false)
        refreshLayout.setRefreshHeader(LottiePullRefreshHeader(context))
        // The refresh animation is stopped by hideTipsDialog, which refreshView calls once data
        // arrives.
        refreshLayout.setOnRefreshListener {
            //服务号的订阅列表，需要先关闭顶部搜索。
            closeSearch()
            serviceBean!!.loadService()
        }
        // The empty-state layout is bound to the adapter, and refreshView also sets its visibility
        // directly from adapter.count.
        val layout = findViewById<McEmptyLayout>(R.id.empty_layout)
        layout.bindAdapter(adapter)
        // Starts the first load; the list fills when a subscription event comes back.
        handlerData()
    }


    private fun toAddServiceNoPage() {
        // 跳转到添加服务号页面
        Analytics2.track("contacts_enter_subscription_addServiceAccount", null)
        startActivity(Intent(this, ServiceAddActivity::class.java))
    }

    private fun filterServiceNo(key: String) {
        //服务号过滤
        adapter.filter(key)
        refreshFooter()
    }

    /**
     * Also ends any pull-refresh or load-more animation after a 500 ms delay, so every data
     * refresh stops the spinner.
     */
    override fun hideTipsDialog() {
        super.hideTipsDialog()
        refreshLayout.finishRefresh(500)
        refreshLayout.finishLoadMore(500)
    }

    /**
     * Always hides the footer, whatever the list holds.
     */
    private fun refreshFooter() {
        footer_tv?.visibility = View.GONE
    }

    @SuppressLint("CheckResult")
    private fun handleDataLocal() {
        // The list is cleared first, on the UI thread.
        runOnUiThread { adapter.clearData() }
        // With no subscribeOn, this callable runs on the subscribing thread: the EventBus
        // background thread when called from onEvent. observeOn(io) moves only the later steps,
        // and the last observeOn brings delivery to the main thread.
        Observable.fromCallable {
            //对服务号列表进行排序
            return@fromCallable ServiceDao(this@ServiceGroupActivity).subscribedServices.run {
                // sortWith sorts the DAO's list in place, and that same list is passed on; a list
                // of zero or one entry is left as it is.
                if (size > 1) sortWith(BusinessTypeComparator())
                this
            }
        }.observeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { services ->
                    refreshView(services)
                }, ErrorConsumer)
    }


    private fun handlerData() {
        serviceBean!!.loadService()
    }

    /**
     * When called on the main thread, as both callers here are, runOnUiThread runs the block at
     * once. hideTipsDialog above stops the pull-refresh animation.
     */
    private fun refreshView(services: Collection<ServiceInfo>) {
        hideTipsDialog()
        runOnUiThread {
            adapter.setData(services)
            adapter.notifyDataSetChanged()
            refreshFooter()
            // With no rows, the empty-state view is shown in place of the list.
            if (adapter.count <= 0) {
                findViewById<McEmptyLayout>(R.id.empty_layout)?.visibility = View.VISIBLE
            } else {
                findViewById<McEmptyLayout>(R.id.empty_layout)?.visibility = View.GONE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // With the extra false the menu stays empty; returning true still lets the options menu be
        // displayed.
        if (intent.getBooleanExtra(EXTRA_ENABLE_SUBSCRIPT, true)) {
            menuInflater.inflate(R.menu.service_add, menu)
        }
        return true
    }

    /**
     * BACKGROUND delivery means posts from the main thread arrive on an EventBus worker thread, so
     * the DAO query in handleDataLocal runs off the main thread. ADD starts a fresh load; REFRESH
     * and DELETE reread local data. Any other action, or a null action, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: ServiceSubscribeChangeEvent) {
        event.action?.run {
            when (this) {
                ServiceSubscribeChangeEvent.Action.ADD -> {
                    handlerData()
                }
                ServiceSubscribeChangeEvent.Action.REFRESH, ServiceSubscribeChangeEvent.Action.DELETE -> {
                    //取消订阅服务号后的通知，需要重新查询本地的订阅数据。
                    handleDataLocal()
                }
                else -> {
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        //服务号添加页面跳转
        if (id == R.id.add) {
            toAddServiceNoPage()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun closeSearch() {
        // Hides the keyboard, drops focus, hides and empties the box, and resets the filter at
        // once rather than waiting for the debounce.
        KeyboardUtils.hideSoftInput(this)
        headerView!!.clearFocus()
        et_search!!.visibility = View.GONE
        et_search!!.setText("")
        filterServiceNo("")
    }

    override fun onPause() {
        super.onPause()
        // Keeps the keyboard from staying up once the screen loses the foreground.
        KeyboardUtils.hideSoftInput(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubscribeRefreshFailEvent) {
        // The list is emptied, which also stops the refresh animation and shows the empty-state
        // view.
        hideTipsDialog()
        refreshView(emptyList())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServiceDisableEvent) {
        // A linear search by sid through the adapter's rows. When no row matches, index stays -1
        // and that value is passed to updateItem.
        var index = -1
        val data = adapter.getData()
        val size = data.size
        val sid = event.serviceInfo.sid
        for (i in 0 until size) {
            val info = data[i] as ServiceInfo
            if (sid == info.sid) {
                index = i
                break
            }
        }
        adapter.updateItem(index)
        adapter.notifyDataSetChanged()
    }

    override fun afterCreateView(view: View?) {
        // Each created view is handed to Emojix.wrapView.
        Emojix.wrapView(view)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
