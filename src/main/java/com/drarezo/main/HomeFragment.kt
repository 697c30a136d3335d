/*
 * Hosts the home screen: a bottom navigation bar whose items drive a paged container of tab
 * fragments, plus a "more" panel that lists tabs not placed on the bar. Navigation entries are
 * read as JSON and split into visible, hidden and overflow lists, and those lists decide which bar
 * items are relabelled or removed before the page adapter is built from the remaining menu. The
 * current selection is kept across screens in MainActivity.preMenu and preMenuFragmentName, which
 * bar taps, the more panel, event handlers and onResume all write and read. The first access
 * refresh can rewrite the stored navigation to match access rights and ask the activity to rebuild
 * the home screen.
 */
package com.drarezo.main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.theme.StatusBarUtils
import app.tracking.Analytics2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.drarezo.base.annotation.McAspect
import com.drarezo.log.MLog
import com.drarezo.main.activity.MainActivity
import com.drarezo.main.activity.MainTabEditActivity
import com.drarezo.main.event.HomeChangeTabEvent
import com.drarezo.main.event.UserAppAccessEvent
import com.drarezo.main.model.HomeMenuInfo
import com.drarezo.main.utils.NavigationBean
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.bean.NickLabelBean
import com.drarezo.util.MMKVExtension
import com.drarezo.util.McPreferences
import com.branoro.bean.TaskCountBean
import com.branoro.bean.UserAppAccess
import com.branoro.connect.databinding.AppPHomeTabFragmentBinding
import com.branoro.events.BottomBarEvent
import com.branoro.events.RefreshMoreTaskCountEvent
import com.branoro.events.TabAppsClickEvent
import com.branoro.events.ToolbarEvent
import com.branoro.events.UpdateTabUnreadEvent
import com.branoro.fragment.McBaseFragment
import com.branoro.glide.GlideUtil
import com.branoro.serviceno.info.ServicePushParticipantInfo
import com.branoro.serviceno.info.ServicePushParticipantInfoNew
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the bar's selection listener, the pager's page listener and an access observer, so bar
 * taps, page changes and access updates all arrive here.
 */
@NBSInstrumented
class HomeFragment : McBaseFragment(), ViewPager.OnPageChangeListener, BottomNavigationView.OnNavigationItemSelectedListener, UserAppAccess.Observer {
    /**
     * Assigned in onCreateView; every method that touches views relies on it, so none of them may
     * run before the view exists.
     */
    lateinit var binding: AppPHomeTabFragmentBinding
    private val homeViewModel by activityViewModels<HomeViewModel>()
    private lateinit var mHomeTabAdapter: HomeTabAdapter
    /**
     * Set only from the adapter's onCreateFragment when it builds a MoreTabFragment; reading it
     * earlier throws UninitializedPropertyAccessException, which onResume catches.
     */
    lateinit var moreTabFragment: MoreTabFragment

    /**
     * Visible navigation entries after initMenu, sorted; entries sent to the more panel also stay
     * in this list, so menuOtherList is a subset of it.
     */
    var menuList: ArrayList<HomeMenuInfo> = ArrayList()
    var menuHideList: ArrayList<HomeMenuInfo> = ArrayList()//所有被删除的
    /**
     * Filled by initMenu from menuList; a more-grid view's tag is used as an index into this list,
     * so the grid and this list share the same order.
     */
    var menuOtherList: ArrayList<HomeMenuInfo> = ArrayList()//所有移入更多里的

    /**
     * @param code 获取同一个code
     */
    fun checkNavigationCode(code: String): HomeMenuInfo? {
        // Scans the whole list without stopping, so if two entries share a code the last one wins;
        // returns null when nothing matches or the list is empty.
        val codeList: ArrayList<HomeMenuInfo> = menuList
        var returnMenu: HomeMenuInfo? = null
        codeList.forEach { navigationBean ->
            if (navigationBean.navCode == code) {
                returnMenu = navigationBean
            }
        }
        return returnMenu
    }

    /**
     * @param code 获取同一个code的被删除的
     */
    fun checkHideNavigationCode(code: String): HomeMenuInfo? {
        // Same scan as checkNavigationCode, but over the hidden entries; makeNavigation uses both
        // lookups to keep a code in only one of the two lists.
        val codeList: ArrayList<HomeMenuInfo> = menuHideList
        var returnMenu: HomeMenuInfo? = null
        codeList.forEach { navigationBean ->
            if (navigationBean.navCode == code) {
                returnMenu = navigationBean
            }
        }
        return returnMenu
    }

