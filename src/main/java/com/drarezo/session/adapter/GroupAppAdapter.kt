/*
 * Backs a RecyclerView that lists group apps on several screens, where the constructor's mode
 * picks both the layout of each row and which extra rows exist. refresh fills data with the apps
 * plus empty placeholder entries: a header at index 0 for the added and all modes, and a trailing
 * "more" entry for the chat and setting modes, so row positions and data indices stay aligned.
 * Each bind looks up the app's module through GroupAppBean.getModule and fills the row in the
 * success callback, falling back to a default icon on error. Taps either open the module through
 * openModule or, in edit mode, change data and announce the change on EventBus. The edit flag
 * itself arrives through EditModeEvent, which postEditEvent broadcasts to every registered
 * adapter.
 */
package com.drarezo.session.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import app.theme.ActivityHolder

import com.drarezo.log.MLog
import com.drarezo.session.activity.GroupAppActivity
import com.drarezo.session.bean.GroupAppBean
import com.branoro.fragment.McDialogFragment
import com.branoro.commonui.type.From
import com.branoro.commonui.type.UserAgentType
import com.branoro.commonui.util.WebHelper
import com.branoro.commonui.widget.EllipsizeTextView
import com.branoro.glide.GlideUtil
import com.branoro.map.sdk.bean.PluginBean
import com.branoro.map.sdk.model.GroupAppInfo
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.widget.itemtouch.ItemTouchHelperAdapter
import com.branoro.wrap.R
import com.branoro.connect.R as ConnectR
import com.mobile.boe.R as BoeR

import com.jakewharton.rxbinding3.view.clicks

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Implements ItemTouchHelperAdapter so a touch helper can reorder rows through onItemMove;
 * onItemDismiss does nothing.
 */
class GroupAppAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>, ItemTouchHelperAdapter {

    var context: Context
    /**
     * Passed to GroupAppActivity.start from the more row and sent as sId in the module extras
     * built by openModule.
     */
    var sid: String
    /**
     * Set once by the constructor and also used as the view type of every non-header row, so it
     * must be one of the VIEW_TYPE constants for rows to get a matching holder.
     */
    var mode: Int
    /**
     * Holds the rows exactly as shown, placeholders included; refresh rebuilds it, and the add,
     * delete and drag handlers change it in place before notifying.
     */
    var data: ArrayList<GroupAppInfo>
    /**
     * Read at bind and at tap time to decide whether taps add, delete or open; starts false unless
     * the four-argument constructor sets it, and any later EditModeEvent overwrites it.
     */
    private var editMode = false

    /**
     * Lets through at most one tap per 500 ms, so a double tap posts a single SearchClickEvent;
     * used for both the search layout and the search field in the all-apps header.
     */
    private fun clickSearch(view: View) {
        view.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .doOnNext { EventBus.getDefault().post(SearchClickEvent()) }
                .subscribe()
    }


