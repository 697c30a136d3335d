@file:Suppress("UNNECESSARY_NOT_NULL_ASSERTION")

package kotlinx.android.synthetic.main.p_session_activity_video_viewer

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.drarezo.session.widget.DismissFrameLayout
import com.drarezo.session.widget.ImageOptionButton
import com.google.android.exoplayer2.ui.PlayerView
import com.mobile.boe.R

// The views of layout p_session_activity_video_viewer, as Kotlin Android Extensions generates them for an Activity.

inline val Activity.dismiss_layout: DismissFrameLayout
    get() = findViewById<DismissFrameLayout>(R.id.dismiss_layout)!!

inline val Activity.toolbar_layout: FrameLayout
    get() = findViewById<FrameLayout>(R.id.toolbar_layout)!!

inline val Activity.more_btn: ImageOptionButton
    get() = findViewById<ImageOptionButton>(R.id.more_btn)!!

inline val Activity.play_btn: ImageView
    get() = findViewById<ImageView>(R.id.play_btn)!!

inline val Activity.player_view: PlayerView
    get() = findViewById<PlayerView>(R.id.player_view)!!

inline val Activity.placeholder: View
    get() = findViewById<View>(R.id.placeholder)!!