    /**
     * 本地导航与当前权限不一致时返回true
     */
    private fun checkPower(): Boolean {
        // For each of the six tab codes, looks in the visible list when access is granted and in
        // the hidden list when it is not; a true flag means the entry is where the access rights
        // say it should be.
        var isSame = true
        val nav1 = if (UserAppAccess.hasMESSAGE()) checkNavigationCode(HomeMenuInfo.TAB_CODE[0]) != null else checkHideNavigationCode(HomeMenuInfo.TAB_CODE[0]) != null
        val nav2 = if (UserAppAccess.hasCONTACT()) checkNavigationCode(HomeMenuInfo.TAB_CODE[1]) != null else checkHideNavigationCode(HomeMenuInfo.TAB_CODE[1]) != null
        val nav3 = if (UserAppAccess.hasWORKBENCH()) checkNavigationCode(HomeMenuInfo.TAB_CODE[2]) != null else checkHideNavigationCode(HomeMenuInfo.TAB_CODE[2]) != null
        val nav4 = if (UserAppAccess.hasME()) checkNavigationCode(HomeMenuInfo.TAB_CODE[3]) != null else checkHideNavigationCode(HomeMenuInfo.TAB_CODE[3]) != null
        val nav5 = if (UserAppAccess.hasCALENDER()) checkNavigationCode(HomeMenuInfo.TAB_CODE[4]) != null else checkHideNavigationCode(HomeMenuInfo.TAB_CODE[4]) != null
        val nav6 = if (UserAppAccess.hasCLOUD_DOC()) checkNavigationCode(HomeMenuInfo.TAB_CODE[5]) != null else checkHideNavigationCode(HomeMenuInfo.TAB_CODE[5]) != null

        // False is returned only when all six agree; a single misplaced or absent code, for
        // example CLOUD_DOC allowed but present in neither list, leaves the result true, and
        // refreshAccess then rebuilds the stored navigation.
        if (nav1 && nav2 && nav3 && nav4 && nav5 && nav6) {
            isSame = false
        }

        return isSame
    }

    /**
     * 是否有该导航的权限
     */
    private fun hasNavigationPower(code: String): Boolean {
        // Checks the rules in order and stops at the first match; the contact rule accepts any
        // code contained in TAB_CODE[1], while the others need an exact match, and a code with no
        // granted access yields false.
        var hasPowerFlag = false
        if (UserAppAccess.hasMESSAGE() && HomeMenuInfo.TAB_CODE[0] == code) {
            hasPowerFlag = true
        } else if (UserAppAccess.hasCONTACT() && HomeMenuInfo.TAB_CODE[1].contains(code)) {
            hasPowerFlag = true
        } else if (UserAppAccess.hasWORKBENCH() && HomeMenuInfo.TAB_CODE[2] == code) {
            hasPowerFlag = true
        } else if (UserAppAccess.hasME() && HomeMenuInfo.TAB_CODE[3] == code) {
            hasPowerFlag = true
        } else if (UserAppAccess.hasCALENDER() && HomeMenuInfo.TAB_CODE[4] == code) {
            hasPowerFlag = true
        } else if (UserAppAccess.hasCLOUD_DOC() && HomeMenuInfo.TAB_CODE[5] == code) {
            hasPowerFlag = true
        }

        return hasPowerFlag
    }

    private fun initMoreDataToView() {
        // 初始化更多列表数据
        val layoutManager = GridLayoutManager(context, 4)
        binding.appTabMoreLayout.tabMoreRecyclerView.layoutManager = layoutManager
        // The adapter is given menuOtherList itself, so the four-column grid shows whatever
        // initMenu last put in that list.
        val mHomeMoreTabListAdapter = HomeMoreTabListAdapter(menuOtherList)
        mHomeMoreTabListAdapter.setListener(object : HomeMoreTabListAdapter.OnClickHomeMoreTabListener {
            /**
             * 点击Tab页具体功能模块
             */
            override fun onClickTab(menuInfo: HomeMenuInfo?, view: View) {
                // The more page is taken to be the last pager page, and childCount - 1 is used as
                // its index.
                binding.viewpager.currentItem = binding.viewpager.childCount - 1
                binding.appTabMoreLayout.apply {
                    root.visibility = View.GONE
                }
                // Records the more bar item as the previous selection, so onResume reopens the
                // more page and restores this module inside it.
                MainActivity.preMenu = binding.bottomNavigationView.menu.findItem(R.id.tab_more)
                // The clicked view's tag holds its position in menuOtherList; that position goes
                // to MoreTabFragment together with the fragment class name and the localized
                // title.
                moreTabFragment.replaceFragmentWithView(view.tag as Int, menuInfo!!.navigationTab.fragmentName, context!!.getString(menuOtherList[view.tag as Int].navigationTab.nameId))
                MainActivity.preMenuFragmentName = menuInfo.navigationTab.fragmentName
                val title = getString(menuInfo.navigationTab.nameId)
                binding.toolbar.apply {
                    // The "me" module is shown without the toolbar, which matches the titleData
                    // observer set in onViewCreated.
                    if (title == getString(R.string.mc_home_me)) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                    }
                }
                homeViewModel.titleData.value = title
            }
        })
        binding.appTabMoreLayout.tabMoreRecyclerView.adapter = mHomeMoreTabListAdapter

