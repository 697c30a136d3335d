@file:Suppress("UNNECESSARY_NOT_NULL_ASSERTION")

package kotlinx.android.synthetic.main.lm_activity_common_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.mobile.boe.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

// The views of layout lm_activity_common_list, as Kotlin Android Extensions generates them for an Activity.

inline val Activity.refresh_layout: SmartRefreshLayout
    get() = findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!

inline val Activity.lm_recycler_view: RecyclerView
    get() = findViewById<RecyclerView>(R.id.lm_recycler_view)!!
