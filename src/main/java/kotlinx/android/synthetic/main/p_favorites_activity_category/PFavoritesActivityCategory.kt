@file:Suppress("UNNECESSARY_NOT_NULL_ASSERTION")

package kotlinx.android.synthetic.main.p_favorites_activity_category

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branoro.commonui.widget.McSearchView
import com.drarezo.widget.McViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.mobile.boe.R

// The views of layout p_favorites_activity_category, as Kotlin Android Extensions generates them for an Activity.

inline val Activity.appbar: AppBarLayout
    get() = findViewById<AppBarLayout>(R.id.appbar)!!

inline val Activity.searchView: McSearchView
    get() = findViewById<McSearchView>(R.id.searchView)!!

inline val Activity.tab_layout: TabLayout
    get() = findViewById<TabLayout>(R.id.tab_layout)!!

inline val Activity.viewpager: McViewPager
    get() = findViewById<McViewPager>(R.id.viewpager)!!

inline val Activity.history_layout: ConstraintLayout
    get() = findViewById<ConstraintLayout>(R.id.history_layout)!!

inline val Activity.icon_description: ImageView
    get() = findViewById<ImageView>(R.id.icon_description)!!

inline val Activity.history_list: LinearLayout
    get() = findViewById<LinearLayout>(R.id.history_list)!!

inline val Activity.label: TextView
    get() = findViewById<TextView>(R.id.label)!!
