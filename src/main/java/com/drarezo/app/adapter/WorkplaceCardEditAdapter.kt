package com.drarezo.app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.widget.itemtouch.ItemTouchHelperAdapter
import com.mobile.boe.R
import java.util.Collections

/**
 * One section of the workplace card editor: a title row, then the modules of [setData], or the
 * [emptyLayoutRes] view while there are none (no such row when it is 0). A card on the
 * workplace (cardStatus not 0) shows a delete button and a drag handle, except the fixed
 * cards (the ad and app cards), which show neither; any other module shows an add button.
 * The list given to [setData] is kept, not copied: the editor changes it and tells the adapter.
 */
class WorkplaceCardEditAdapter @JvmOverloads constructor(
    @StringRes private val titleRes: Int,
    @LayoutRes private val emptyLayoutRes: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    private var data: MutableList<ModuleInfo> = ArrayList()
    private var listener: OnClickListener? = null

    fun setData(data: MutableList<ModuleInfo>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    /** The module at adapter [position], null for the title, the empty view or no row. */
    fun getItem(position: Int): ModuleInfo? {
        return data.getOrNull(position - 1)
    }

    override fun getItemCount(): Int {
        return 1 + if (data.isEmpty()) (if (emptyLayoutRes != 0) 1 else 0) else data.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_TITLE
            data.isEmpty() -> TYPE_EMPTY
            else -> TYPE_CARD
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TITLE -> TitleViewHolder(inflater.inflate(R.layout.p_app_card_edit_title, parent, false))
            TYPE_EMPTY -> EmptyViewHolder(inflater.inflate(emptyLayoutRes, parent, false))
            else -> CardEditViewHolder(inflater.inflate(R.layout.p_app_card_edit_item, parent, false))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.title.setText(titleRes)
            is CardEditViewHolder -> {
                val info = data[position - 1]
                holder.info = info
                holder.name.text = info.name
                val fixed = FIXED_CARDS.contains(info.identifier)
                if (isOnWorkplace(info)) {
                    holder.action.setImageResource(R.drawable.p_app_card_edit_delete)
                    holder.action.visibility = if (fixed) View.INVISIBLE else View.VISIBLE
                    holder.drag.visibility = if (fixed) View.INVISIBLE else View.VISIBLE
                } else {
                    holder.action.setImageResource(R.drawable.p_app_card_edit_add)
                    holder.action.visibility = View.VISIBLE
                    holder.drag.visibility = View.GONE
                }
                holder.action.setOnClickListener {
                    // The holder's own card: its position may be another adapter's in a merged list.
                    val card = holder.info ?: return@setOnClickListener
                    if (isOnWorkplace(card)) {
                        listener?.onClickDelete(card, holder)
                    } else {
                        listener?.onClickAdd(card, holder)
                    }
                }
                holder.drag.setOnTouchListener { _, event ->
                    val card = holder.info
                    if (card != null) {
                        when (event.actionMasked) {
                            MotionEvent.ACTION_DOWN -> listener?.onDragStart(card, holder)
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onDragEnd(card, holder)
                        }
                    }
                    false
                }
            }
        }
    }

    /** Moves a card within the list while it is dragged (positions of this adapter). */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        val from = fromPosition - 1
        val to = toPosition - 1
        if (from !in data.indices || to !in data.indices) {
            return false
        }
        if (from < to) {
            for (i in from until to) {
                Collections.swap(data, i, i + 1)
            }
        } else {
            for (i in from downTo to + 1) {
                Collections.swap(data, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /** A card swiped away leaves the list. */
    override fun onItemDismiss(position: Int) {
        val index = position - 1
        if (index in data.indices) {
            data.removeAt(index)
            notifyItemRemoved(position)
        }
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.card_edit_title)
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class CardEditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** The card last bound to this row. */
        var info: ModuleInfo? = null
        val action: ImageView = itemView.findViewById(R.id.card_edit_action)
        val name: TextView = itemView.findViewById(R.id.card_edit_name)
        val drag: ImageView = itemView.findViewById(R.id.card_edit_drag)
    }

    interface OnClickListener {
        fun onClickDelete(moduleInfo: ModuleInfo, viewHolder: CardEditViewHolder)

        fun onDragStart(moduleInfo: ModuleInfo, viewHolder: CardEditViewHolder)

        fun onDragEnd(moduleInfo: ModuleInfo, viewHolder: CardEditViewHolder)

        fun onClickAdd(moduleInfo: ModuleInfo, viewHolder: CardEditViewHolder)
    }

    private fun isOnWorkplace(info: ModuleInfo): Boolean {
        return info.cardStatus != 0
    }

    companion object {
        /** The ad and app cards: always on the workplace, in their place. */
        private val FIXED_CARDS = setOf("com.drarezo.native.ad", "com.drarezo.native.app")

        private const val TYPE_TITLE = 0
        private const val TYPE_EMPTY = 1
        private const val TYPE_CARD = 2
    }
}
