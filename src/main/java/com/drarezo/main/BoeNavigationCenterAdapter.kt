/*
 * Backs a RecyclerView of HomeMenuInfo navigation tabs, offering each tab either for adding
 * (MODE_ALL) or for removal (MODE_FAV). setData fills the display list and keeps a snapshot of its
 * order. Drags through onItemMove reorder the display list, and realModuleDataChanged compares
 * that list with the snapshot by identity. A full bind goes through renderModuleView, while Bundle
 * payloads flagged KEY_COUNT or KEY_EDIT take a lighter path that only touches the count badge or
 * the add/delete icons. Edit state arrives from setIsEdit or from a FavEditEvent posted on
 * EventBus, which the adapter subscribes to while registered.
 */
package com.drarezo.main

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.main.model.HomeMenuInfo
import com.branoro.adapter.holder.V5AppModuleHolder
import com.branoro.widget.itemtouch.ItemTouchHelperAdapter
import com.mobile.boe.R
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BoeNavigationCenterAdapter(context: Context?, mode : Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {
    /**
     * Set from the constructor argument in init and read by refreshModuleAddOrDelIcon; a value
     * other than MODE_ALL or MODE_FAV leaves the icons' visibility as inflated.
     */
    var mode: Int = MODE_ALL
    var context: Context? = context

    private var onItemClick: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null
    private var onItemTouchListener: OnItemTouchListener? = null

    /**
     * Display list in the current on-screen order; every adapter position indexes into it, and
     * onItemMove rearranges it in place.
     */
    var data: ArrayList<HomeMenuInfo> = ArrayList()
    /**
     * Holds the items passed to the last setData; only setData writes it here, so drags do not
     * change its order.
     */
    var readData: ArrayList<HomeMenuInfo> = ArrayList()

    /**
     * Snapshot of the order from the last setData, compared by reference against data in
     * realModuleDataChanged.
     */
    var realModuleData: ArrayList<HomeMenuInfo> = ArrayList()
    private var isEdit = false

    var minLine = 0


    init {
        // Registering here means every instance receives FavEditEvent through onEvent on the main
        // thread until it is detached from its RecyclerView.
        EventBus.getDefault().register(this)
        this.mode = mode
    }

    fun `constructor`(context: Context?, mode: Int) {
        this.context = context
        this.mode = mode
    }

    private fun isModule(any: Any?): Boolean {
        return any is HomeMenuInfo
    }

    /**
     * Returns null for any position at or past the end, which both onBindViewHolder overloads
     * treat as an empty slot.
     */
    fun getItem(position: Int): Any? {
        return if (position >= data.size) null else data[position]
    }


    /**
     * Only visibility changes here, so both full binds and KEY_EDIT payload binds can call it.
     */
    private fun refreshModuleAddOrDelIcon(holder: V5AppModuleHolder, module: HomeMenuInfo) {
        when (mode) {
            MODE_ALL -> {
                holder.add_iv.visibility = View.VISIBLE
                holder.del_iv.visibility = View.GONE
            }
            MODE_FAV -> {
                // The first tab gets no delete icon
                if (module.navCode == HomeMenuInfo.TAB_CODE[0] ){
                    // INVISIBLE rather than GONE keeps the icon's space, so the first tab lines up
                    // with the others.
                    holder.del_iv.visibility = View.INVISIBLE
                }else {
                    holder.del_iv.visibility = View.VISIBLE

                }
                holder.add_iv.visibility = View.GONE
            }
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * When data is empty the list itself is returned; otherwise the result is a new list holding
     * every element of data in order, since each element is a HomeMenuInfo and passes isModule.
     */
    fun getModules(): List<HomeMenuInfo>? {
        if (data.isEmpty()) {
            return data
        }
        val modules: MutableList<HomeMenuInfo> = ArrayList()
        for (moduleData in data) {
            if (isModule(moduleData)) {
                modules.add(moduleData)
            }
        }
        return modules
    }

    fun notifyItemChanged(moduleData: HomeMenuInfo?) {
        // Looks the item up with equals and does nothing when it is not in the list.
        val indexOf = data.indexOf(moduleData)
        if (indexOf != -1) {
            notifyItemChanged(indexOf)
        }
    }

    /**
     * 定向刷新待办数量
     */
    fun notifyItemTaskCount(navCode: String, count: Int) {
        // Scans in order and stops at the first tab whose navCode matches, sending a KEY_COUNT
        // payload so only the badge is redrawn instead of the whole item.
        for (i in data.indices) {
            val moduleData = data[i]
            if (isModule(moduleData)) {
                if (TextUtils.equals((moduleData as HomeMenuInfo).navCode, navCode)) {
                    notifyItemChanged(i, Bundle().apply { putBoolean(KEY_COUNT, true) })
                    return
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload or no item, the default implementation calls the two-argument
        // onBindViewHolder for a full render.
        if (payloads.isEmpty() || getItem(position) == null) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read; RecyclerView may merge several pending payloads into
            // this list, and the rest are ignored.
            val payload = payloads[0] as Bundle
            val menuInfo = getItem(position) as HomeMenuInfo
            val moduleHolder = holder as V5AppModuleHolder
            if (payload.getBoolean(KEY_COUNT)) {
                moduleHolder.num_tv.visibility = View.GONE
            }
            if (payload.getBoolean(KEY_EDIT)) {
                refreshModuleAddOrDelIcon(moduleHolder, menuInfo)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type gets the same holder, which the casts to V5AppModuleHolder in both bind
        // paths depend on.
        return V5AppModuleHolder(LayoutInflater.from(context).inflate(R.layout.activity_preview_menu_item, parent, false))
    }


    override fun onItemDismiss(position: Int) {}

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The check stops a second registration when init has already registered this instance,
        // since EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FavEditEvent) {
        // Runs on the main thread and rebinds every item through the full render path.
        isEdit = event.editMode
        notifyDataSetChanged()
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        //欲操作的数据
        val obj = data.removeAt(fromPosition)
        if (isModule(obj)) {
            data.add(toPosition, obj)
        }

        //刷新界面
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    fun realModuleDataChanged(): Boolean {
        val modules = getModules() ?: return true
        // Any size difference counts as a change; otherwise items are compared by identity. After
        // moving A from 0 to 2, the first pair is B against A and the result is true, while
        // dragging A back restores the snapshot order and gives false.
        if (modules.size != realModuleData.size) {
            return true
        }
        for (i in modules.indices) {
            if (modules[i] !== realModuleData[i]) {
                return true
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility", "UseCompatLoadingForDrawables")
    fun renderModuleView(holder: V5AppModuleHolder, position: Int, menuInfo: HomeMenuInfo) {
        // The tag lets callers find an item view by its navCode.
        holder.itemView.tag = menuInfo.navCode

        holder.name_tv.text = holder.itemView.context.getString(menuInfo.navigationTab.nameId)

        holder.icon_iv.setImageDrawable(holder.itemView.context.getDrawable(menuInfo.navigationTab.drawSelectId))
        refreshModuleAddOrDelIcon(holder, menuInfo)

        // throttleFirst passes the first click and drops further ones for 500 ms, so a double tap
        // reports once. The listener receives adapterPosition at click time, which follows any
        // moves made after binding.
        RxView.clicks(holder.del_iv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            override fun accept(o: Any) {
                if (onItemClick != null) {
                    onItemClick!!.onItemClick(holder.del_iv, holder.adapterPosition, menuInfo)
                }

            }

        })

        RxView.clicks(holder.add_iv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            override fun accept(o: Any) {
                if (onItemClick != null) {
                    onItemClick!!.onItemClick(holder.add_iv, holder.adapterPosition, menuInfo)
                }

            }

        })

        // Returning true consumes the long press, so no click follows it.
        holder.itemView.setOnLongClickListener {
            if (onItemLongClickListener != null) {
                onItemLongClickListener!!.onItemLongClick(holder)
            }

            //恢复itemView item原状态
            it?.setBackgroundColor(Color.TRANSPARENT)
            true
        }

        holder.num_tv.visibility = View.GONE
        // Returns false so the touch is not consumed and long press and drag handling still see
        // the event; the background is reset on every touch event, not only on down.
        holder.itemView.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    if (onItemTouchListener != null) {
                        onItemTouchListener!!.onItemTouch(holder)
                    }
                }
                v?.setBackgroundColor(Color.TRANSPARENT)
                return false
            }

        })
    }


    /**
     * The KEY_EDIT payload sends every item down the partial bind path, which only reruns
     * refreshModuleAddOrDelIcon instead of a full render.
     */
    fun setIsEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        val bundle = Bundle()
        bundle.putBoolean(KEY_EDIT, true)
        notifyItemRangeChanged(0, itemCount, bundle)
    }

    fun setOnItemClickListener(onItemClick: OnItemClickListener?) {
        this.onItemClick = onItemClick
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener?) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    fun setOnItemTouchListener(onItemTouchListener: OnItemTouchListener?) {
        this.onItemTouchListener = onItemTouchListener
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<HomeMenuInfo?>?, minLine: Int) {
        // Null entries are skipped, so after this call data, readData and realModuleData all hold
        // the same non-null items in the same order.
        this.data.clear()
        realModuleData.clear()
        readData.clear()
        if (data != null) {
            for (moduleData in data) {
                if (moduleData != null) {
                    this.data.add(moduleData)
                    readData.add(moduleData)
                    if (isModule(moduleData)) {
                        realModuleData.add(moduleData)
                    }
                }
            }
        }
        this.minLine = minLine
        notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderData = getItem(position)
        if (holderData == null) {
            // A position past the end of data hides the reused view instead of showing stale
            // content.
            holder.itemView.visibility = View.GONE
        } else {
            holder.itemView.visibility = View.VISIBLE
            renderModuleView(holder as V5AppModuleHolder, position, holderData as HomeMenuInfo)
        }
    }


    /**
     * Posted on EventBus to switch edit mode in every registered adapter instance at once.
     */
    class FavEditEvent(var editMode: Boolean)

    interface OnItemClickListener {
        fun onItemClick(view: View?, pos: Int, module: HomeMenuInfo?)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(holder: V5AppModuleHolder?)
    }

    interface OnItemTouchListener {
        fun onItemTouch(holder: V5AppModuleHolder?)
    }

    companion object {
        const val COLUMN_NUM = 4
        const val KEY_COUNT = "count"
        const val KEY_EDIT = "edit"
        const val MODE_ALL = 1000
        const val MODE_FAV = 1001
    }
}
