/*
 * Shows a workplace page as a row of user tag tabs over a paging view, loading the tags from a
 * remote service and falling back to a local cache. On view creation the fragment checks
 * connectivity, then initData fetches page info and handleData fetches the tags, caching both in
 * ConfigBean; when offline or on failure, loadCache replays the cache. loadData keeps tags,
 * widgetIds, userTagInfoMap and the tab layout in step, while initView builds the pager only once
 * the first RefreshModuleEvent has cleared isFirstLoadData. Results from the tag edit screen come
 * back through onActivityResult and feed initData again.
 */
package com.drarezo.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.lifecycle.Lifecycle

import com.drarezo.http.rx.ResultTransformer

import com.google.gson.Gson
import com.drarezo.app.activity.TagEditActivityCustom
import com.drarezo.app.adapter.WorkplaceFragmentItemAdapter
import com.drarezo.app.utlis.FragmentUtils
import com.drarezo.app.utlis.GestureListenerUtils
import com.drarezo.app.utlis.TabAnimator
import com.drarezo.log.MLog
import com.drarezo.search.V5SearchActivity
import com.drarezo.util.NetworkUtils
import com.drarezo.widget.McViewPager
import com.branoro.ConnectApplication
import com.branoro.bean.ConfigBean
import com.branoro.commonui.widget.ExtendTabLayout
import com.branoro.events.ConnectionChangeEvent
import com.branoro.fragment.McLazyFragment
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.event.MdEvent
import com.branoro.map.sdk.model.UserTagInfo
import com.mobile.boe.R

import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Listens on EventBus from onAttach until onDestroy, and also serves as the tab layout's selection
 * listener and a gesture listener.
 */
class WorkplaceFragmentCustom : McLazyFragment(), ExtendTabLayout.TabSelectedListener, GestureListenerUtils.GestureListener {
    /**
     * Suffix of the cache keys "isPageEdit_001" and "userTagInfo_001", and the page code sent with
     * the page info request.
     */
    private val pageCode = "001"
    /**
     * While true, loadData fills the tabs but skips initView; the first RefreshModuleEvent clears
     * it and builds the pager. The reload button sets it back to true.
     */
    private var isFirstLoadData = true
    /**
     * Passed to the edit screen, cleared after each launch and set true again when the edit screen
     * returns card ids.
     */
    var isFirstEditTag = true
    /**
     * Holds NetworkUtils.isConnected, so true means connected; ConnectionChangeEvent sets it true
     * for any type but -1.
     */
    private var netWorkError = true
    private var configId: String? = null
    /**
     * A value of 1 shows the edit button; it is cached as a string under the isPageEdit key.
     */
    private var isPageEdit = 0
    /**
     * Maps tagIdentifier to a position shared by tags, widgetIds and the tab layout; every removal
     * must shift the larger positions down by one to keep all four aligned.
     */
    private val userTagInfoMap: HashMap<String, Int> = HashMap()
    private val tags: ArrayList<UserTagInfo> = ArrayList()
    /**
     * Holds each tag's id at the same position as in tags; sent to the edit screen and used to
     * find the selected tag.
     */
    private val widgetIds: ArrayList<String> = ArrayList()
    private var selectedTagIndex = 0
    private var selectedTagId: String? = null
    /**
     * Last state applied by controllerBottom, so a repeated call with the same state does nothing.
     */
    private var bottomState = true
    /**
     * Created once by initView and then refreshed with setNewData instead of being replaced.
     */
    private var mWorkplaceFragmentNewAdapter: WorkplaceFragmentItemAdapter? = null



    /**
     * Starts two independent loads: the tag data through initData and a module refresh whose event
     * later lets initView build the pager.
     */
    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.doOnViewCreated(view, savedInstanceState)
        checkNetWork()
        requireView().findViewById<TextView>(R.id.app_title_tv)?.apply {
            setOnClickListener {
            }
        }

