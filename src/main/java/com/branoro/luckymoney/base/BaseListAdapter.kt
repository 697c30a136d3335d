/*
 * Keeps the item list behind a RecyclerView adapter, together with a page counter, a header
 * offset, lookup by a string id from getItemId, and click dispatch. The mutators change the list
 * without notifying RecyclerView, except removeItemByIdAndNotify. Callers such as the list
 * activity call notifyDataSetChanged themselves. Subclasses create and bind views, and on bind
 * they attach ItemClickHandler or ItemLongClickHandler to the row. Each handler looks up the item
 * again at click time.
 */
package com.branoro.luckymoney.base

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.util.ArrayList

abstract class BaseListAdapter<M, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    var clickListener: OnItemClickListener<M>? = null
    var longClickListener: OnItemLongClickListener<M>? = null
    /**
     * Set to 1 by replaceData and raised by one for each non-empty appendPage; getNextPageIndex
     * returns pageIndex + 1.
     */
    var pageIndex = 0
    /**
     * Number of leading rows before the items, added to item indices when notifying a removal;
     * setHeaderSize and setHeaderCount both write it.
     */
    private var headerCount = 0
    private var items: MutableList<M> = ArrayList()

    open fun getItem(i: Int): M? {
        return if (i in 0 until items.size) items[i] else null
    }

    open fun getItem(id: String?): M? {
        val i = indexOfId(id)
        return if (i >= 0) getItem(i) else null
    }

    open fun indexOfItem(item: M?): Int {
        return if (item != null) items.indexOf(item) else -1
    }

    open fun getItems(): List<M> {
        return items
    }

    open fun getHeaderCount(): Int {
        return headerCount
    }

    /**
     * Linear scan returning the first match. With the default getItemId returning null, a null id
     * matches index 0, because TextUtils.equals treats two nulls as equal.
     */
    open fun indexOfId(id: String?): Int {
        if (items.size > 0) {
            val len = items.size
            for (i in 0 until len) {
                if (TextUtils.equals(getItemId(items[i]), id)) {
                    return i
                }
            }
        }
        return -1
    }

    fun getItemList(): List<M> {
        return items
    }

    /**
     * Stores the given list itself, so later changes made by the caller or by this adapter show up
     * on both sides.
     */
    fun setItemList(itemList: MutableList<M>) {
        items = itemList
    }

    open fun getItemId(item: M): String? {
        return null
    }

    fun getHeaderSize(): Int {
        return headerCount
    }

    fun setHeaderSize(headerSize: Int) {
        headerCount = headerSize
    }

    open fun getNextPageIndex(): Int {
        return pageIndex + 1
    }

    open fun getCurrentPage(): Int {
        return pageIndex
    }

    /**
     * Always sets pageIndex to 1, even when datas is empty; for example, replacing with 10 items
     * leaves 10 items on page 1.
     */
    open fun replaceData(datas: List<M>) {
        clearItems()
        addItems(datas)
        pageIndex = 1
    }

    open fun setHeaderCount(headerCount: Int) {
        this.headerCount = headerCount
    }

    /**
     * A null or empty page leaves both the items and pageIndex unchanged.
     */
    open fun appendPage(datas: List<M>?) {
        if (datas != null && !datas.isEmpty()) {
            addItems(datas)
            pageIndex++
        }
    }

    /**
     * An out-of-range index is ignored without error.
     */
    open fun setItem(i: Int, item: M) {
        if (items.size > 0 && i > -1 && i < items.size) {
            items[i] = item
        }
    }

    open fun addData(data: M?) {
        if (data != null) {
            items.add(data)
        }
    }

    open fun addItems(data: List<M>?) {
        if (data != null && !data.isEmpty()) {
            items.addAll(data)
        }
    }

    /**
     * The notified position includes the header offset; for example, removing item 3 with one
     * header notifies position 4.
     */
    open fun removeItemByIdAndNotify(id: String?) {
        val index = removeItemById(id)
        if (index >= 0) {
            notifyItemRemoved(index + getHeaderCount())
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    open interface OnItemClickListener<M> {
        fun onItemClicked(position: Int, itemInfo: M?)
    }

    interface OnItemLongClickListener<M> {
        /**
         * return true if the event is consumed
         */
        fun onItemLongClicked(position: Int, itemInfo: M?): Boolean
    }

    /**
     * The handler keeps the position given at bind time and fetches the item when clicked, so an
     * index past the end gives the listener a null item.
     */
    open fun bindClickListeners(holder: VH, position: Int) {
        if (clickListener != null) {
            holder.itemView.setOnClickListener(ItemClickHandler(this, clickListener!!, position))
        }
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(ItemLongClickHandler(this, longClickListener!!, position))
        }
    }

    /**
     * Subclasses that override this must call super, or rows get no click handlers.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        bindClickListeners(holder, position)
    }

    open fun setOnItemClickListener(listener: OnItemClickListener<M>) {
        clickListener = listener
    }

    open fun setOnItemLongClickListener(longClickListener: OnItemLongClickListener<M>) {
        this.longClickListener = longClickListener
    }

    open fun clearItems() {
        items.clear()
    }

    open fun removeItem(item: M?): Boolean {
        return if (item != null) items.remove(item) else false
    }

    /**
     * Removes only the first item whose id matches and returns its index, or -1 when nothing
     * matches.
     */
    open fun removeItemById(id: String?): Int {
        if (items.size > 0) {
            val len = items.size
            for (i in 0 until len) {
                val item = items[i]
                if (TextUtils.equals(getItemId(item), id)) {
                    items.remove(item)
                    return i
                }
            }
        }
        return -1
    }

    /**
     * The instrumentation enter and exit calls bracket the listener call.
     */
    @NBSInstrumented
    class ItemClickHandler<M, VH : RecyclerView.ViewHolder>(var adapter: BaseListAdapter<M, VH>, var listener: OnItemClickListener<M>, var position: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            NBSActionInstrumentation.onClickEventEnter(v, this)
            if (listener != null) {
                listener.onItemClicked(position, adapter.getItem(position))
            }
            NBSActionInstrumentation.onClickEventExit()
        }

    }

    @NBSInstrumented
    class ItemLongClickHandler<M, VH : RecyclerView.ViewHolder>(var adapter: BaseListAdapter<M, VH>, var listener: OnItemLongClickListener<M>, var position: Int) : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            NBSActionInstrumentation.onLongClickEventEnter(v, this)
            val onLongClickEventEnter: Boolean
            // Returns the listener's result, where true means the long click was consumed.
            onLongClickEventEnter = if (listener != null) {
                listener.onItemLongClicked(position, adapter.getItem(position))
            } else {
                false
            }
            NBSActionInstrumentation.onLongClickEventExit()
            return onLongClickEventEnter
        }
    }
}
