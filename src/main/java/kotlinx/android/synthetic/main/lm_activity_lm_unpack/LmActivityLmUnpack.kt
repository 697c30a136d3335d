@file:Suppress("UNNECESSARY_NOT_NULL_ASSERTION")

package kotlinx.android.synthetic.main.lm_activity_lm_unpack

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.mobile.boe.R

// The views of layout lm_activity_lm_unpack, as Kotlin Android Extensions generates them for an Activity.

inline val Activity.unpack_main_layout: FrameLayout
    get() = findViewById<FrameLayout>(R.id.unpack_main_layout)!!

inline val Activity.layout_content: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_content)!!

inline val Activity.layout_header: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.layout_header)!!

inline val Activity.iv_header: ImageView
    get() = findViewById<ImageView>(R.id.iv_header)!!

inline val Activity.iv_close: ImageView
    get() = findViewById<ImageView>(R.id.iv_close)!!

inline val Activity.unpack_who: ImageView
    get() = findViewById<ImageView>(R.id.unpack_who)!!

inline val Activity.unpack_name: TextView
    get() = findViewById<TextView>(R.id.unpack_name)!!

inline val Activity.unpack_type: TextView
    get() = findViewById<TextView>(R.id.unpack_type)!!

inline val Activity.unpack_greeting: TextView
    get() = findViewById<TextView>(R.id.unpack_greeting)!!

inline val Activity.layout_bottom: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.layout_bottom)!!

inline val Activity.unpack_sticker: ImageView
    get() = findViewById<ImageView>(R.id.unpack_sticker)!!

inline val Activity.unpack_read: TextView
    get() = findViewById<TextView>(R.id.unpack_read)!!