        // throttleFirst drops clicks within one second of the last accepted one, so the edit
        // screen is not opened twice; its result returns to onActivityResult under request code
        // 144.
        RxView.clicks(requireView().findViewById<ImageView>(R.id.edit_app_img)).throttleFirst(1, TimeUnit.SECONDS).subscribe{
            val intent = Intent(activity, TagEditActivityCustom::class.java)
            intent.putExtra("configId", configId)
            intent.putStringArrayListExtra("widgetIds", widgetIds)
            intent.putExtra("isFirstEditTag", isFirstEditTag)
            // Cleared only after the extra is written, so this launch still carries the earlier
            // value.
            isFirstEditTag = false
            startActivityForResult(intent, 144)
        }
        initData(false)
        // The pager is built on the RefreshModuleEvent that the module list's refresh posts, as the
        // reload button does.
        ModuleBean.getInstance(context).getWidgetsWithCardInfo()
    }

    /**
     * When offline, the cached tags are shown at once, before initData runs.
     */
    @SuppressLint("MissingPermission")
    private fun checkNetWork() {
        netWorkError = NetworkUtils.isConnected(context!!)
        if (!netWorkError) {
           loadCache(false)
        }
    }

    /**
     * Shows the loading text, with the tab row visible only after an edit. Offline goes straight
     * to the cache. A non-success page result loads the cache quietly, while a thrown error loads
     * it with isThrowable true, so an empty cache then shows the server error view.
     */
    private fun initData(isTagEdit: Boolean) {
        requireView().findViewById<TextView>(R.id.loading_tv).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.tab_relative).visibility = if (isTagEdit) View.VISIBLE else View.GONE

        if (!netWorkError){
            loadCache(false)
            return
        }
        MapSDK.provideMapRestClient(context).getPageInfo("5d72148e", pageCode).subscribeOn(Schedulers.io())
                .compose(ResultTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe({ pageInfoResult ->
                    if (pageInfoResult.isSuccess) {
                        val pageInfo = pageInfoResult.data
                        configId = pageInfo.id
                        isPageEdit = pageInfo.isPageEdit
                        // Cached so that loadCache can restore the edit button without a
                        // connection.
                        ConfigBean.getInstance().config("isPageEdit_$pageCode", isPageEdit.toString(), true)
                        if (isPageEdit == 1) {
                            requireView().findViewById<ImageView>(R.id.edit_app_img).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<ImageView>(R.id.edit_app_img).visibility = View.GONE
                        }
                        handleData(isTagEdit)
                    } else {
                        loadCache(false)
                    }
                }) { e ->
                   loadCache(true)
                    MLog.e(e.message)
                }
    }

    /**
     * On success the tag list is cached as JSON and passed on; a non-success result becomes an
     * empty list, which loadData turns into the empty view. doFinally hides the loading text on
     * success, on error and when the ON_DESTROY binding disposes the stream.
     */
    private fun handleData(isTagEdit: Boolean) {
        MapSDK.provideMapRestClient(context).getUserTags(configId).subscribeOn(Schedulers.io())
                .compose(ResultTransformer())
                .flatMap { userTagRresult ->
                    MLog.e(userTagRresult.msg)
                    if (userTagRresult.isSuccess) {
                        ConfigBean.getInstance().config("userTagInfo_$pageCode",
                                Gson().toJson(userTagRresult.data.tags), true)
                        Observable.just(userTagRresult.data.tags)
                    } else {
                        Observable.just(emptyList<UserTagInfo>())
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .doFinally {
                    // Uses view? because disposal can come after the fragment's view is gone.
                    view?.findViewById<TextView>(R.id.loading_tv)?.visibility = View.GONE
                }
                .subscribe({ userTagInfos ->
                    loadData(userTagInfos, isTagEdit, false)
                }) { e ->
                    loadCache(true)
                    MLog.e(e.message)
                }
    }

    /**
     * Parses the cached JSON array on the io thread; a missing or empty string gives an empty
     * list. Since isPageEdit == 1 is passed as isTagEdit, an editable page keeps its current tabs
     * and reconciles them rather than clearing them.
     */
    private fun loadCache(isThrowable: Boolean) {
        Observable.fromCallable {
            val json = ConfigBean.getInstance().get("userTagInfo_$pageCode", "", true)
            ArrayList<UserTagInfo>().apply {
                if (!TextUtils.isEmpty(json)) {
                    val jsonObject = Gson().fromJson(json, Array<UserTagInfo>::class.java)
                    addAll(jsonObject.toList())
                }
            }
        }
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { userTagInfo ->
                    isPageEdit = ConfigBean.getInstance().get("isPageEdit_$pageCode", "0", true).toInt()
                    if (isPageEdit == 1) {
                        requireView().findViewById<ImageView>(R.id.edit_app_img).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<ImageView>(R.id.edit_app_img).visibility = View.GONE
                    }

                    loadData(userTagInfo, isPageEdit == 1, isThrowable)
                }
    }

    /**
     * An empty list picks a view: connected with isThrowable gives the server error (no reload
     * button), connected without it gives the empty view, and offline gives the network error with
     * a reload button. Otherwise the new list is merged into tags, widgetIds, the map and the
     * tabs.
     */
    private fun loadData(userTagInfos: List<UserTagInfo>?, isTagEdit: Boolean, isThrowable: Boolean) {
        if (userTagInfos.isNullOrEmpty()) {
            if (netWorkError) {
                if (isThrowable) {
                    networkErrorView(R.string.p_app_tag_server_error, R.drawable.p_app_server_error)
                } else {
                     emptyView(true)
                }
            } else {
                networkErrorView(R.string.p_app_tag_network_error, R.drawable.p_app_network_error)
            }
            return
        }
        // Without an edit, everything is cleared and rebuilt from the new list.
        if (!isTagEdit) {
            requireView().findViewById<ExtendTabLayout>(R.id.tab_layout).removeAllTabs()
            tags.clear()
            widgetIds.clear()
            userTagInfoMap.clear()
        }

        // Drops tags that are no longer in the new list. For example, with map {a:0, b:1, c:2} and
        // a list lacking b, position 1 is removed from tags, widgetIds and the tabs, and c moves
        // to 1.
        if (userTagInfoMap.isNotEmpty()) {
            val needDeleteKeys = mutableListOf<String>().apply {
                addAll(userTagInfoMap.keys)
            }
            userTagInfos.map {
                needDeleteKeys.remove(it.tagIdentifier)
            }
            if (needDeleteKeys.isNotEmpty()) {
                needDeleteKeys.map { key ->
                    userTagInfoMap[key]?.let {
                        tags.removeAt(it)
                        widgetIds.removeAt(it)
                        userTagInfoMap.remove(key)
                        // Shifts the later positions so that the map still matches the list
                        // indexes after the removal.
                        userTagInfoMap.entries.forEach { e -> if (e.value > it) e.setValue(e.value - 1) }
                        requireView().findViewById<ExtendTabLayout>(R.id.tab_layout).removeTabAt(it)
                        if (TextUtils.equals(selectedTagId, key)) {
                            // If the removed tag was the selected one, the pager goes back to the
                            // first page.
                            requireView().findViewById<McViewPager>(R.id.viewpager).setCurrentItem(0)
                        }
                    }
                }
            }
        }

        // showType is 0 for tagType 0, 1 for platform 4, and 2 otherwise, in which case showUrl
        // takes foreignUrl.
        userTagInfos.forEachIndexed { index, userTagInfo ->
            if (userTagInfo.tagType == 0) {
                userTagInfo.showType = 0
            } else if (userTagInfo.platform == 4) {
                userTagInfo.showType = 1
            } else {
                userTagInfo.showType = 2
                userTagInfo.showUrl = userTagInfo.foreignUrl
            }
            // A tag that is already shown is moved to its new position instead of being added again
            if (userTagInfoMap.containsKey(userTagInfo.tagIdentifier) && isTagEdit) {
                // The position is looked up by id in widgetIds, while the map itself is keyed by
                // tagIdentifier.
                val tagIndex = widgetIds.indexOf(userTagInfo.id)

                if (tagIndex != index) {
                    if (tagIndex != -1) {
                        val tab = requireView().findViewById<ExtendTabLayout>(R.id.tab_layout)
                        tab.setScrollPosition(tagIndex,index.toFloat(),true)
                        // Swapping both lists together keeps them aligned; for example, a tag
                        // found at 2 that now belongs at 0 trades places with the tag at 0.
                        Collections.swap(tags, tagIndex, index)
                        Collections.swap(widgetIds, tagIndex, index)
                    }
                    // The map takes the new index even when the id was not found in widgetIds.
                    userTagInfoMap[userTagInfo.tagIdentifier] = index
                }

            } else {
                // A new tag is appended to the lists, but its tab is inserted at index in the tab
                // layout.
                userTagInfoMap[userTagInfo.tagIdentifier] = index
                widgetIds.add(userTagInfo.id)
                tags.add(userTagInfo)
                requireView().findViewById<ExtendTabLayout>(R.id.tab_layout).newTab().also {
                    it.text = userTagInfo.name.trim()
                    requireView().findViewById<ExtendTabLayout>(R.id.tab_layout).addTab(it, index)
                }
            }
            MLog.i(Gson().toJson(tags).toString())
        }
        // Before the first RefreshModuleEvent, onEvent builds the view from tags instead.
        if (!isFirstLoadData) {
            initView(tags)
        }
    }
    /**
     * Runs on the UI thread through the activity, so nothing happens without one. It hides the
     * pager, shows the error tip and puts in one selected placeholder tab with the loading text.
     * Reload while connected resets isFirstLoadData and asks ModuleBean to refresh, so the next
     * RefreshModuleEvent rebuilds from tags; offline it replays the cache.
     */
    private fun networkErrorView(errorMsgId: Int, drawableResId: Int) {
            activity?.runOnUiThread {
                unRegisterTouchListener()
                requireView().findViewById<McViewPager>(R.id.viewpager).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.tag_empty_tip).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.card_relative_layout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.card_btn_linear).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tag_reload_tv).apply {
                    visibility = if (errorMsgId == R.string.p_app_tag_server_error) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                requireView().findViewById<TextView>(R.id.loading_tv).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tag_reload_tv).setOnClickListener {
                    requireView().findViewById<LinearLayout>(R.id.tag_empty_tip).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.card_relative_layout).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tag_reload_tv).visibility = View.GONE
                    if (netWorkError) {
                        isFirstLoadData = true
                        ModuleBean.getInstance(context).getWidgetsWithCardInfo()
                    } else
                        loadCache(false)

                }
                requireView().findViewById<TextView>(R.id.tips_tv).text = getString(errorMsgId)
                requireView().findViewById<ImageView>(R.id.tag_tips_img).setImageResource(drawableResId)
                requireView().findViewById<ExtendTabLayout>(R.id.tab_layout).removeAllTabs()
                requireView().findViewById<ExtendTabLayout>(R.id.tab_layout).run {
                    val tab = newTab()
                    tab.text = getText(R.string.p_app_tag_loading)
                    addTab(tab, 0, true)
                }
        }

    }

    /**
     * Called with true for the empty state and with false by initView, which shows the pager and
     * card layout and hides the tip. In both cases card_btn_linear opens the edit screen under
     * request code 144.
     */
    private fun emptyView(isEmpty: Boolean) {
        requireView().findViewById<TextView>(R.id.loading_tv).visibility = View.GONE
        unRegisterTouchListener()
        requireView().findViewById<TextView>(R.id.tips_tv).text = getText(R.string.p_app_tag_empty_tips)
        requireView().findViewById<ImageView>(R.id.tag_tips_img).setImageResource(R.drawable.p_app_empty_tag_img)
        requireView().findViewById<McViewPager>(R.id.viewpager).visibility = if (isEmpty) View.GONE else View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.card_relative_layout).visibility = if (isEmpty) View.GONE else View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.tag_empty_tip).visibility = if (isEmpty) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.card_btn_linear).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tag_reload_tv).apply { visibility = View.GONE }
        requireView().findViewById<LinearLayout>(R.id.card_btn_linear).setOnClickListener {
            val intent = Intent(activity, TagEditActivityCustom::class.java)
            intent.putExtra("configId", configId)
            intent.putStringArrayListExtra("widgetIds", widgetIds)
            intent.putExtra("isFirstEditTag", isFirstEditTag)
            startActivityForResult(intent, 144)
            isFirstEditTag = false
        }
    }

    /**
     * Clears the old selected tab's view state, locks the pager, then creates or refreshes the
     * adapter and links the tabs to the pager. The selected tag is restored by id; if the id is
     * gone, the selection falls back to index 0 and the first id. The offscreen limit equals the
     * tag count, so every tag page stays alive.
     */
    private fun initView(userTagInfos: List<UserTagInfo>) {

        emptyView(false)

        requireView().findViewById<ExtendTabLayout>(R.id.tab_layout).getTabAt(selectedTagIndex)?.customView?.isSelected = false

        requireView().findViewById<McViewPager>(R.id.viewpager).apply {
            locked = true
        }

        mWorkplaceFragmentNewAdapter.run {
            if (this == null) {
                mWorkplaceFragmentNewAdapter = WorkplaceFragmentItemAdapter(childFragmentManager, requireView().findViewById<McViewPager>(R.id.viewpager), userTagInfos, configId)
                requireView().findViewById<McViewPager>(R.id.viewpager).adapter = mWorkplaceFragmentNewAdapter
            } else {
                this.setNewData(userTagInfos)
            }
        }

        requireView().findViewById<ExtendTabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById<McViewPager>(R.id.viewpager))
        if (!TextUtils.isEmpty(selectedTagId)) {
            val index = if (widgetIds.contains(selectedTagId)) {
                val index = widgetIds.indexOf(selectedTagId)
                requireView().findViewById<McViewPager>(R.id.viewpager).setCurrentItem(index)
                index
            } else 0.apply {
                selectedTagId = widgetIds[0]
            }
            selectedTagIndex = index
        }
        requireView().findViewById<McViewPager>(R.id.viewpager).offscreenPageLimit = userTagInfos.size
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates the view without attaching it, since the fragment machinery attaches it to
        // container.
        return layoutInflater.inflate(R.layout.p_app_workplace_new_card, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears items added by others before inflating, so entries are not duplicated.
        menu.clear()
        inflater.inflate(R.menu.p_contacts_menu_workplace, menu)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_search) {
            // Opens search on tab position 6.
            V5SearchActivity.IntentBuilder(context).tabPosition(6).start()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Registers for events and, after 500 ms on the current thread's looper, asks ModuleBean to
     * refresh using the application context. This is a second refresh request besides the one in
     * doOnViewCreated, and only the first resulting event builds the pager.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
        Handler().postDelayed({
            ModuleBean.getInstance(ConnectApplication.getInstance()).getWidgetsWithCardInfo()
        }, 500)
    }

    @UiThread
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConnectionChangeEvent) {
        // Every type other than -1 counts as connected.
        netWorkError = event.type != -1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MdEvent.RefreshModuleEvent) {
        MLog.i("getWidgets onEvent:" + System.currentTimeMillis())
        if (isFirstLoadData) {
            isFirstLoadData = false
            if (tags.size > 0) initView(tags)
        }
    }

    /**
     * For request 144, result 153 with data removes each returned card id from all four
     * structures, then reloads in edit mode so that the remaining tabs are reconciled; 153 without
     * data does a full reload. Result 152 hides the edit button without updating the cache.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 144) {
            if (resultCode == 153) {
                if (data != null) {
                   data.getStringArrayListExtra("myCardIds")?.run {
                        if (size > 0) {
                            forEach {
                                val index = widgetIds.indexOf(it)
                                val info = tags[index]
                                tags.removeAt(index)
                                widgetIds.removeAt(index)
                                userTagInfoMap.remove(info.tagIdentifier)
                                // Same shift as in loadData, keeping the map positions in step
                                // with the lists after each removal.
                                userTagInfoMap.entries.forEach { e -> if (e.value > index) e.setValue(e.value - 1) }
                                requireView().findViewById<ExtendTabLayout>(R.id.tab_layout).removeTabAt(index)
                                if (TextUtils.equals(selectedTagId, it)) {
                                    requireView().findViewById<McViewPager>(R.id.viewpager).setCurrentItem(0)
                                }
                            }
                        }
                    }
                    isFirstEditTag = true
                    initData(true)
                } else {
                    initData(false)
                }
            } else if (resultCode == 152) {
                isPageEdit = 0
                requireView().findViewById<ImageView>(R.id.edit_app_img).visibility = View.GONE
            }
        }
    }


    override fun fetchData() {
    }

    /**
     * Unregisters from EventBus, matching the registration in onAttach.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        unRegisterTouchListener()
        myTouchListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun selected(pos: Int) {
    }

    override fun clickTabItemSelf(pos: Int) {
    }

    override fun onFling(motion: Boolean) {
    }

    /**
     * false hides the title bar, makes the title clickable and animates the top area away through
     * TabAnimator.hideTop; true reverses this. Both branches need an attached activity for the
     * animation.
     */
    private fun controllerBottom(state: Boolean) {

            if (bottomState != state) {
                if (!state) {
                    requireView().findViewById<TextView>(R.id.app_title_tv).isClickable = true
                    requireView().findViewById<RelativeLayout>(R.id.work_place_title_rl).visibility = View.GONE
                    activity?.let {
                        TabAnimator.hideTop(
                            requireView().findViewById<RelativeLayout>(R.id.tab_relative),
                            requireView().findViewById<LinearLayout>(R.id.tag_title),
                            requireView().findViewById<TextView>(R.id.app_title_tv),
                            it
                        )
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.app_title_tv).isClickable = false
                    requireView().findViewById<RelativeLayout>(R.id.work_place_title_rl).visibility =
                        View.VISIBLE
                    activity?.let {
                        TabAnimator.showTop(
                            requireView().findViewById<RelativeLayout>(R.id.tab_relative),
                            requireView().findViewById<LinearLayout>(R.id.tag_title), it
                        )
                    }
                }
                bottomState = state
            }

    }



    /**
     * When hidden, the fragment drops its touch and tab selection listeners. When visible, it adds
     * the touch listener only if the selected tag's tagType is not 0, becomes the tab selection
     * listener again, and passes visibility on to the current child if it is an AppFragmentCustom.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            unRegisterTouchListener()
            view?.findViewById<ExtendTabLayout>(R.id.tab_layout)?.run {
                unRegisterSelectedListener()
            }
            myTouchListener = null
        } else {
            // The bounds check stops the lookup from failing when the tags have not loaded yet or
            // have shrunk.
            if (tags.size > selectedTagIndex) {
                if (tags[selectedTagIndex].tagType != 0)
                    initTouchListener()
            }
            view?.findViewById<ExtendTabLayout>(R.id.tab_layout)?.setTabSelectedListener(this)
            mWorkplaceFragmentNewAdapter?.run {
                getCurrentFragmentItem()?.run {
                    if (this is AppFragmentCustom) {
                        setUserVisibleHint(true)
                    }
                }
            }
        }
    }
    /**
     * Set to null when the fragment is hidden and when it is destroyed.
     */
    private var myTouchListener: FragmentUtils.MyTouchListener? = null
    private fun initTouchListener() {
    }

    fun unRegisterTouchListener() {
    }

}
