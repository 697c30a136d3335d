/*
 * Shows stickers in a RecyclerView list where rows can carry checkboxes for multi-select. The
 * selection set lives in the adapter apart from the submitted list and is matched by Sticker
 * equality. Each checkbox toggle updates the set and notifies selectionListener. Switching select
 * mode or clearing the selection rebinds all rows with a payload, so only checkbox state and
 * visibility change and images are not rendered again.
 */
package com.drarezo.sticker.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.databinding.StickerItemStickerSortBinding
import com.drarezo.sticker.model.Sticker

class StickerSortAdapter :
    ListAdapter<Sticker, StickerSortAdapter.StickerSortHolder>(StickerSortDiffCallback()) {

    inner class StickerSortHolder(val binding: StickerItemStickerSortBinding) :
        RecyclerView.ViewHolder(binding.root) {


    }


    /**
     * A full bind renders the image and sets click listeners that capture this row's sticker; a
     * row click is forwarded to the checkbox only while select mode is on.
     */
    override fun onBindViewHolder(holder: StickerSortHolder, position: Int) {
        val sticker = getItem(position)
        StickerCore.render(holder.binding.image, sticker)
        val ck = holder.binding.check
        ck.isChecked = selectedStickers.contains(sticker)
        // The checkbox has already toggled itself, so the set is changed to match, and the
        // listener receives the new checked state along with the adapter's own set rather than a
        // copy.
        ck.setOnClickListener {
            val contains = selectedStickers.contains(sticker)
            if (contains) {
                selectedStickers.remove(sticker)
            } else {
                selectedStickers.add(sticker)
            }
            selectionListener?.onSelectionChanged(holder, selectedStickers,!contains)
        }
        holder.itemView.setOnClickListener {
            if (selectEnabled){
                holder.binding.check.performClick()
            }

        }
        ck.visibility=if (selectEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Any non-empty payload takes the light path, which refreshes only the check state and
     * visibility.
     */
    override fun onBindViewHolder(holder: StickerSortHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position)
        } else{
            val sticker = getItem(position)
            val ck = holder.binding.check
            ck.isChecked = selectedStickers.contains(sticker)
            ck.visibility=if (selectEnabled) View.VISIBLE else View.GONE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerSortHolder {
        val binding = StickerItemStickerSortBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StickerSortHolder(binding)
    }


    private var selectEnabled=false
    val isSelectEnabled: Boolean
        get() = selectEnabled

    fun setEnableSelect(enable: Boolean) {
        selectEnabled = enable
        // Rebinds every row with payload true, so only checkbox visibility and state are
        // refreshed.
        notifyItemRangeChanged(0, itemCount,true)
    }

    fun clearSelection() {
        selectedStickers.clear()
        notifyItemRangeChanged(0, itemCount,true)
        // The listener is told after all rows have been rebound as unchecked.
        selectionListener?.onClear()
    }

    interface SelectionListener{
        fun onSelectionChanged(holder: StickerSortHolder,selected: Set<Sticker>,checked:Boolean)
        fun onClear()
    }

    /**
     * A LinkedHashSet keeps stickers in the order they were selected and holds each sticker only
     * once, based on Sticker equals and hashCode.
     */
    private val selectedStickers=LinkedHashSet<Sticker>()
    val selectedList:List<Sticker>
    get() {
        // Returns a snapshot copy in selection order, so later toggles do not change the returned
        // list.
        return selectedStickers.toList()
    }
    var selectionListener: SelectionListener?=null

}
