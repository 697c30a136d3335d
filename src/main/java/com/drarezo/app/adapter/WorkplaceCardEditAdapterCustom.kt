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
import com.branoro.map.sdk.model.EditCardsInfo
import com.branoro.widget.itemtouch.ItemTouchHelperAdapter
import com.mobile.boe.R
import java.util.Collections

/**
 * One section of the card editor: a title row, then the cards of [setData], or the
 * [emptyLayoutRes] view while there are none. A card on the user's tag (isAuth) shows a delete
 * button and, unless it is locked (isLock 1), a drag handle; any other card shows an add button.
 * The list given to [setData] is kept, not copied: the editor changes it and tells the adapter.
 */
class WorkplaceCardEditAdapterCustom(@StringRes private val titleRes: Int, @LayoutRes private val emptyLayoutRes: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    private var data: MutableList<EditCardsInfo> = ArrayList()
    private var listener: OnClickListener? = null

    fun setData(data: MutableList<EditCardsInfo>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    /** The card at adapter [position], null for the title, the empty view or no row. */
    fun getItem(position: Int): EditCardsInfo? {
        return data.getOrNull(position - 1)
    }

    override fun getItemCount(): Int {
        return 1 + if (data.isEmpty()) 1 else data.size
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
                val locked = info.isLock == 1
                if (info.isAuth) {
                    holder.action.setImageResource(R.drawable.p_app_card_edit_delete)
                    holder.action.visibility = if (locked) View.INVISIBLE else View.VISIBLE
                    holder.drag.visibility = if (locked) View.INVISIBLE else View.VISIBLE
                } else {
                    holder.action.setImageResource(R.drawable.p_app_card_edit_add)
                    holder.action.visibility = View.VISIBLE
                    holder.drag.visibility = View.GONE
                }
                holder.action.setOnClickListener {
                    // The holder's own card: its position may be another adapter's in a merged list.
                    val card = holder.info ?: return@setOnClickListener
                    if (card.isAuth) {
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
        listener?.moved()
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
        var info: EditCardsInfo? = null
        val action: ImageView = itemView.findViewById(R.id.card_edit_action)
        val name: TextView = itemView.findViewById(R.id.card_edit_name)
        val drag: ImageView = itemView.findViewById(R.id.card_edit_drag)
    }

    interface OnClickListener {
        fun onClickDelete(moduleInfo: EditCardsInfo, viewHolder: CardEditViewHolder)

        fun onDragStart(moduleInfo: EditCardsInfo, viewHolder: CardEditViewHolder)

        fun onDragEnd(moduleInfo: EditCardsInfo, viewHolder: CardEditViewHolder)

        /** A card was moved to another place. */
        fun moved()

        fun onClickAdd(moduleInfo: EditCardsInfo, viewHolder: CardEditViewHolder)
    }

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_EMPTY = 1
        private const val TYPE_CARD = 2
    }
}
