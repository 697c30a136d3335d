@file:Suppress("UNNECESSARY_NOT_NULL_ASSERTION")

package kotlinx.android.synthetic.main.p_favorites_activity_detail

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.mobile.boe.R

// The views of layout p_favorites_activity_detail, as Kotlin Android Extensions generates them for an Activity.

inline val Activity.name_tv: TextView
    get() = findViewById<TextView>(R.id.name_tv)!!

inline val Activity.date_tv: TextView
    get() = findViewById<TextView>(R.id.date_tv)!!

inline val Activity.scroll_view: ScrollView
    get() = findViewById<ScrollView>(R.id.scroll_view)!!

inline val Activity.content_container: LinearLayout
    get() = findViewById<LinearLayout>(R.id.content_container)!!

inline val Activity.no_scroll_container: FrameLayout
    get() = findViewById<FrameLayout>(R.id.no_scroll_container)!!

inline val Activity.avatar: ImageView
    get() = findViewById<ImageView>(R.id.avatar)!!