        binding.appTabMoreLayout.dialogCancelView.setOnClickListener {
            binding.appTabMoreLayout.apply {
                if (this.root.visibility == View.VISIBLE) {
                    // Tapping outside the panel goes back to the previous bar tab when that tab is
                    // not the more entry; selecting it runs onNavigationItemSelected, which hides
                    // the panel. When the previous tab is the more entry or unset, the panel is
                    // only hidden.
                    if (MainActivity.preMenu != null && MainActivity.preMenu.order != 4) {
                        binding.bottomNavigationView.selectedItemId = MainActivity.preMenu.itemId
                        return@setOnClickListener
                    }
                    this.root.visibility = View.GONE
                }
            }
        }
        // 拦截弹窗主体的点击
        binding.appTabMoreLayout.appTabMoreDialogBodyView.setOnClickListener { }
        // 编辑Tab按钮
        binding.appTabMoreLayout.doneEditTextView.setOnClickListener {
            // Hides the panel before the edit screen opens.
            binding.appTabMoreLayout.root.visibility = View.GONE
            val mainTabEditIntent = Intent(activity, MainTabEditActivity::class.java)
            // The request is started from the activity, so the result with code 10099 goes to the
            // activity's handler, not to this fragment.
            activity?.startActivityForResult(mainTabEditIntent, 10099)
            activity?.overridePendingTransition(com.branoro.wrap.R.anim.slide_in_bottom, com.branoro.wrap.R.anim.fade_out)
        }
    }

    var _nbs_trace: NBSTraceUnit? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(HomeFragment::class.java!!.getName())
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(HomeFragment::class!!.java!!.getName())
    }

    /**
     *  初始化获取Navigation 本地数据
     */
    fun getLocalNavigation() {
        // Copies the stored navigation JSON into the shared static that initMenu parses; an empty
        // result leaves that static with whatever value it already held.
        val navJson = NavigationBean.queryNavigation()

        if (!TextUtils.isEmpty(navJson)) {
            MainTabEditActivity.navJsonArray = navJson
        }
    }

    fun initMenu() {
        //Home Menu 展示逻辑
        val navigationArray = MainTabEditActivity.navJsonArray

        val tmpListShow = ArrayList<MenuItem>()

        // Parsing happens before the three lists are cleared, so a string that is not a JSON array
        // throws here and the previous lists stay as they were.
        val jsonArray = JsonParser().parse(navigationArray).asJsonArray
        menuList.clear()
        menuHideList.clear()
        menuOtherList.clear()
        jsonArray.forEach { jsonElement ->
            val menuBean = Gson().fromJson(jsonElement, HomeMenuInfo::class.java)
            // setNavigationTab fills navigationTab, which supplies the title, icon and fragment
            // name used below.
            menuBean.setNavigationTab()
            // Only the exact string "1" hides an entry; any other value, including null, keeps it
            // visible.
            if ("1" == menuBean.isDelete) {
                menuHideList.add(menuBean)
            } else {
                menuList.add(menuBean)
            }
        }

        // The sort follows HomeMenuInfo's own ordering, and afterwards a list index maps to the
        // bar item at the same position.
        menuList.sort()
        // An entry goes to the more panel when it is not marked main or when its index is past the
        // last bar item; otherwise the bar item at that index is relabelled for it.
        menuList.forEachIndexed { index, navigationBean ->
            if (!navigationBean.isMain.equals("1") || binding.bottomNavigationView.menu.size() <= index) {
                //处理tab_more
                menuOtherList.add(navigationBean)

                // The bar item at this index is queued for removal unless it has order 4, the more
                // entry. Removal waits until after the loop so getItem(index) keeps pointing at
                // the original positions; for example, a non-main entry at index 2 queues the
                // third bar item, and later main entries still map to indexes 3 and 4.
                if (index < binding.bottomNavigationView.menu.size()) {
                    val menuItem = binding.bottomNavigationView.menu.getItem(index)
                    if (menuItem != null && menuItem.order != 4) {
                        tmpListShow.add(menuItem)
                    }
                }

                // If the last selected module now sits in the more panel, the fifth bar item
                // becomes the previous selection.
                if (navigationBean.navigationTab.fragmentName == MainActivity.preMenuFragmentName) {
                    //这里是恢复 更多里面的preMenu
                    MainActivity.preMenu = binding.bottomNavigationView.menu.getItem(4)
                }
            } else {
                val menuItem = binding.bottomNavigationView.menu.getItem(index)
                context?.let {
                    menuItem.title = it.resources.getString(navigationBean.navigationTab.nameId)

                    menuItem.icon = AppCompatResources.getDrawable(it, navigationBean.navigationTab.drawId)

                    try {
                        // The fragment class name is written into the item's content description
                        // through reflection; onNavigationItemSelected reads it back the same way
                        // to set preMenuFragmentName. A failure here is only printed.
                        val method = menuItem.javaClass.getDeclaredMethod("setContentDescription", CharSequence::class.java)
                        method.invoke(menuItem, navigationBean.navigationTab.fragmentName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // When the stored previous selection matches this entry, it is pointed at the
                    // relabelled item so later restores select it.
                    if (navigationBean.navigationTab.fragmentName == MainActivity.preMenuFragmentName) {
                        //这里是恢复 主页的preMenu
                        MainActivity.preMenu = menuItem
                    }
                }
            }
        }
        // Removes the queued items by id, so the bar keeps only main entries and the more entry.
        tmpListShow.forEach { navigationBean ->
            binding.bottomNavigationView.menu.removeItem(navigationBean.itemId)
        }
    }

    private fun initNavigation() {
        // 初始化底部 Navigation
        binding.bottomNavigationView.inflateMenu(R.menu.p_main_home_tabs)

        // Order matters: the menu must be inflated before initMenu edits it, the stored JSON must
        // be loaded before initMenu parses it, and initMoreDataToView needs the menuOtherList that
        // initMenu fills.
        getLocalNavigation()
        //init bottomNavigation
        initMenu()
        //check navigation Version
        checkNavigationVersion()
        //init MoreItem
        initMoreDataToView()

        // The adapter is built after initMenu has removed items, so its pages follow the pruned
        // menu.
        mHomeTabAdapter = object : HomeTabAdapter(childFragmentManager, binding.bottomNavigationView.menu) {
            override fun onCreateFragment(menuItem: MenuItem, fragment: Fragment) {
                // Long presses on bar items are consumed and haptic feedback is turned off.
                binding.bottomNavigationView.findViewById<View>(menuItem.itemId)?.let {
                    it.setOnLongClickListener {
                        return@setOnLongClickListener true
                    }
                    it.isHapticFeedbackEnabled = false
                }
                fragment.setHasOptionsMenu(true)
                // Each tab fragment the adapter creates gets options-menu callbacks and a badge
                // bound to its bar item.
                MainTabHelper.bindBadge(binding.bottomNavigationView, menuItem.itemId, fragment)

                if (fragment is MoreTabFragment) {
                    moreTabFragment = fragment
                }
            }
        }
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(this)
        // A null tint leaves the icons in their own colors.
        binding.bottomNavigationView.itemIconTintList = null
        binding.viewpager.adapter = mHomeTabAdapter
        binding.viewpager.setLocked(true)
        // The page limit equals the page count, so every page stays within the retained range.
        binding.viewpager.offscreenPageLimit = mHomeTabAdapter.count
        // Page changes come back through onPageSelected, which checks the matching bar item and
        // updates the title.
        binding.viewpager.addOnPageChangeListener(this)
    }

    /**
     * 处理移本地Navigation
     */
    private fun makeNavigation(menuBean: HomeMenuInfo, isDelete: Boolean) {
        // Keeps each code in exactly one list: an allowed code is added to or updated in menuList
        // and dropped from menuHideList, and a denied code does the reverse.
        if (!isDelete) {
            val navigationBean = checkNavigationCode(menuBean.navCode)
            // A new entry gets navSort "99"; an existing one only has its isDelete updated and
            // keeps its stored sort value.
            if (navigationBean == null) {
                //如果没有之前的数据 新建  否则直接更新一下isDelete即可
                menuBean.navSort = "99"
                menuList.add(menuBean)
            } else {
                navigationBean.isDelete = menuBean.isDelete
            }
            //同时也要把能删除的删除 ， 一般只会有一个。
            checkHideNavigationCode(menuBean.navCode)?.apply {
                menuHideList.remove(this)
            }
        } else {
            val navigationBean = checkHideNavigationCode(menuBean.navCode)
            if (navigationBean == null) {
                menuBean.navSort = "99"
                menuHideList.add(menuBean)
            } else {
                navigationBean.isDelete = menuBean.isDelete
            }
            //同时也要把能删除的删除 ， 一般只会有一个。
            checkNavigationCode(menuBean.navCode)?.apply {
                menuList.remove(this)
            }
        }
    }

    /**
     * Changes the tab_me bar item: with net-disk permission it shows the cloud-file icon and title
     * and gets a fragment loaded by class name, otherwise the "me" icon, title and fragment; in
     * both cases the new fragment is put into the adapter at that index and gets its options menu
     * and badge.
     */
    private fun refreshBottomMenu(hasNetDiskPermission: Boolean) {
        MLog.i("refreshBottomMenu,hasNetDiskPermission:$hasNetDiskPermission")
        for (i in 0 until binding.bottomNavigationView.menu.size()) {
            val item = binding.bottomNavigationView.menu.getItem(i)
            if (item.itemId == R.id.tab_me) {

                val menuItem = binding.bottomNavigationView.menu.getItem(i)
                val fragmentTab: Fragment
                if (hasNetDiskPermission) {
                    menuItem.setIcon(R.drawable.app_tab_cloud_file)
                    menuItem.setTitle(R.string.mc_cloud_file)
                    fragmentTab = MainTabHelper.getTabFragmentByClassName("com.drarezo.lenovo.fragment.LenovoFragment")
                    mHomeTabAdapter.customFragmentArrayMap(i, fragmentTab)
                } else {
                    menuItem.setIcon(R.drawable.app_tab_me)
                    menuItem.setTitle(R.string.mc_home_me)
                    fragmentTab = MainTabHelper.getTabFragmentByClassName("com.drarezo.biz.MxMeFragment")
                    mHomeTabAdapter.customFragmentArrayMap(i, fragmentTab)
                }
                fragmentTab.setHasOptionsMenu(true)
                MainTabHelper.bindBadge(binding.bottomNavigationView, menuItem.getItemId(), fragmentTab)
            }
        }
    }

    /**
     *  存储本地Navigation
     */
    private fun saveNavigationLocal() {
        // Visible entries are written first, then hidden ones with navSort forced to "99"; that
        // assignment also changes the objects held in menuHideList.
        val newNavigationArray = JsonArray()

        menuList.forEach { navigationBean ->
            val navJson = Gson().toJsonTree(navigationBean)
            newNavigationArray.add(navJson)
        }
        menuHideList.forEach { navigationBean ->
            navigationBean.navSort = "99"
            val navJson = Gson().toJsonTree(navigationBean)
            newNavigationArray.add(navJson)
        }

        NavigationBean.saveNavigation(newNavigationArray.toString())
    }


    /**
     *  存储本地Navigation
     */
    internal fun saveNavigationLocalWithVersion(version: String) {
        // Builds the same array as saveNavigationLocal, but stores it together with the given
        // version string.
        val newNavigationArray = JsonArray()

        menuList.forEach { navigationBean ->
            val navJson = Gson().toJsonTree(navigationBean)
            newNavigationArray.add(navJson)
        }
        menuHideList.forEach { navigationBean ->
            navigationBean.navSort = "99"
            val navJson = Gson().toJsonTree(navigationBean)
            newNavigationArray.add(navJson)
        }
        NavigationBean.updateNavigation(version, newNavigationArray.toString())
    }

    fun checkNavigationVersion() {
        // Both callbacks are empty, so nothing in this fragment reacts to the result or the error
        // of the version check.
        NavigationBean.checkNavigationVersion().subscribe({

        }, {

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(HomeFragment::class!!.java!!.getName(), "com.drarezo.main.HomeFragment", container)
        // The binding is stored before the root is returned; every later lifecycle method reads it
        // through the field.
        val binding = AppPHomeTabFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        val root = binding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(HomeFragment::class!!.java!!.getName(), "com.drarezo.main.HomeFragment")
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Gives the toolbar a top padding equal to the status bar height, so its content sits
        // below the status bar.
        binding.toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(requireActivity()),0,0)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        // Registers this fragment for access updates tied to its lifecycle; refreshAccess is the
        // callback.
        UserAppAccess.addObserver(lifecycle, this)
        initNavigation()
        GlideUtil.createContactHead(binding.avatar, MucSdk.uid(), MucSdk.appKey())
        binding.avatar.setOnClickListener {
            App.startActivity(IMUIHelper.getContactUserInfoItent(it.context,MucSdk.uid(),null,MucSdk.appKey()))
        }
        // The toolbar is hidden whenever the title equals the "me" string, so every title change
        // also decides whether the toolbar shows.
        homeViewModel.titleData.observe(viewLifecycleOwner, Observer {
            binding.title.text = it
            if (it == getString(R.string.mc_home_me)) {
                binding.toolbar.visibility = View.GONE
            } else {
                binding.toolbar.visibility = View.VISIBLE
            }

        })
        // Starts with the first bar item's title, matching the first page shown.
        homeViewModel.titleData
            .value = binding.bottomNavigationView.menu.getItem(0).title
        homeViewModel.showConnectState.observe(
            viewLifecycleOwner,
            { visible ->
                binding.state.visibility =
                    if (visible) View.VISIBLE else View.GONE
            })
        homeViewModel.connectStateData
            .observe(viewLifecycleOwner, { t -> binding.state.text = t })

        // 立即更新
        binding.appTabChangeLayout.updateNewView.setOnClickListener {
            (activity as MainActivity).refreshHome()
            activity?.let {
                Toast.makeText(
                    it.applicationContext,
                    resources.getString(R.string.p_main_tab_update_new),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // 下次更新
        binding.appTabChangeLayout.updateNextView.setOnClickListener {
            // gone dialog
            binding.appTabChangeLayout.appTabChangeDialogView.apply {
                // Only hides the change dialog and shows a notice; no navigation data changes
                // here.
                if (visibility == View.VISIBLE) {
                    visibility = View.GONE
                }
            }
            activity?.let {
                Toast.makeText(
                    it.applicationContext,
                    resources.getString(R.string.p_main_tab_update_next),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun setCurrentTab(position: Int) {
        // Positions past the last page fall back to the first; with five pages, 7 becomes 0 while
        // 3 is kept. Negative positions are passed through unchanged.
        if (position > mHomeTabAdapter.count - 1) {
            binding.viewpager.currentItem = 0
        } else {
            binding.viewpager.currentItem = position
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Order 4 is the more entry: it opens the overlay panel with its slide-in animation
        // instead of changing page, and a tap while the panel is open does nothing more.
        if (item.order == 4){
            if(binding.appTabMoreLayout.root.visibility == View.VISIBLE){
                return true
            }else{
                binding.appTabMoreLayout.root.visibility = View.VISIBLE
                popUpWindowMore()
            }
        }else{
            binding.appTabMoreLayout.root.visibility = View.GONE
            // Other items use their order as the page index, so the bar order and the adapter's
            // pages must line up.
            binding.viewpager.currentItem = item.order
            if (binding.viewpager.visibility == View.VISIBLE) {
            }
            MainActivity.preMenu = item
            try {
                // Reads back the fragment name that initMenu stored in the content description; an
                // item without one causes a printed exception and leaves preMenuFragmentName
                // unchanged.
                val method = item.javaClass.getDeclaredMethod("getContentDescription")
                val invoke = method.invoke(item)
                MainActivity.preMenuFragmentName = (invoke as CharSequence).toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Returning true in every case lets the bar mark the tapped item as selected, including
        // the more entry.
        return true
    }

    /**
     * 弹窗动画
     */
    @SuppressLint("Recycle")
    fun popUpWindowMore() {
        // Slides the panel body from one body height below its resting place up to zero while
        // fading the whole panel in, both over 300 ms; if the body has not been laid out yet, its
        // height is 0 and only the fade shows.
        val animator = ObjectAnimator.ofFloat(binding.appTabMoreLayout.appTabMoreDialogBodyView, "translationY", binding.appTabMoreLayout.appTabMoreDialogBodyView.height.toFloat(), 0f)
        val animator1 = ObjectAnimator.ofFloat(binding.appTabMoreLayout.root, "alpha", 0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator, animator1)
        animatorSet.duration = 300
        animatorSet.start()
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // The page index is used directly as a menu index, so pages and bar items must be in the
        // same order.
        val item = binding.bottomNavigationView.menu.getItem(position)
        when (item.itemId) {
            // Each of these three tabs logs its own analytics event; other tabs log nothing.
            R.id.tab_apps -> {
                val bundle = Bundle()
                bundle.putString("module","工作台")
                bundle.putString("page_name","示例首页")
                bundle.putString("page_path","示例首页")
                bundle.putString("reffer_name","工作台")
                bundle.putString("reffer","工作台")
                bundle.putString("element_content","工作台Tab")
                Analytics2.logEvent("button_click",bundle)
            }
            R.id.tab_contacts -> {
                Analytics2.logEvent("contacts_enter", null)
            }
            R.id.tab_session -> {
                Analytics2.logEvent("message_enter", null)
            }
        }
        // Checking the item keeps the bar in step when the page changes without a bar tap.
        item.setChecked(true)
        homeViewModel.titleData.setValue(item.title)
    }

    @RequiresApi(26)
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HomeFragment::class!!.java!!.getName(), "com.drarezo.main.HomeFragment")
        super.onResume()
        // Unless the "me" page is showing, events are posted to show the bottom bar and the
        // toolbar; these are the same event types handled by onEvent below.
        if (getString(R.string.mc_home_me) != homeViewModel.titleData.getValue()) {
            EventBus.getDefault().post(BottomBarEvent(true))
            EventBus.getDefault().post(ToolbarEvent(true))
        }
        // The last selection is restored only while the more panel is closed.
        if (binding.appTabMoreLayout.root.visibility == View.GONE) {
            //恢复之前选中的tab
            try {
                // Reading a lateinit field before it is set, such as moreTabFragment before its
                // page exists, throws UninitializedPropertyAccessException, which is caught and
                // printed.
                if (MainActivity.preMenu != null) {
                    // A previous selection inside the more panel opens the last page and looks up
                    // the module in menuOtherList by fragment name; with a match it restores the
                    // grid position and title, without one it loads the fragment by name alone.
                    if (MainActivity.preMenu.order == 4) {
                        binding.viewpager.currentItem = binding.viewpager.childCount - 1
                        var flockTabPosition = -1
                        for (i in this.menuOtherList.indices) {
                            if (MainActivity.preMenuFragmentName == this.menuOtherList[i].navigationTab.fragmentName) {
                                flockTabPosition = i
                                break
                            }
                        }

                        if (flockTabPosition >= 0) {
                            moreTabFragment!!.replaceFragmentWithView(flockTabPosition, MainActivity.preMenuFragmentName, context!!.getString(menuOtherList[flockTabPosition].navigationTab.nameId))
                        } else {
                            moreTabFragment!!.replaceFragment(MainActivity.preMenuFragmentName)
                        }
                    } else {
                        // A bar selection is restored by setting the selected id, which runs
                        // onNavigationItemSelected.
                        binding.bottomNavigationView.selectedItemId = MainActivity.preMenu.itemId
                    }

                    //“我”页面不显示toolbar
                    if (MainActivity.preMenu.title == getString(R.string.mc_home_me)) {
                        binding.toolbar.visibility = View.GONE
                    }
                }
            } catch (e: UninitializedPropertyAccessException) {
                e.printStackTrace()
            }

        }
        NBSFragmentSession.fragmentSessionResumeEnd(HomeFragment::class!!.java!!.getName(), "com.drarezo.main.HomeFragment")
    }

    /**
     * 首次获取权限后，按权限重建本地导航并刷新首页
     */
    override fun refreshAccess() {
        // Acts only once the MESSAGE access value is present, and only while MainActivity.firstNav
        // is false; the flag is set at once, so later calls skip the rebuild.
        if (UserAppAccess.getAccess().MESSAGE != null) {
            if (!MainActivity.firstNav) {
                MainActivity.firstNav = true
                val hasPower = checkPower()
                // The default list names six tabs with their sort values and main flags; each
                // entry is marked deleted when access is missing, moved into the matching list by
                // makeNavigation, and the result is then saved.
                if (activity is MainActivity && hasPower) {
                    val jsonArray = JsonParser().parse("[{\"navCode\":\"MESSAGE\",\"navSort\":\"1\",\"isMain\":\"1\"},{\"navCode\":\"WORKBENCH\",\"navSort\":\"3\",\"isMain\":\"1\"},{\"navCode\":\"CONTACT\",\"navSort\":\"2\",\"isMain\":\"1\"},{\"navCode\":\"ME\",\"navSort\":\"4\",\"isMain\":\"1\"},{\"navCode\":\"CALENDER\",\"navSort\":\"5\",\"isMain\":\"0\"},{\"navCode\":\"CLOUD_DOC\",\"navSort\":\"6\",\"isMain\":\"0\"}]").asJsonArray
                    jsonArray.forEach { jsonElement ->
                        val menuBean = Gson().fromJson(jsonElement, HomeMenuInfo::class.java)
                        menuBean.setNavigationTab()
                        // For example, without CALENDER access that entry gets isDelete "1", is
                        // added to or updated in menuHideList and is removed from menuList.
                        menuBean.isDelete = if (!hasNavigationPower(menuBean.navCode)) "1" else "0"
                        makeNavigation(menuBean, menuBean.isDelete == "1")
                    }
                    saveNavigationLocal()
                    // The home rebuild runs 200 ms later and is skipped if by then the fragment is
                    // no longer added or not at least started.
                    Handler().postDelayed({
                        if (isAdded && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            (activity as MainActivity).refreshHome()
                        }
                    }, 200)
                }
            }

        }
    }

    fun removeObserver() {
        lifecycle.removeObserver(this)
    }

    /**
     * 更新tab未读数
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: UpdateTabUnreadEvent) {
        val identifier = event.identifier
        // Runs on a background thread; the callback writes the fetched count into the badge cache
        // only when the result code equals OK, ignoring case, and data is present.
        TaskCountBean.getTaskCount(getActivity(), identifier, object : McCallback<Int> {
            override fun onResp(code: String?, msg: String?, data: Int?) {
                if (HttpResultCode.OK.equals(code, true) && data != null) {
                    val notifyResultData = NotifyResultData()
                    notifyResultData.identifier = event.identifier
                    notifyResultData.title = event.title
                    notifyResultData.count = data
                    notifyResultData.notRead = false
                    TabBadgeHelper.updateMarkCache(notifyResultData)
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ToolbarEvent) {
        if (!event.visible) {
            binding.toolbar.visibility = View.GONE
            // While the toolbar is hidden, the pager takes the status-bar top padding that the
            // toolbar otherwise carries; when the toolbar shows, the pager padding goes back to
            // zero.
            binding.viewpager.setPadding(0, StatusBarUtils.getStatusBarHeight(requireActivity()), 0, 0)
        } else {
            binding.toolbar.visibility = View.VISIBLE
            binding.viewpager.setPadding(0, 0, 0, 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BottomBarEvent) {
        if (!event.visible) {
            binding.bottomNavigationView.visibility = View.GONE
        } else {
            binding.bottomNavigationView.visibility = View.VISIBLE
        }
    }

    /**
     * Home切换Tab 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HomeChangeTabEvent) {
        // Setting the selected id goes through onNavigationItemSelected, so the page and previous
        // selection update as for a tap.
        binding.bottomNavigationView.selectedItemId = event.menuId
    }

    /**
     * 权限变化时同步网盘tab的显示配置
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: UserAppAccessEvent) {
        val preferences: McPreferences = MMKVExtension.defaultMMKV()
        // Because the subscription is sticky, the last posted event arrives on registration; the
        // stored flag is written only when it differs from the current net-disk access.
        if (preferences.getBoolean("sys_show_netdisk_tab", false) != UserAppAccess.hasIM_MX_NETDISK()) {
            UserAppAccess.hasIM_MX_NETDISK()
            preferences.putBoolean("sys_show_netdisk_tab", UserAppAccess.hasIM_MX_NETDISK()).apply()
        }
    }

    /**
     * 刷新更多列表的角标
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshMoreTaskCountEvent) {
        // The adapter exists only after initMoreDataToView has run; before that the event is
        // ignored.
        if (binding.appTabMoreLayout.tabMoreRecyclerView.adapter != null) {
            (binding.appTabMoreLayout.tabMoreRecyclerView.adapter as HomeMoreTabListAdapter).changeTabBarge(event.getCount())
        }
    }

    /**
     * 工作台Apps 快捷访问点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TabAppsClickEvent) {
        //clickWorkTab
        binding.appTabMoreLayout.apply {
            root.visibility = View.GONE
        }
        // The workbench tab is looked up by title on the bar; if it is not there, the more entry
        // becomes the previous selection.
        val mainTabName = getString(R.string.mc_home_app)
        var flockTabFind = false
        for (i in 0 until binding.bottomNavigationView.menu.size()) {
            val item = binding.bottomNavigationView.menu.getItem(i)
            if (mainTabName == item.title) {
                flockTabFind = true
                MainActivity.preMenu = item
                break
            }
        }
        if (!flockTabFind) {
            MainActivity.preMenu = binding.bottomNavigationView.menu.findItem(R.id.tab_more)
        }

        MainActivity.preMenuFragmentName = "com.drarezo.app.fragment.WorkplaceFragmentCustom"
        val morePosition = menuOtherList.indexOfFirst { it.navigationTab.fragmentName == MainActivity.preMenuFragmentName }
        // The position passed is the bar order when the workbench is on the bar or missing from
        // the more list, otherwise its index in menuOtherList; for example, workbench at index 1
        // of the more list passes 1, and the pager then moves to the more item's order.
        moreTabFragment!!.replaceFragmentWithView(if (flockTabFind || morePosition < 0) MainActivity.preMenu!!.order else morePosition, MainActivity.preMenuFragmentName, mainTabName)

        binding.toolbar.apply {
            visibility = View.VISIBLE
        }

        homeViewModel.titleData.value = mainTabName
        // The pager follows preMenu's order, which is either the workbench's bar page or the more
        // page.
        binding.viewpager.currentItem = MainActivity.preMenu!!.order
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServicePushParticipantInfo) {
        val nickLabelMap = NickLabelBean.labelMap
        // The label map is shared, so each write holds its lock.
        synchronized(nickLabelMap) { nickLabelMap[event.uid] = event.iconCode }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServicePushParticipantInfoNew) {
        // An event without an image id leaves the map untouched.
        if (event.subscribeImageId != null) {
            val nickLabelMap = NickLabelBean.labelMap
            synchronized(nickLabelMap) { nickLabelMap[event.uid] = event.subscribeImageId }
        }
    }

    fun getCurrentFragment(): Fragment {
        // Returns the adapter's fragment for the page currently shown.
        return mHomeTabAdapter.getItem(binding.viewpager.currentItem)
    }

    @McAspect
    private fun tabItemAction(item: MenuItem, position: Int) {
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(HomeFragment::class!!.java!!.getName(), "com.drarezo.main.HomeFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(HomeFragment::class!!.java!!.getName(), "com.drarezo.main.HomeFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(HomeFragment::class!!.java!!.getName(), this)
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HomeFragment::class!!.java!!.getName())
        super.setUserVisibleHint(isVisibleToUser)
    }
}
