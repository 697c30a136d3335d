/*
 * Shows the user's favorites as FavoritesListFragment pages in a tabbed ViewPager, in either a
 * browse mode or a search mode chosen by the EXTRA_SEARCH extra. The search button starts a second
 * instance of this activity from a copy of the current intent with EXTRA_SEARCH set, so search
 * mode always runs on top of a browse instance. In search mode, debounced text is passed to the
 * current page's fragment and saved at the front of a per-user history list. That list is stored
 * as JSON in preferences and drawn as chips. Chat mode shows a single untabbed, locked page unless
 * searching, and enableSelect toggles the same views while a page is selecting.
 */
package com.drarezo.favorites

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding2.widget.RxTextView
import com.drarezo.util.KeyboardUtils
import com.branoro.ConnectApplication
import com.branoro.activity.McBaseActivity
import com.branoro.bean.PreferencesBean
import com.branoro.commonui.widget.McSearchView
import com.mobile.boe.R
import analytics.event.report.Analytics
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.p_favorites_activity_category.*
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 我的收藏
 */
class FavoritesActivity : McBaseActivity(), Selectable {

    private lateinit var mAdapter: FavoritesPagerAdapter

    /**
     * Latest debounced search text, kept untrimmed, so a page selected later can repeat the same
     * search.
     */
    private var mKeyword: String? = null

    /**
     * Most recent keyword first, at most MAX_HISTORY_COUNT entries; it is replaced by the stored
     * list in getSearchHistory and by an empty list in clearHistory.
     */
    private var mHistory: MutableList<String>? = ArrayList()

    //从群聊天过来
    var forChat = false


    /**
     * The transition names are given to the search view, tabs and app bar in onCreate so that the
     * browse and search instances can share them during the switch.
     */
    companion object {
        //搜索过渡动画
        const val TRANSITION_SEARCH = "search"
        const val TRANSITION_TAB = "tab"
        const val TRANSITION_APPBAR = "appbar"

        /**
         * Same text as TRANSITION_SEARCH but used only as an intent extra key.
         */
        const val EXTRA_SEARCH = "search"
        //从群聊天过来
        const val EXTRA_FOR_CHAT = "useForChat"

        //历史记录最大显示数量
        const val MAX_HISTORY_COUNT = 20

        fun start(context: Context) {
            val starter = Intent(context, FavoritesActivity::class.java)
            context.startActivity(starter)
        }

        /**
         * Copies the caller's intent so that its extras reach this screen, then points it here and
         * marks chat mode.
         */
        fun startForChat(context: Context, intent: Intent) {

            Analytics.onEvent("message_enter_messageMenu_favourites", null)
            val starter = Intent(intent)
            starter.component = ComponentName(context, FavoritesActivity::class.java)
            starter.putExtra(EXTRA_FOR_CHAT, true
            )
            context.startActivity(starter)
        }

        //通过搜索按钮打开搜索
        fun search(context: FavoritesActivity) {
            // Copying the current intent keeps the chat extras, and EXTRA_FOR_CHAT is put again
            // from the current value.
            val intent = Intent(context.intent)
            intent.component = ComponentName(context, FavoritesActivity::class.java)
            intent.putExtra(EXTRA_SEARCH, true)
            intent.putExtra(EXTRA_FOR_CHAT, context.intent.getBooleanExtra(EXTRA_FOR_CHAT, false))
            context.startActivity(intent)
            // Zoom-in entry for the search instance; finish() drops the exit animation for that
            // same instance.
            @Suppress("DEPRECATION")
            context.overridePendingTransition(com.galmelix.base.R.anim.activity_zoom_enter, com.galmelix.base.R.anim.activity_fade_out)
        }

    }

    override fun finish() {
        super.finish()
        if (intent.getBooleanExtra(EXTRA_SEARCH, false)) {
            overridePendingTransition(0, 0)
        }
    }

    override fun getToolbarId(): Int {
        return com.branoro.wrap.R.id.toolbar
    }

    /**
     * Besides choosing the title, this is the only place forChat is set, and onCreate reads it
     * after super.onCreate to choose the adapter, tab visibility and lock.
     */
    override fun getActionBarTitle(): Int {
        forChat = intent.getBooleanExtra(EXTRA_FOR_CHAT, false)
        if (forChat) {
            return R.string.p_favorites_select_title
        }
        return R.string.p_favorites_title
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_favorites_activity_category)

