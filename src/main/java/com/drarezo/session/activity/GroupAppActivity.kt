package com.drarezo.session.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.log.MLog
import com.drarezo.session.adapter.GroupAppAdapter
import com.drarezo.session.bean.GroupAppBean
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.branoro.map.sdk.model.GroupAppInfo
import com.branoro.widget.itemtouch.SimpleItemTouchHelperCallback
import com.mobile.boe.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The apps of a group: those it has added (on top) and all the user may add. The group's
 * managers edit the list: add from all, remove, reorder by dragging, then save.
 */
class GroupAppActivity : McBaseActivity() {

    private var sid = ""
    private var editMode = false

    private lateinit var addedAdapter: GroupAppAdapter
    private lateinit var allAdapter: GroupAppAdapter
    private lateinit var addedList: RecyclerView
    private lateinit var allList: RecyclerView

    /** The added apps as edited here, in order. */
    private val added = ArrayList<GroupAppInfo>()

    /** The apps that may still be added. */
    private val all = ArrayList<GroupAppInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_session_activity_group_app)
        sid = intent.getStringExtra(EXTRA_SID) ?: ""
        editMode = intent.getBooleanExtra(EXTRA_EDIT, false) && canEdit()
        addedList = findViewById(com.branoro.connect.R.id.added_list)
        allList = findViewById(com.branoro.connect.R.id.all_list)
        allAdapter = GroupAppAdapter(this, GroupAppAdapter.VIEW_TYPE_IN_ALL, sid, editMode)
        allList.layoutManager = LinearLayoutManager(this)
        allList.adapter = allAdapter
        ItemTouchHelper(object : SimpleItemTouchHelperCallback(null) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                if (!addedAdapter.supportDrag()) return false
                addedAdapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }
        }).attachToRecyclerView(addedList)
        setAddedAdapter()
        EventBus.getDefault().register(this)
        loadData()
        GroupAppBean.create(GroupAppBean.From.GROUP_APP_PAGE).sid(sid).bind(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getActionBarTitle(): Int = R.string.p_session_group_app_title

    /** Only the group's managers and owner edit its apps. */
    private fun canEdit(): Boolean {
        val member = GroupAppBean.getMember()
        return member != null && !member.isGroupMember
    }

    private fun setAddedAdapter() {
        addedAdapter = GroupAppAdapter(this,
                if (editMode) GroupAppAdapter.VIEW_TYPE_IN_ADDED_EDITED else GroupAppAdapter.VIEW_TYPE_IN_ADDED, sid, editMode)
        val layoutManager = GridLayoutManager(this, COLUMNS)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                    if (addedAdapter.getItemSpanSize(position) == -1) COLUMNS else 1
        }
        addedList.layoutManager = layoutManager
        addedList.adapter = addedAdapter
        addedAdapter.refresh(added)
    }

    /** Reads the group's apps as GroupAppBean last loaded them. */
    private fun loadData() {
        added.clear()
        GroupAppBean.shownData[sid]?.let { added.addAll(it) }
        added.forEach { it.added = true }
        val addedIds = added.mapTo(HashSet()) { it.widgetId }
        all.clear()
        GroupAppBean.userAppsData[sid]?.forEach {
            it.added = addedIds.contains(it.widgetId)
            if (!it.added) all.add(it)
        }
        addedAdapter.refresh(added)
        allAdapter.refresh(all)
    }

    private fun setEditMode(edit: Boolean) {
        editMode = edit
        GroupAppAdapter.postEditEvent(edit)
        setAddedAdapter()
        allAdapter.notifyDataSetChanged()
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (canEdit()) {
            menu.add(Menu.NONE, MENU_EDIT, Menu.NONE,
                    if (editMode) R.string.p_session_group_app_done else R.string.p_session_group_app_edit)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_EDIT) {
            if (editMode) save() else setEditMode(true)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Stores the edited list (the header placeholder of the adapter left out). */
    private fun save() {
        val apps = addedAdapter.data.filter { it.widgetId != null }
        showLoading(false)
        GroupAppBean.save(this, sid, apps)
                .compose(bindToLifecycle())
                .subscribe({
                    hideTipsDialog()
                    if (it.isSuccess) {
                        setEditMode(false)
                        GroupAppBean.refreshInGroupAppPage(this, sid)
                    } else {
                        ToastUtils.showShort(this, it.msg)
                    }
                }, {
                    hideTipsDialog()
                    ToastUtils.showShort(this, getString(R.string.p_app_card_net_work_error))
                    MLog.e(it)
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppBean.Companion.RefreshEvent) {
        // An edit in progress is not overwritten.
        if (!editMode && (event.sid == null || event.sid == sid)) {
            loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppAdapter.Companion.ItemAddEvent) {
        all.remove(event.info)
        added.clear()
        added.addAll(addedAdapter.data.filter { it.widgetId != null })
        added.add(event.info)
        addedAdapter.refresh(added)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppAdapter.Companion.ItemRemoveEvent) {
        added.remove(event.info)
        if (!all.contains(event.info)) {
            all.add(0, event.info)
        }
        allAdapter.refresh(all)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppAdapter.Companion.EditModeClickEvent) {
        if (canEdit()) setEditMode(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAppAdapter.Companion.SearchClickEvent) {
        GroupAppSearchActivity.start(sid, editMode,
                ArrayList(addedAdapter.data.filter { it.widgetId != null }), ArrayList(all))
    }

    companion object {
        private const val EXTRA_SID = "sid"
        private const val EXTRA_EDIT = "isEditMode"
        private const val COLUMNS = 4
        private const val MENU_EDIT = 1

        @JvmStatic
        fun start(context: Context, sid: String?, isEditMode: Boolean) {
            val intent = Intent(context, GroupAppActivity::class.java)
            intent.putExtra(EXTRA_SID, sid)
            intent.putExtra(EXTRA_EDIT, isEditMode)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
