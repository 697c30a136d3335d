@file:Suppress("UNNECESSARY_NOT_NULL_ASSERTION")

package kotlinx.android.synthetic.main.p_session_activity_url_image_viewer

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.drarezo.session.widget.ImageOptionButton
import com.mobile.boe.R

// The views of layout p_session_activity_url_image_viewer, as Kotlin Android Extensions generates them for an Activity.

inline val Activity.viewpager: ViewPager
    get() = findViewById<ViewPager>(R.id.viewpager)!!

inline val Activity.pager_number: TextView
    get() = findViewById<TextView>(R.id.pager_number)!!

inline val Activity.more_btn: ImageOptionButton
    get() = findViewById<ImageOptionButton>(R.id.more_btn)!!

inline val Activity.mask: View
    get() = findViewById<View>(R.id.mask)!!