        ViewCompat.setTransitionName(searchView, TRANSITION_SEARCH)
        ViewCompat.setTransitionName(tab_layout, TRANSITION_TAB)
        ViewCompat.setTransitionName(appbar, TRANSITION_APPBAR)

        tab_layout.setupWithViewPager(viewpager)
        // The first colour is for unselected tabs and the second for the selected tab.
        tab_layout.setTabTextColors(
            ContextCompat.getColor(this, com.galmelix.base.R.color.M08),
            ContextCompat.getColor(this, com.galmelix.base.R.color.A06)
        )

        val search = intent.getBooleanExtra(EXTRA_SEARCH, false)

        // Chat mode outside search keeps only the first page, so getCount is forced to 1 while the
        // rest of the adapter is unchanged.
        val adapter = if (forChat && !search) {
            //从群会话页面启动时只显示一页
            //从搜索启动时显示所有分类
            object : FavoritesPagerAdapter(this) {
                override fun getCount(): Int {
                    return 1
                }
            }
        } else {
            FavoritesPagerAdapter(this)
        }
        mAdapter = adapter
        viewpager.adapter = adapter
        // The tabs were linked before the adapter was set and are rebuilt when it changes, so
        // tabCount equals the page count (1 in chat browse mode) and every page stays alive.
        viewpager.offscreenPageLimit = tab_layout.tabCount

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Repeats the current search on the newly shown page when the keyword is not blank;
            // every page is expected to be a FavoritesListFragment.
            override fun onPageSelected(position: Int) {
                val keyword = mKeyword?.trim()
                if (!TextUtils.isEmpty(keyword)) {
                    (adapter.getItem(position) as FavoritesListFragment).search(mKeyword)
                }
            }

        })
        if (search) {
            toolbar?.visibility = View.GONE
            searchView.setInputEnable(true)
            searchView.showCancelButton(true)
            searchView.setOnCancelListener(object : McSearchView.OnCancelListener {
                override fun onCancel(v: View?) {
                    onBackPressed()
                }
            })
            // Typing "ab" quickly gives one emission of "ab" 500 ms after the last key; the
            // subscription is bound to the lifecycle and handled on the main thread.
            RxTextView
                .textChanges(searchView.editText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<CharSequence> {

                    override fun accept(text: CharSequence?) {
                        mKeyword = text.toString()
                        // Whitespace-only input such as "  " counts as empty, so the history is
                        // shown and the pager stays hidden without losing its layout space.
                        if (text.isNullOrEmpty() || TextUtils.isEmpty(mKeyword?.trim())) {
                            history_layout.visibility = View.VISIBLE
                            viewpager.visibility = View.INVISIBLE
                        } else {
                            history_layout.visibility = View.GONE
                            viewpager.visibility = View.VISIBLE
                            // The untrimmed keyword goes into the history and is then searched on
                            // the current page.
                            mKeyword?.let { addHistory(it) }
                            (adapter.getItem(viewpager.currentItem) as FavoritesListFragment).search(
                                mKeyword
                            )
                        }
                    }

                })

            //使用idle handler延时加载搜索框
            Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
                // Runs once, when the main queue first goes idle, clicking the label that opens
                // the input; returning false removes the handler.
                override fun queueIdle(): Boolean {
                    searchView.findViewById<View>(com.branoro.wrap.R.id.search_bar_label).performClick()
                    return false
                }
            })

            getSearchHistory()
            //非手动输入则显示历史数据
            history_layout.visibility = if (searchView.editText.length() == 0) View.VISIBLE else View.GONE
            // Text already present in the box shows results at once instead of the history.
            viewpager.visibility = if (searchView.editText.length() == 0) View.INVISIBLE else View.VISIBLE
            icon_description.setOnClickListener {
                clearHistory()
            }
        } else {
            // Browse mode only opens the search instance.
            searchView.setOnClickListener {
                search(
                    this@FavoritesActivity
                )
            }
        }
        if (forChat && !search) {
            tab_layout.visibility = View.GONE
        } else {
            tab_layout.visibility = View.VISIBLE
        }
        // Paging is locked exactly when the tabs are hidden, so a hidden tab strip cannot be
        // bypassed by swiping.
        viewpager.setLocked(tab_layout.visibility == View.GONE)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onBackPressed() {
        // Clearing the text first means the debounced listener will not search again while the
        // screen closes.
        searchView.editText.setText(null)
        KeyboardUtils.hideSoftInput(activity)
        super.onBackPressed()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    /**
     * 过滤重复，添加到第一，超过最大保留显示数量则删除最后一个
     */
    private fun addHistory(keyword: String) {
        // Moves a repeated keyword to the front, so [a, b, c] plus b gives [b, a, c]; the 21st
        // entry (index 20, the oldest) is dropped.
        mHistory?.remove(keyword)
        mHistory?.add(0, keyword)
        if ((mHistory?.size ?: 0) > MAX_HISTORY_COUNT) {
            mHistory?.removeAt(MAX_HISTORY_COUNT)
        }
        // Saved as JSON under the key user_search_history in the preferences of
        // appContext.lastUid.
        PreferencesBean.getInstance()
                .getUserPreferences(appContext.lastUid)
                .edit()
                .putString("user_search_history", Gson().toJson(mHistory))
                .apply()
        refreshHistoryUI()
    }

    private fun clearHistory() {
        mHistory = ArrayList()
        refreshHistoryUI()
        // An empty string is read back by getSearchHistory as no stored history.
        PreferencesBean.getInstance()
                .getUserPreferences(appContext.lastUid)
                .edit()
                .putString("user_search_history", "")
                .apply()
    }

    /**
     * Reuses chip TextViews by index and creates only the missing ones with SearchChipStyle.
     */
    private fun fillFlexLayout() {
        if (mHistory.isNullOrEmpty()) {
            history_list.removeAllViews()
        } else {
            val count = mHistory!!.size
            for (i in 0 until count) {
                var textView: TextView? = history_list.getChildAt(i) as TextView?
                if (textView == null) {
                    textView =
                        TextView(ContextThemeWrapper(context, R.style.SearchChipStyle)); history_list.addView(
                            textView
                        )
                }
                textView.text = mHistory?.get(i)
                // Tapping a chip fills the box, moves the cursor to the end and moves the keyword
                // to the front; the new text then also passes through the debounced listener.
                textView.setOnClickListener { v ->
                    val text = (v as TextView).text
                    searchView.editText.setText(text)
                    searchView.editText.setSelection(text.length)
                    addHistory(text.toString())
                }
            }
        }
    }

    private fun getSearchHistory() {
        // Reads preferences only when the in-memory list is null or empty, parsing on the io
        // thread and redrawing on the main thread.
        val observable = Observable.just(mHistory)
            .doOnNext { raw ->
                if (raw == null || raw.isEmpty()) {
                    val string = PreferencesBean.getInstance()
                        .getUserPreferences(ConnectApplication.getInstance().lastUid)
                        .getString("user_search_history", null)
                    // With nothing stored, mHistory stays as it was and the UI is still refreshed.
                    if (TextUtils.isEmpty(string)) {
                        return@doOnNext
                    }
                    mHistory = Gson().fromJson(string, object : TypeToken<List<String>?>() {}.type)
                }
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
        observable.subscribe({
            refreshHistoryUI()
        }, {
        })
    }

    /**
     * Draws the chips, then sets the label and history_group visibility through a ConstraintSet,
     * with null and empty histories handled the same way.
     */
    private fun refreshHistoryUI() {
        fillFlexLayout()
        val set = androidx.constraintlayout.widget.ConstraintSet()
        set.clone(history_layout)
        set.setVisibility(R.id.history_group, View.VISIBLE)
        if (mHistory != null) {
            if (mHistory!!.isNotEmpty()) {
                label.setText(R.string.p_search_history)
                set.setVisibility(R.id.history_group, View.VISIBLE)
            } else {
                label.setText(R.string.p_search_no_search_history)
                set.setVisibility(R.id.history_group, View.GONE)
            }
        } else {
            label.setText(R.string.p_search_no_search_history)
            set.setVisibility(R.id.history_group, View.GONE)
        }
        // The delayed transition animates the change that applyTo makes on the next frame.
        androidx.transition.TransitionManager.beginDelayedTransition(history_layout)
        set.applyTo(history_layout)
    }

    /**
     * While selecting, the tabs and search view are hidden and paging is locked. After selection
     * ends, the tabs come back unless this is chat browse mode, where they stay hidden as onCreate
     * left them.
     */
    override fun enableSelect(enable: Boolean) {
        val tabsHidden = forChat && !intent.getBooleanExtra(EXTRA_SEARCH, false)
        tab_layout.visibility = if (enable || tabsHidden) View.GONE else View.VISIBLE
        viewpager.setLocked(tab_layout.visibility == View.GONE)
        searchView.visibility = if (enable) View.GONE else View.VISIBLE
    }

}