    /**
     * Starts with an empty list, so itemCount is 0 until refresh is called.
     */
    constructor(context: Context, mode: Int, sid: String) : super() {
        this.context = context
        this.mode = mode
        this.sid = sid
        // Registered so that postEditEvent broadcasts reach onEvent in every adapter instance
        // created here, until the owning screen is destroyed.
        EventBus.getDefault().register(this)
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removes the observer before unregistering, so the observer does not stay
                    // attached to the lifecycle after it has done its work.
                    source.lifecycle.removeObserver(this)
                    EventBus.getDefault().unregister(this@GroupAppAdapter)
                }
            }
        })
        data = ArrayList()
    }

    /**
     * Applies editMode after the primary constructor has already registered with EventBus, so a
     * later EditModeEvent can still override it.
     */
    constructor(context: Context, mode: Int, sid: String, editMode: Boolean) : this(context, mode, sid) {
        this.editMode = editMode
    }

    override fun getItemCount(): Int {
        // Setting mode is capped at ten rows. After refresh with 12 apps data holds 13 entries (12
        // plus the trailing placeholder), itemCount returns 10, rows 0 to 8 show apps, and row 9
        // becomes the more row, so apps from the tenth on are not shown.
        if (mode == VIEW_TYPE_IN_SETTING && data.size > 10) {
            return 10
        }
        return data.size
    }

    /**
     * 列表末尾是否显示“更多”按钮
     */
    private fun hasMoreButton(): Boolean {
        return mode == VIEW_TYPE_IN_CHAT || mode == VIEW_TYPE_IN_SETTING
    }


    /**
     * True for the modes whose row 0 is a header; refresh reserves data[0] for it.
     */
    private fun hasManageHeader(): Boolean {
        return mode == VIEW_TYPE_IN_ADDED
                || mode == VIEW_TYPE_IN_ADDED_EDITED
                || mode == VIEW_TYPE_IN_ALL
    }

    /**
     * Indexes data directly, so position must be below data.size; an out-of-range position throws
     * from ArrayList instead of returning null.
     */
    fun getItem(position: Int): GroupAppInfo? {
        return data[position]
    }

    fun isEditMode(): Boolean {
        return editMode
    }

    /**
     * @return 表头及编辑项为 -1，其余为 1
     */
    fun getItemSpanSize(position: Int): Int {
        // Only row 0 in ADDED or ALL mode gets -1 there, while in ADDED_EDITED mode every row
        // does, the header included; chat, setting and search rows all get 1.
        return when (getItemViewType(position)) {
            VIEW_TYPE_IN_ADDED_HEADER,
            VIEW_TYPE_IN_ALL_HEADER,
            VIEW_TYPE_IN_ADDED_EDITED -> {
                -1
            }
            else -> 1
        }
    }

    /**
     * For example, mode 4 gives view types 3, 4, 4, … and mode 5 gives 6, 5, 5, …; chat, setting
     * and search modes have no header, so row 0 takes the mode like any other row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 && (
                    mode == VIEW_TYPE_IN_ADDED
                            || mode == VIEW_TYPE_IN_ADDED_EDITED) -> VIEW_TYPE_IN_ADDED_HEADER

            position == 0 && mode == VIEW_TYPE_IN_ALL -> VIEW_TYPE_IN_ALL_HEADER
            else -> mode
        }
    }


    //only support for VIEW_TYPE_IN_ADDED_EDITED :可上下拖动
    fun supportDrag(): Boolean {
        return mode == VIEW_TYPE_IN_ADDED_EDITED
    }

    /**
     * Setting and added rows share one layout, and all and search rows share another, but each
     * gets its own holder class so onBindViewHolder can cast to the right one; an unknown view
     * type gets a DefaultHolder that is never filled.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_IN_CHAT -> return ChatHolder(LayoutInflater.from(context).inflate(BoeR.layout.view_group_app_chat_item, parent, false))
            VIEW_TYPE_IN_SETTING -> return SettingHolder(LayoutInflater.from(context).inflate(BoeR.layout.view_workplace_app_item, parent, false))
            VIEW_TYPE_IN_ADDED -> return AddedHolder(LayoutInflater.from(context).inflate(BoeR.layout.view_workplace_app_item, parent, false))
            VIEW_TYPE_IN_ALL -> return AllHolder(LayoutInflater.from(context).inflate(BoeR.layout.view_group_app_item, parent, false))
            VIEW_TYPE_IN_ADDED_HEADER -> return HeaderHolder(LayoutInflater.from(context).inflate(BoeR.layout.view_group_app_header, parent, false))
            VIEW_TYPE_IN_ADDED_EDITED -> return EditedHolder(LayoutInflater.from(context).inflate(BoeR.layout.view_group_app_edit_item, parent, false))
            VIEW_TYPE_IN_ALL_HEADER -> return HeaderHolder(LayoutInflater.from(context).inflate(BoeR.layout.view_group_app_header, parent, false))
            VIEW_TYPE_SEARCH -> return SearchHolder(LayoutInflater.from(context).inflate(BoeR.layout.view_group_app_item, parent, false))
            else -> return DefaultHolder(LayoutInflater.from(context).inflate(BoeR.layout.view_group_app_chat_item, parent, false))
        }
    }

    /**
     * Header rows receive the view type instead of an app, because their data entry is only a
     * placeholder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = getItem(position)
        val viewType = getItemViewType(position)
        when (viewType) {
            VIEW_TYPE_IN_CHAT -> renderChatApp(holder as ChatHolder, position, info)
            VIEW_TYPE_IN_SETTING -> renderSettingApp(holder as SettingHolder, position, info)
            VIEW_TYPE_IN_ADDED -> renderAdded(holder as AddedHolder, position, info)
            VIEW_TYPE_IN_ALL -> renderAll(holder as AllHolder, position, info)
            VIEW_TYPE_IN_ADDED_HEADER -> renderHeader(holder as HeaderHolder, position, viewType)
            VIEW_TYPE_IN_ADDED_EDITED -> renderEdited(holder as EditedHolder, position, info)
            VIEW_TYPE_IN_ALL_HEADER -> renderHeader(holder as HeaderHolder, position, viewType)
            VIEW_TYPE_SEARCH -> renderSearch(holder as SearchHolder, position, info)
            else -> {
            }
        }
    }

    /**
     * Both branches do a full rebind, so any payload passed to notifyItemChanged has the same
     * effect as passing none.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            onBindViewHolder(holder, position)

        }
    }

    /**
     * Plain holders with no cached views: every render method finds its views by id on itemView
     * each time it binds.
     */
    class ChatHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SettingHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AllHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AddedHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class EditedHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class DefaultHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * The last row is the more row, which opens GroupAppActivity for sid; it returns before the
     * lookup, so the trailing placeholder is never looked up as a module.
     */
    private fun renderChatApp(holder: ChatHolder, position: Int, groupAppInfo: GroupAppInfo?) {
        if (hasMoreButton() && position == itemCount - 1) {
            holder.itemView.findViewById<TextView>(ConnectR.id.group_app_text).text = context.getString(R.string.more)
            holder.itemView.findViewById<ImageView>(ConnectR.id.group_app_icon).setImageResource(BoeR.drawable.group_app_chat_more)
            holder.itemView.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).doOnNext {
                GroupAppActivity.start(context, sid, false)
            }.subscribe()
            return
        }
        /**
         * Clears the name and icon first so a recycled row does not show the previous app while
         * the module lookup is pending.
         */
        holder.itemView.findViewById<TextView>(ConnectR.id.group_app_text).text = ""
        holder.itemView.findViewById<ImageView>(ConnectR.id.group_app_icon).setImageResource(0)
        GroupAppBean.getModule(context, groupAppInfo?.getWidgetId()).subscribe({ module ->
            holder.itemView.findViewById<TextView>(ConnectR.id.group_app_text).text = module.name
            GlideUtil.loadModuleIcon(holder.itemView.findViewById(ConnectR.id.group_app_icon), module.icon)
            // The tap handler is attached only once the module is known, since openModule needs
            // it; taps are limited to one per 200 ms.
            holder.itemView.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).doOnNext { openModule(module) }.subscribe()

        }, {
            // On failure only the icon is replaced; the name stays empty from the clearing above.
            GlideUtil.loadFromResId(holder.itemView.findViewById(ConnectR.id.group_app_icon), BoeR.drawable.wrap_default_module_icon)
            MLog.e(it)
        })
    }

    /**
     * Same flow as renderChatApp with the setting layout's view ids and more icon; with a long
     * list the more row is the tenth row at the cap.
     */
    private fun renderSettingApp(holder: SettingHolder, position: Int, groupAppInfo: GroupAppInfo?) {
        if (hasMoreButton() && position == itemCount - 1) {
            holder.itemView.findViewById<TextView>(ConnectR.id.name_tv).text = context.getString(R.string.more)
            holder.itemView.findViewById<ImageView>(ConnectR.id.icon_iv).setImageResource(BoeR.drawable.group_app_setting_more)
            holder.itemView.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).doOnNext {
                GroupAppActivity.start(context, sid, false)
            }.subscribe()
            return
        }
        holder.itemView.findViewById<TextView>(ConnectR.id.name_tv).text = ""
        holder.itemView.findViewById<ImageView>(ConnectR.id.icon_iv).setImageResource(0)
        GroupAppBean.getModule(context, groupAppInfo?.getWidgetId()).subscribe({ module ->
            holder.itemView.findViewById<TextView>(ConnectR.id.name_tv).text = module.name
            GlideUtil.loadModuleIcon(holder.itemView.findViewById(ConnectR.id.icon_iv), module.icon)
            holder.itemView.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).doOnNext { openModule(module) }.subscribe()
        }, {
            GlideUtil.loadFromResId(holder.itemView.findViewById(ConnectR.id.icon_iv), BoeR.drawable.wrap_default_module_icon)
            MLog.e(it)
        })
    }

    /**
     * Nothing is cleared before the lookup here; the name is cleared only when the lookup fails.
     */
    private fun renderAdded(holder: AddedHolder, position: Int, groupAppInfo: GroupAppInfo?) {
        GroupAppBean.getModule(context, groupAppInfo?.getWidgetId()).subscribe({ module ->
            holder.itemView.findViewById<EllipsizeTextView>(ConnectR.id.name_tv).text = module.name
            GlideUtil.loadModuleIcon(holder.itemView.findViewById(ConnectR.id.icon_iv), module.icon)
            holder.itemView.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).doOnNext { openModule(module) }.subscribe()
        }, {
            holder.itemView.findViewById<EllipsizeTextView>(ConnectR.id.name_tv).text = ""
            GlideUtil.loadFromResId(holder.itemView.findViewById(ConnectR.id.icon_iv), BoeR.drawable.wrap_default_module_icon)
            MLog.e(it)
        })
    }

     fun openModule(module: ModuleInfo?) {
        // The right is checked by the module's widgetId as a string; with a null module the check
        // receives null.
        val hasRight = GroupAppBean.hasRight(module?.let { it.widgetId.toString() })
        if (hasRight) {
            // Before launching, stores extras for the module's identifier: sId and teamRole, where
            // manager gives 2 and is checked first, so a member who is both manager and owner gets
            // 2; owner alone gives 1; anyone else, or no member, gives 0.
            PluginBean.getInstance(context).setExtras(module?.getIdentifier(), JSONObject().apply {
                put("sId", sid)
                put("teamRole", if (GroupAppBean.getMember()?.isManager == true) 2 else if (GroupAppBean.getMember()?.isOwner == true) 1 else 0)
            })
            WebHelper.intent(context)
                    .identifier(module?.identifier)
                    .from(From.MAIN)
                    .userAgent(UserAgentType.AppStore).start()
        } else {
            // Without the right, a notice that cannot be cancelled is shown on the current top
            // activity; if that is null or not a FragmentActivity, the tap does nothing.
            val topActivity = ActivityHolder.currentActivity()
            if (topActivity != null && topActivity is FragmentActivity) {
                val fragment = McDialogFragment.newInstance(AlertDialog.Builder(topActivity)
                        .setMessage(BoeR.string.module_no_right)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok) { dialog, which -> }.create())
                fragment.setCancelable(false)
                fragment.show(topActivity.supportFragmentManager)
            }
        }
    }

    /**
     * In edit mode the add button moves an app out of this list: the row is removed here, and
     * ItemAddEvent carries the app, marked added, to EventBus subscribers.
     */
    private fun renderAll(holder: AllHolder, position: Int, groupAppInfo: GroupAppInfo?) {
        val textAdd = holder.itemView.findViewById<TextView>(ConnectR.id.group_app_item_handle)
        GroupAppBean.getModule(context, groupAppInfo?.getWidgetId()).subscribe({ module ->
            holder.itemView.findViewById<TextView>(ConnectR.id.group_app_item_title).text = module.name
            holder.itemView.findViewById<TextView>(ConnectR.id.group_app_item_subtitle).text = module.summary
            GlideUtil.loadModuleIcon(holder.itemView.findViewById(ConnectR.id.group_app_item_icon), module.icon)

            textAdd.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).doOnNext {
                if (editMode) {
                    // Looks the app up again at tap time instead of using position, because
                    // earlier removals may have shifted this row; a negative index means it is
                    // already gone, so a repeated tap does nothing.
                    val index = data.indexOf(groupAppInfo)
                    if (index < 0) return@doOnNext
                    data.removeAt(index)
                    notifyItemRemoved(index)
                    if (groupAppInfo != null) {
                        groupAppInfo.setAdded(true)
                        EventBus.getDefault().post(ItemAddEvent(groupAppInfo))
                    }
                }
            }.subscribe()
            // Reads editMode at tap time, so a later EditModeEvent changes what a tap does without
            // a rebind.
            holder.itemView.setOnClickListener {
                if (!editMode) {
                    openModule(module)
                }
            }

        }, {
            holder.itemView.findViewById<TextView>(ConnectR.id.group_app_item_title).text = ""
            holder.itemView.findViewById<TextView>(ConnectR.id.group_app_item_subtitle).text = ""
            GlideUtil.loadFromResId(holder.itemView.findViewById(ConnectR.id.group_app_item_icon), BoeR.drawable.wrap_default_module_icon)
            MLog.e(it)
        })
        // Label and style of the add button are set outside the lookup callbacks, so they apply
        // even when the lookup fails.
        holder.itemView.findViewById<TextView>(ConnectR.id.group_app_item_handle).text = context.getText(R.string.add)
        textAdd.background = ContextCompat.getDrawable(context, BoeR.drawable.p_session_group_app_add_selector)
        textAdd.setTextColor(ContextCompat.getColor(context, BoeR.color.p_session_group_app_add_text))
        // Edit mode swaps the arrow for the add button; outside it the row shows the arrow and
        // opens the module on tap.
        if (editMode) {
            textAdd.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(ConnectR.id.group_app_item_arrow).visibility = View.GONE
        } else {
            textAdd.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(ConnectR.id.group_app_item_arrow).visibility = View.VISIBLE
        }
    }

    private fun renderHeader(holder: HeaderHolder, position: Int, type: Int) {
        if (type == VIEW_TYPE_IN_ADDED_HEADER) {
            // One header layout serves both header types; the half not needed is hidden.
            holder.itemView.findViewById<LinearLayout>(ConnectR.id.added_header_layout).visibility = View.VISIBLE
            holder.itemView.findViewById<RelativeLayout>(ConnectR.id.all_header_layout).visibility = View.GONE
            // itemCount above 1 means at least one app besides the header placeholder. For
            // example, ADDED mode refreshed with an empty list gives itemCount 1, so the empty
            // text shows.
            if (itemCount > 1) {
                holder.itemView.findViewById<TextView>(ConnectR.id.group_app_no_added_text).visibility = View.GONE
                holder.itemView.findViewById<Button>(ConnectR.id.btn_add).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(ConnectR.id.group_app_no_added_text).visibility = View.VISIBLE
                // The add button shows only when there is a member, that member is not a group
                // member, and the adapter is not in edit mode.
                if (GroupAppBean.getMember() == null || GroupAppBean.getMember()?.isGroupMember == true) {
                    holder.itemView.findViewById<Button>(ConnectR.id.btn_add).visibility = View.GONE
                } else {
                    holder.itemView.findViewById<Button>(ConnectR.id.btn_add).visibility = if (editMode) View.GONE else View.VISIBLE
                }
            }


            // Posts EditModeClickEvent, at most once per 500 ms; editMode here changes only when
            // an EditModeEvent arrives.
            holder.itemView.findViewById<Button>(ConnectR.id.btn_add).clicks()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .doOnNext { EventBus.getDefault().post(EditModeClickEvent()) }
                    .subscribe()
        } else if (type == VIEW_TYPE_IN_ALL_HEADER) {
            holder.itemView.findViewById<LinearLayout>(ConnectR.id.added_header_layout).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(ConnectR.id.all_header_layout).visibility = View.VISIBLE
            // Same rule for the all-apps empty text: shown only when the header is the only row.
            if (itemCount > 1) {
                holder.itemView.findViewById<TextView>(ConnectR.id.group_app_all_no_text).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(ConnectR.id.group_app_all_no_text).visibility = View.VISIBLE
            }
            clickSearch(holder.itemView.findViewById(ConnectR.id.group_app_search_layout))
            clickSearch(holder.itemView.findViewById(ConnectR.id.group_app_search))
        }
    }


    /**
     * Binds rows in ADDED_EDITED mode, where every row is deletable and drag order is kept in
     * data.
     */
    private fun renderEdited(holder: EditedHolder, position: Int, groupAppInfo: GroupAppInfo?) {
        GroupAppBean.getModule(context, groupAppInfo?.getWidgetId()).subscribe({
            holder.itemView.findViewById<TextView>(ConnectR.id.group_app_edit_name).text = it.name
            GlideUtil.loadModuleIcon(holder.itemView.findViewById(ConnectR.id.group_app_edit_icon), it.icon)

        }, {
            GlideUtil.loadFromResId(holder.itemView.findViewById(ConnectR.id.group_app_edit_icon), BoeR.drawable.wrap_default_module_icon)
            holder.itemView.findViewById<TextView>(ConnectR.id.group_app_edit_name).text = ""
            MLog.e(it)

        })
        // Sets a listener that does nothing, so tapping the row body in this mode has no action.
        holder.itemView.setOnClickListener {

        }
        // Delete removes the app from this list, marks it not added and posts ItemRemoveEvent;
        // like the add button in renderAll, it finds the index at tap time and ignores a tap once
        // the app is gone.
        holder.itemView.findViewById<ImageView>(ConnectR.id.group_app_edit_del).clicks().throttleFirst(200, TimeUnit.MILLISECONDS).doOnNext {
            val index = data.indexOf(groupAppInfo)
            if (index < 0) return@doOnNext
            data.removeAt(index)
            notifyItemRemoved(index)
            if (groupAppInfo != null) {
                groupAppInfo.setAdded(false)
                EventBus.getDefault().post(ItemRemoveEvent(groupAppInfo))
            }
        }.subscribe()
    }


    /**
     * Search rows never leave the list: adding only posts SearchAddEvent for an app not yet added,
     * and the label shows whether it has been added. A null entry leaves the row as it was bound
     * before.
     */
    private fun renderSearch(holder: SearchHolder, position: Int, groupAppInfo: GroupAppInfo?) {
        groupAppInfo?.let {
            val textAdd = holder.itemView.findViewById<TextView>(ConnectR.id.group_app_item_handle)
            GroupAppBean.getModule(context, groupAppInfo.getWidgetId()).subscribe({ module ->
                holder.itemView.findViewById<TextView>(ConnectR.id.group_app_item_title).text = module.name
                holder.itemView.findViewById<TextView>(ConnectR.id.group_app_item_subtitle).text = module.summary
                GlideUtil.loadModuleIcon(holder.itemView.findViewById(ConnectR.id.group_app_item_icon), module.icon)

                textAdd.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).doOnNext {
                    if (editMode && !groupAppInfo.isAdded()) {
                        EventBus.getDefault().post(SearchAddEvent(groupAppInfo))
                    }
                }.subscribe()
                holder.itemView.setOnClickListener {
                    if (!editMode) {
                        openModule(module)
                    }
                }

            }, {
                holder.itemView.findViewById<TextView>(ConnectR.id.group_app_item_title).text = ""
                holder.itemView.findViewById<TextView>(ConnectR.id.group_app_item_subtitle).text = ""
                GlideUtil.loadFromResId(holder.itemView.findViewById(ConnectR.id.group_app_item_icon), BoeR.drawable.wrap_default_module_icon)
                MLog.e(it)
            })
            holder.itemView.setOnClickListener {

            }
            if (editMode) {
                textAdd.text = if (groupAppInfo.isAdded()) context.getText(BoeR.string.p_session_group_app_has_added) else context.getText(R.string.add)
                textAdd.background = ContextCompat.getDrawable(context, BoeR.drawable.p_session_group_app_add_selector)
                textAdd.setTextColor(ContextCompat.getColor(context, BoeR.color.p_session_group_app_add_text))
                textAdd.visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(ConnectR.id.group_app_item_arrow).visibility = View.GONE
            } else {
                textAdd.visibility = View.GONE
                holder.itemView.findViewById<ImageView>(ConnectR.id.group_app_item_arrow).visibility = View.VISIBLE
            }
        }
    }


    /**
     * refresh:刷新数据
     */
    fun refresh(data: List<GroupAppInfo>?) {
        // Rebuilds data so indices match rows: ALL mode with apps A and B gives [placeholder, A,
        // B], CHAT mode gives [A, B, placeholder], and a null list leaves only the placeholders.
        // No render method looks up a placeholder as a module.
        this.data.clear()
        if (hasManageHeader()) {
            this.data.add(GroupAppInfo())
        }
        data?.let {
            for (info in it) {
                this.data.add(info)
            }
        }
        if (hasMoreButton()) {
            this.data.add(GroupAppInfo())
        }
        // Full refresh, because the row count, the header's empty state and the position of the
        // more row can all change.
        notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EditModeEvent) {
        this.editMode = event.value
    }

    companion object {
        /**
         * mode values and view types share this numbering; 3 and 6 are the header types given to
         * row 0, and in SEARCH mode every row, row 0 included, is a search row.
         */
        const val VIEW_TYPE_IN_CHAT = 0
        const val VIEW_TYPE_IN_SETTING = 1
        const val VIEW_TYPE_IN_ADDED = 2
        const val VIEW_TYPE_IN_ADDED_EDITED = 4
        const val VIEW_TYPE_IN_ADDED_HEADER = 3
        const val VIEW_TYPE_IN_ALL = 5
        const val VIEW_TYPE_IN_ALL_HEADER = 6
        const val VIEW_TYPE_SEARCH = 7

        /**
         * Reaches every registered adapter at once, each of which sets its own editMode in
         * onEvent.
         */
        fun postEditEvent(value: Boolean) {
            EventBus.getDefault().post(EditModeEvent(value))
        }

        /**
         * 编辑模式
         */
        class EditModeEvent(var value: Boolean)

        /**
         * Posted after the app has been removed from this adapter's data and marked not added.
         */
        class ItemRemoveEvent(var info: GroupAppInfo)
        /**
         * Posted after the app has been removed from this list and marked added.
         */
        class ItemAddEvent(var info: GroupAppInfo)
        /**
         * Posted without changing this adapter's data or the app's added flag.
         */
        class SearchAddEvent(var info: GroupAppInfo)
        /**
         * Has no fields; posted from the search views of the all-apps header.
         */
        class SearchClickEvent

        /**
         * Has no fields; posted from the add button of the added-apps header.
         */
        class EditModeClickEvent
    }


    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Row 0 is neither moved nor used as a target, so the header stays first; such moves are
        // ignored but still return true. Removing and then inserting gives the right order in both
        // directions: moving 1 to 3 in [H, A, B, C] gives [H, B, C, A].
        if (fromPosition > 0 && toPosition > 0) {
            val info = data.removeAt(fromPosition)
            data.add(toPosition, info)
            notifyItemMoved(fromPosition, toPosition)
        }
        return true
    }

    /**
     * Does nothing, so a dismiss gesture leaves data and rows unchanged.
     */
    override fun onItemDismiss(position: Int) {
    }
}
