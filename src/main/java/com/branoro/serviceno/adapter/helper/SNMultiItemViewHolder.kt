/*
 * Plain holder shared by both list layouts; all binding happens in the adapter.
 */
package com.branoro.serviceno.adapter.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SNMultiItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
