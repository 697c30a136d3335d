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
import com.branoro.map.sdk.model.EditTagsInfo
import com.branoro.widget.itemtouch.ItemTouchHelperAdapter
import com.mobile.boe.R
import java.util.Collections

/**
 * One section of the tag editor: a title row, then the tags of [setData], or the
 * [emptyLayoutRes] view with the [emptyTipsRes] text while there are none. A tag the user has
 * (isAuth) shows a delete button and, unless it is locked (isLock 1), a drag handle; any other
 * tag shows an add button.
 * The list given to [setData] is kept, not copied: the editor changes it and tells the adapter.
 */
class WorkplaceTagEditAdapterCustom(
    @StringRes private val titleRes: Int,
    @LayoutRes private val emptyLayoutRes: Int,
    @StringRes private val emptyTipsRes: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    private var data: MutableList<EditTagsInfo> = ArrayList()
    private var listener: OnClickListener? = null

    fun setData(data: MutableList<EditTagsInfo>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    /** The tag at adapter [position], null for the title, the empty view or no row. */
    fun getItem(position: Int): EditTagsInfo? {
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
            is EmptyViewHolder -> holder.tips?.setText(emptyTipsRes)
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
                    // The holder's own tag: its position may be another adapter's in a merged list.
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

    /** Moves a tag within the list while it is dragged (positions of this adapter). */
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

    /** A tag swiped away leaves the list. */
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

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tips: TextView? = itemView.findViewById(R.id.card_edit_empty_tips)
    }

    class CardEditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** The tag last bound to this row. */
        var info: EditTagsInfo? = null
        val action: ImageView = itemView.findViewById(R.id.card_edit_action)
        val name: TextView = itemView.findViewById(R.id.card_edit_name)
        val drag: ImageView = itemView.findViewById(R.id.card_edit_drag)
    }

    interface OnClickListener {
        fun onClickDelete(cardInfo: EditTagsInfo, holder: CardEditViewHolder)

        fun onDragStart(cardInfo: EditTagsInfo, holder: CardEditViewHolder)

        fun onDragEnd(cardInfo: EditTagsInfo, holder: CardEditViewHolder)

        /** A tag was moved to another place. */
        fun moved()

        fun onClickAdd(cardInfo: EditTagsInfo, holder: CardEditViewHolder)
    }

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_EMPTY = 1
        private const val TYPE_CARD = 2
    }
}
