/*
 * Runs the search screen for group apps: start() launches it with a session id, an edit flag and
 * two app lists, and onCreate reads these back and wires the search field, result list and history
 * chips. An IME search action or a history-chip tap records the term and runs search(), which
 * filters a merged list of the added and all apps (deduplicated) off the main thread and shows the
 * matches. Search history lives in memory as a most-recent-first list and is mirrored as JSON in
 * per-user preferences. A SearchAddEvent delivered on the main thread appends the app to the added
 * list and saves that whole list through GroupAppBean.save.
 */
package com.drarezo.session.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.session.adapter.GroupAppAdapter
import com.drarezo.session.bean.GroupAppBean
import com.drarezo.util.KeyboardUtils
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.activity.McBaseActivity
import com.branoro.bean.PreferencesBean
import com.branoro.commonui.widget.McSearchView
import com.branoro.map.sdk.model.GroupAppInfo
import com.branoro.utils.AppUtil
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import com.jakewharton.rxbinding3.widget.afterTextChangeEvents

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.mobile.boe.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class GroupAppSearchActivity :  McBaseActivity() {

    companion object {
        /**
         * Cap on stored history entries; once an insert makes the list 21 long, addHistory drops
         * the entry at index 20, which is the oldest.
         */
        const val MAX_HISTORY_COUNT = 20

        /**
         * Enforced on the search field as an InputFilter.LengthFilter, and also used to clamp the
         * cursor when a history chip fills the field.
         */
        const val MAX_KEYWORD_LENGTH = 50

        /**
         * Builds the intent on the main thread from the application context, which is not an
         * Activity, so FLAG_ACTIVITY_NEW_TASK is set; the extra keys must match the ones onCreate
         * reads.
         */
        fun start(sid: String?, isEditMode: Boolean, addedData: ArrayList<GroupAppInfo>, allData: ArrayList<GroupAppInfo>) {
            Observable.just(true).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        val application = ConnectApplication.getInstance()
                        val intent = Intent(application, GroupAppSearchActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.putExtra("sid", sid)
                        intent.putExtra("isEditMode", isEditMode)
                        intent.putParcelableArrayListExtra("extra_search_add_data", addedData)
                        intent.putParcelableArrayListExtra("extra_search_all_data", allData)
                        application.startActivity(intent)
                    }.subscribe();
        }
    }

    /**
     * Index 0 is the newest term; every change is written back to preferences under
     * "group_app_search_history".
     */
    val history = mutableListOf<String>()

    private var keyword: String? = null

    lateinit var searchAdapter: GroupAppAdapter
    var isEdit = false

    /**
     * Element type is nullable so add() can append an info that may be null; getSearchData and add
     * skip null entries.
     */
    lateinit var addedData: ArrayList<GroupAppInfo?>
    lateinit var allData: ArrayList<GroupAppInfo>

    /**
     * Empty when the intent has no "sid" extra; passed to the adapter, to GroupAppBean binding and
     * to save.
     */
    var sid = ""

    /**
     * Each of these getters calls findViewById on every access rather than caching the view.
     */
    private val searchView: McSearchView
        get() = findViewById(com.branoro.connect.R.id.search_view)

    private val extLayout: NestedScrollView
        get() = findViewById(com.branoro.connect.R.id.ext_layout)

    private val emptyView: TextView
        get() = findViewById(com.branoro.connect.R.id.empty_view)

    private val allList: RecyclerView
        get() = findViewById(com.branoro.connect.R.id.all_list)

    private val label: TextView
        get() = findViewById(com.branoro.connect.R.id.label)

    private val icon: AppCompatImageView
        get() = findViewById(com.branoro.connect.R.id.icon)

    private val iconDescription: TextView
        get() = findViewById(com.branoro.connect.R.id.icon_description)

    private val historyLayout: ConstraintLayout
        get() = findViewById(com.branoro.connect.R.id.history_layout)

    private val historyList: FlexboxLayout
        get() = findViewById(com.branoro.connect.R.id.history_list)

    override fun hasActionbar(): Boolean = false

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = super.onKeyDown(keyCode, event)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_app_search)
        searchView.setInputEnable(true)
        searchView.showCancelButton(true)
        searchView.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_KEYWORD_LENGTH))
        searchView.setOnCancelListener { onBackPressed() }
        // Clearing the field brings back the history area (extLayout) and hides the no-result
        // text; non-empty text leaves result visibility to search().
        searchView.editText.afterTextChangeEvents()
                .subscribe {
                    val isEmpty = it.view.length() == 0
                    extLayout.isVisible = isEmpty
                    if (isEmpty) {
                        emptyView.visibility = View.GONE
                    }
                    keyword = it.editable.toString()
                }

        // Only the IME search action with non-empty text is consumed; the term is added to history
        // before searching, so it is kept even if the search fails, and any other action returns
        // false for default handling.
        searchView.editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && v.text.isNotEmpty()) {
                addHistory()
                KeyboardUtils.hideSoftInput(v)
                search(v.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        sid = intent.getStringExtra("sid") ?: ""
        isEdit = intent.getBooleanExtra("isEditMode", false)
        // Missing list extras become empty lists, so the lateinit fields are set before search()
        // or add() can read them.
        addedData = intent.getParcelableArrayListExtra<GroupAppInfo>("extra_search_add_data") ?: arrayListOf()
        allData = intent.getParcelableArrayListExtra<GroupAppInfo>("extra_search_all_data") ?: arrayListOf()
        searchAdapter = GroupAppAdapter(this, 7, sid, isEdit)
        allList.layoutManager = LinearLayoutManager(this)
        allList.adapter = searchAdapter
        allList.isNestedScrollingEnabled = false

        searchAdapter.refresh(null)

        label.text = getString(R.string.p_search_history)
        icon.setOnClickListener { clearHistory() }
        iconDescription.setOnClickListener { clearHistory() }

        // History loads asynchronously; chips appear once loading finishes on the main thread.
        getSearchHistory()

        GroupAppBean.create(GroupAppBean.From.SEARCH_PAGE).sid(sid).bind(this)
    }

    /**
     * Matching runs on AppUtil.chatPool() and the result returns on the main thread;
     * bindToLifecycle ties the subscription to the activity lifecycle. A null or empty result
     * hides the list and shows emptyView, while an error only hides emptyView and logs, leaving
     * the previous list in place.
     */
    private fun search(keyword: String) {
        Observable.just(keyword).map {
            GroupAppBean.search(keyword, getSearchData())
        }.compose(bindToLifecycle())
                .subscribeOn(AppUtil.chatPool())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    allList.isGone = it.isNullOrEmpty()
                    if (!it.isNullOrEmpty()) {
                        searchAdapter.refresh(it)

                        emptyView.visibility = View.GONE
                    } else {
                        emptyView.visibility = View.VISIBLE
                    }
                }, {
                    emptyView.visibility = View.GONE
                    MLog.e(it)
                })
    }

    /**
     * Clears memory, the chips and the stored entry, so the next getSearchHistory finds nothing to
     * parse.
     */
    private fun clearHistory() {
        history.clear()
        this.refreshHistoryUI()
        PreferencesBean.getInstance().getUserPreferences(appContext.lastUid).edit().putString("group_app_search_history",
                "").apply()
    }

    /**
     * Removing before inserting moves an existing term to the front instead of duplicating it:
     * history [a, b, c] with value b becomes [b, a, c]. The whole list is then re-serialized with
     * Gson and stored.
     */
    private fun addHistory() {
        val editText = searchView.editText
        val value = editText.text.toString()
        history.remove(value)
        history.add(0, value)
        if (history.size > MAX_HISTORY_COUNT) {
            history.removeAt(MAX_HISTORY_COUNT)
        }

        PreferencesBean.getInstance().getUserPreferences(appContext.lastUid).edit()
                .putString("group_app_search_history",
                        NBSGsonInstrumentation.toJson(Gson(), history))
                .apply()
        this.refreshHistoryUI()
    }

    /**
     * Preferences are read on an io thread only when the in-memory list is empty, so history is
     * added to off the main thread and refreshHistoryUI runs afterwards on the main thread.
     */
    private fun getSearchHistory() {
        Observable.just(history.isEmpty()).doOnNext { empty ->
            if (empty) {
                val string = PreferencesBean.getInstance().getUserPreferences(ConnectApplication.getInstance().lastUid).getString(
                        "group_app_search_history", null)
                if (!TextUtils.isEmpty(string)) {
                    val fromJson = NBSGsonInstrumentation.fromJson<List<String>>(Gson(), string, object : TypeToken<List<String>>() {

                    }.getType())
                    if (!fromJson.isNullOrEmpty()) {
                        history.addAll(fromJson)
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : McObserver<Boolean>(context) {
                    override fun onFailed(e: Throwable) {
                        MLog.e(e)
                    }

                    // Runs after every successful load, including when nothing was stored, so the
                    // "no history" label is set.
                    override fun onSuccess(result: Boolean?) {
                        refreshHistoryUI()
                    }

                    // Failures are only logged, never reported
                    override fun report(context: Context, e: Throwable) {
                    }

                })
    }

    /**
     * Rebuilds the chips first, then toggles history_group through a ConstraintSet applied inside
     * a delayed transition so the change animates; the label switches to the no-history text when
     * the list is empty.
     */
    private fun refreshHistoryUI() {
        fillFlexLayout()
        val constraintSet = ConstraintSet()
        constraintSet.clone(historyLayout)
        constraintSet.setVisibility(R.id.history_group, View.VISIBLE)
        if (history.isEmpty()) {
            label.text = context.getString(R.string.p_search_no_search_history)
            constraintSet.setVisibility(R.id.history_group, View.GONE)
        } else {
            label.text = context.getString(R.string.p_search_history)
            constraintSet.setVisibility(R.id.history_group, View.VISIBLE)
        }
        TransitionManager.beginDelayedTransition(historyLayout)
        constraintSet.applyTo(historyLayout)
    }

    /**
     * Reuses existing chip views by child index and creates a styled TextView only where none
     * exists yet; only an empty history removes all children.
     */
    private fun fillFlexLayout() {
        if (history.isNotEmpty()) {
            for (index in history.indices) {
                var textView = historyList.getChildAt(index) as TextView?
                if (textView == null) {
                    textView = TextView(ContextThemeWrapper(context, R.style.SearchChipStyle))
                    historyList.addView(textView)
                }
                textView.text = history[index]
                // A chip tap copies its text into the field, searches, then calls addHistory,
                // which reads that same field text and moves the term to the front.
                textView.setOnClickListener {
                    KeyboardUtils.hideSoftInput(activity)
                    val content = (it as TextView).text
                    searchView.editText.setText(content)
                    // The length filter may shorten the text set into the field, so the cursor
                    // position is clamped to at most 50 to stay within it.
                    searchView.editText.setSelection(content.length.coerceAtMost(MAX_KEYWORD_LENGTH))
                    search(content.toString())
                    addHistory()
                }
            }
        } else {
            historyList.removeAllViews()
        }
    }

    /**
     * Added apps come first, so when both lists hold the same widgetId the added entry wins; null
     * entries and null widgetIds are dropped. Example: added [A(w1)] and all [A2(w1), B(w2)] give
     * [A, B].
     */
    private fun getSearchData(): MutableList<GroupAppInfo> {
        val result = mutableListOf<GroupAppInfo>()
        val allAppInfos = mutableListOf<GroupAppInfo?>()
        allAppInfos.addAll(addedData)
        allAppInfos.addAll(allData)
        val keySet = HashSet<String>()
        allAppInfos.forEach {
            if (it != null) {
                val widgetId = it.widgetId
                if (widgetId != null && !keySet.contains(widgetId)) {
                    result.add(it)
                    keySet.add(widgetId)
                }
            }
        }
        return result
    }

    /**
     * Delivered on the main thread because add() touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppAdapter.Companion.SearchAddEvent) {
        add(event.info)
    }

    /**
     * Appends info only when no added entry has the same id, then saves every non-null added
     * entry. On success the info is flagged added, the list is redrawn and the group-app page is
     * refreshed; a failed result shows its message and an error shows a network toast. The dialog
     * is closed in every outcome.
     */
    private fun add(info: GroupAppInfo?) {
        showLoading(false)
        val uparseData = arrayListOf<GroupAppInfo>()
        if (addedData.find { info?.id == it?.id } == null) {
            addedData.add(info)
        }
        for (data in addedData) {
            if (data != null) {
                uparseData.add(data)
            }
        }
        // When every added entry is null there is nothing to save, so only the dialog is closed.
        if (!uparseData.isEmpty()) {
            GroupAppBean.save(context, sid, uparseData).doOnSubscribe {
                showLoading(false)
            }.subscribe({
                hideTipsDialog()
                if (it.isSuccess) {
                    info?.added = true
                    searchAdapter.notifyDataSetChanged()
                    GroupAppBean.refreshInGroupAppPage(context, sid)
                } else {
                    ToastUtils.showShort(context, it.msg)
                }
            }, {
                hideTipsDialog()
                ToastUtils.showShort(context, getString(R.string.p_app_card_net_work_error))
                MLog.e(it)
            })
        } else {
            hideTipsDialog()
        }
    }

}
