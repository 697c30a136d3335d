/*
 * Supplies action-sheet rows for a list of language strings using a dedicated row layout, and
 * marks the row at index selected as selected.
 */
package com.drarezo.session.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import com.branoro.commonui.widget.McActionSheet
import com.mobile.boe.R

class VoiceLanguageAdapter(languages: Array<String>, val selected: Int) : McActionSheet.ListAdapter<String>(*languages) {

    override fun onBindViewHolder(holder: McActionSheet.ItemHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Set on every bind so recycled rows lose a stale mark; an index outside the list, such as
        // -1, marks no row.
        holder.itemView.isSelected = position == selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): McActionSheet.ItemHolder {
        return McActionSheet.ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.p_session_layout_voice_language_option, parent, false))
    }
}
