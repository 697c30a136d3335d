/*
 * Shows a list of ServiceMessageInfo entries in a RecyclerView: position 0 gets the header layout
 * and every other position gets the mid layout. onCreateViewHolder picks the layout from
 * getItemViewType, then onBindViewHolder reads the entry at the same position from data to fill
 * the title, divider and cover image and to wire the row click to clickListener.
 */
package com.branoro.serviceno.adapter.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceMessageInfo
import com.branoro.serviceno.widget.SNCoverView

class SNMultiAdapter : RecyclerView.Adapter<SNMultiItemViewHolder>() {

    /**
     * Receives the tapped row view and its entry; while null, taps do nothing.
     */
    var clickListener: ((View, ServiceMessageInfo) -> Unit)? = null

    private val headerViewType = 1
    private val midViewType = 2

    /**
     * Read on every bind and count query, so the rows reflect whatever list this holds at that
     * moment.
     */
    var data: List<ServiceMessageInfo> = ArrayList()

    /**
     * Lets position.item read the entry at that index of data; an index outside data throws.
     */
    private val Int.item: ServiceMessageInfo
        get() = data[this]

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) headerViewType else midViewType
    }

    override fun onBindViewHolder(holder: SNMultiItemViewHolder, position: Int) {
        val item = position.item
        if (item != null) {
            holder.itemView.findViewById<TextView>(R.id.title)?.text = item.title
            holder.itemView.findViewById<View>(R.id.div)?.visibility = View.GONE
            // The divider is first hidden and then shown only from position 2 on, so the header
            // and the first mid row have none; hiding it first also clears a VISIBLE state left by
            // a recycled holder.
            if (position > 1) holder.itemView.findViewById<View>(R.id.div)?.visibility = View.VISIBLE
            val cover = holder.itemView.findViewById<SNCoverView>(R.id.image)
            // When the layout has no image view, bind stops here, so neither the image load nor
            // the row click listener is set.
            if (cover == null) return

            Glide.with(holder.itemView.context)
                    .load(item.imgurlS)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.sn_placeholder)
                            .dontAnimate())
                    .into(holder.itemView.findViewById<SNCoverView>(R.id.image))

            holder.itemView.setOnClickListener {
                clickListener?.invoke(it, item)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SNMultiItemViewHolder {
        val viewHolder: SNMultiItemViewHolder
        if (viewType == headerViewType) {
            viewHolder = LayoutInflater.from(parent.context).inflate(R.layout.sn_chat_multi_header_item, parent, false).let {
                SNMultiItemViewHolder(it)
            }
        } else {
            viewHolder = LayoutInflater.from(parent.context).inflate(R.layout.sn_chat_multi_mid_item, parent, false).let {
                SNMultiItemViewHolder(it)
            }
        }
        return viewHolder
    }
}
