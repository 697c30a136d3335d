package com.branoro.luckymoney.widget.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a list adapter with an optional header before its rows, an optional footer after them and
 * an empty view shown in their place while the list has no rows. Changes the inner adapter reports
 * are passed on, moved by the header.
 */
class WrapAdapter<VH : RecyclerView.ViewHolder>(private val adapter: RecyclerView.Adapter<VH>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var headerView: View? = null
    private var footerView: View? = null
    private var emptyView: View? = null
    private var showFooterView = true

    private class FixedHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    init {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyDataSetChanged()
            }
        })
    }

    fun setHeaderView(view: View?) {
        headerView = view
        notifyDataSetChanged()
    }

    fun setFooterView(view: View?) {
        footerView = view
        notifyDataSetChanged()
    }

    fun setEmptyView(view: View?) {
        emptyView = view
        notifyDataSetChanged()
    }

    /** Shows the footer (set by setFooterView) or hides it. */
    fun setIfShowFooterView(show: Boolean) {
        showFooterView = show
        notifyDataSetChanged()
    }

    fun getHeaderCount(): Int = if (headerView != null) 1 else 0

    private fun hasFooter(): Boolean = footerView != null && showFooterView && adapter.itemCount > 0

    private fun showsEmpty(): Boolean = emptyView != null && adapter.itemCount == 0

    override fun getItemCount(): Int {
        val rows = if (showsEmpty()) 1 else adapter.itemCount
        return getHeaderCount() + rows + if (hasFooter()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        if (position < getHeaderCount()) {
            return TYPE_HEADER
        }
        val inner = position - getHeaderCount()
        if (showsEmpty()) {
            return if (inner == 0) TYPE_EMPTY else TYPE_FOOTER
        }
        if (inner < adapter.itemCount) {
            return adapter.getItemViewType(inner)
        }
        return TYPE_FOOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> FixedHolder(detach(headerView!!))
            TYPE_FOOTER -> FixedHolder(detach(footerView!!))
            TYPE_EMPTY -> FixedHolder(detach(emptyView!!).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            else -> adapter.onCreateViewHolder(parent, viewType)
        }
    }

    private fun detach(view: View): View {
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FixedHolder) {
            return
        }
        adapter.onBindViewHolder(holder as VH, position - getHeaderCount())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            // Header, footer and empty view take the whole row of a grid.
            val spans = manager.spanSizeLookup
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (getItemViewType(position)) {
                        TYPE_HEADER, TYPE_FOOTER, TYPE_EMPTY -> manager.spanCount
                        else -> spans.getSpanSize(position)
                    }
                }
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = Int.MIN_VALUE
        private const val TYPE_FOOTER = Int.MIN_VALUE + 1
        private const val TYPE_EMPTY = Int.MIN_VALUE + 2
    }
}
