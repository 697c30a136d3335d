/*
 * Binds a list of LMCoverInfo items to rows inflated from lm_listitem_cover. Each row shows the
 * item's name, shortened when long, and a cover image loaded with Glide. onCreateViewHolder builds
 * the rows, and onBindViewHolder lets BaseListAdapter run first before it reads the item.
 */
package com.branoro.luckymoney.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.branoro.luckymoney.R
import com.branoro.luckymoney.base.BaseListAdapter
import com.branoro.luckymoney.model.LMCoverInfo

class LMCoverAdapter :
    BaseListAdapter<LMCoverInfo, LMCoverAdapter.LMCoverHolder>() {
    class LMCoverHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LMCoverHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.lm_listitem_cover, parent, false)
        return LMCoverHolder(view)
    }

    override fun onBindViewHolder(holder: LMCoverHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A null item leaves the row as it was. A name longer than ten characters is cut to its
        // first ten plus "...", so a twelve-character name shows as ten characters and "...". A
        // null name counts as length 0 and stays null.
        getItem(position)?.let { info ->
            holder.itemView.findViewById<TextView>(R.id.tv_name).text =
                if(info.name?.length?: 0 > 10 ) info.name?.substring(0,10)?.plus("...") else info.name
            // The same default drawable is shown while loading and when the load fails, for
            // example when coverFullUrl is null or unreachable.
            Glide.with(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_icon))
                .load(info.coverFullUrl)
                .placeholder(R.drawable.lm_icon_cover_default_full)
                .error(R.drawable.lm_icon_cover_default_full).into(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_icon))
        }
    }
}
