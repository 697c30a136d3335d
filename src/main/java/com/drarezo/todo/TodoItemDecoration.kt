package com.drarezo.todo

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of 1 dp under every row of the todo list but the last.
 */
class TodoItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.set(0, 0, 0, Math.max(1, view.resources.displayMetrics.density.toInt()))
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }
}
