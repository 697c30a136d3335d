package com.drarezo.session.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.log.MLog

/**
 * A vertical LinearLayoutManager that survives the RecyclerView's "inconsistency detected"
 * IndexOutOfBoundsException when the list changes under a layout pass: the pass is logged and
 * skipped, the next one lays the rows out.
 */
class WrapContentLinearLayoutManager @JvmOverloads constructor(
        context: Context,
        orientation: Int = RecyclerView.VERTICAL,
        reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            MLog.e(e)
        }
    }
}
