/*
 * Shows one video full screen and plays it with ExoPlayer from the "video_path" intent extra; an
 * empty path shows a toast and finishes without creating the player. The player's state callbacks
 * keep the overlay play button and the controller's play/pause icon in step with playback. The
 * controller's visibility drives the toolbar, and a drag-to-dismiss layout hides the toolbar and
 * fades the black background as it scales. When a serialized message is passed, the more button
 * offers forward actions and can open the chat the message came from. The onPause/onResume pair
 * saves and restores whether playback was requested.
 */
package com.drarezo.session.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.galmelix.base.R.anim
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.drarezo.im.api.model.IMMessage
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.widget.DismissFrameLayout
import com.drarezo.session.widget.ImageOptionButton
import com.drarezo.util.ToastUtils
import com.drarezo.util.ViewUtils
import com.branoro.activity.McBaseActivity
import com.mobile.boe.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.theme.StatusBarUtils
import kotlinx.android.synthetic.main.p_session_activity_video_viewer.*

@NBSInstrumented
class VideoViewerActivity : McBaseActivity() {
    // Assigned only in onCreate's non-empty path branch, so lifecycle methods check isInitialized
    // before touching it.
    private lateinit var player: SimpleExoPlayer
    // Set in onPause to the requested play state, read and cleared in onResume, so only a video
    // that was playing when paused starts again.
    private var resumePlayback = false

    override fun initStatusBar() {
        StatusBarUtils.applyStatusBar(this)
        StatusBarUtils.applyStatusBarMode(this)
        // Re-enters full screen whenever the reported flags have the fullscreen bit cleared, for
        // example after the user reveals the system bars.
        val uiVisibilityChangeListener = View.OnSystemUiVisibilityChangeListener { visibility ->
            if (visibility.and(View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                ViewUtils.setFullScreen(activity, true)
            }
        }
        // SYSTEM_UI_FLAG_VISIBLE is 0, so the check above passes and full screen is applied at
        // once rather than on the first visibility change.
        uiVisibilityChangeListener.onSystemUiVisibilityChange(View.SYSTEM_UI_FLAG_VISIBLE)
        window.decorView.setOnSystemUiVisibilityChangeListener(uiVisibilityChangeListener)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    inner class TouchTracker(context: Context) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {
        private val mGestureDetector = GestureDetector(context, this)

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return mGestureDetector.onTouchEvent(event)
        }

        override fun onLongPress(e: MotionEvent?) {
            findViewById<ImageOptionButton>(R.id.more_btn).performClick()
        }
    }

    // StateListDrawable uses the first state set that matches, so the empty set, which matches any
    // state, must be added after the selected entry; selected (playing) shows pause, otherwise
    // play.
    private fun createPlayBtnDrawable(): Drawable {
        val play = ContextCompat.getDrawable(context, R.drawable.exo_controls_play)
        val pause = ContextCompat.getDrawable(context, R.drawable.exo_controls_pause)
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), pause)
            addState(intArrayOf(), play)
        }
    }

    override fun disableConvertActivityFromTranslucent(): Boolean = true

    override fun isSupportSwipeBack(): Boolean = false

    // The exit animation reverses the zoom-enter/fade-out pair used in onCreate.
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(anim.activity_fade_in, anim.activity_zoom_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing("com.drarezo.session.activity.VideoViewerActivity")
        super.onCreate(savedInstanceState)
        // On API 28 and above, content may extend into a short-edge display cutout; the insets
        // listener below then pads the toolbar area through the placeholder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }


        overridePendingTransition(anim.activity_zoom_enter, anim.activity_fade_out)
        setContentView(R.layout.p_session_activity_video_viewer)
        val path = intent.getStringExtra("video_path")
        val message: IMMessage? = intent.getSerializableExtra("msg") as IMMessage?

        dismiss_layout?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        dismiss_layout?.setBackgroundColor(Color.BLACK)
        // Drag-to-dismiss callbacks: progress fades the background, cancel restores it, completion
        // closes the screen.
        dismiss_layout?.setDismissListener(object : DismissFrameLayout.OnDismissListener {
            override fun onDismiss() {
                // Rewind and stop before closing so playback does not continue during the exit
                // animation.
                player.seekTo(0)
                player.playWhenReady = false
                onBackPressed()
            }

            override fun onScaleProgress(scale: Float) {
                // The toolbar is hidden for the whole drag; onCancel brings it back only if the
                // controller is still showing.
                if (toolbar_layout.visibility == View.VISIBLE) {
                    toolbar_layout.visibility = View.GONE
                }

                if (scale > 0) {
                    // Opacity falls linearly with scale: scale 0.3 gives alpha 0.7, so the
                    // background alpha becomes 178 out of 255.
                    val alpha = 1.0f.coerceAtMost(1 - scale)
                    dismiss_layout?.background?.alpha = ((alpha * 255).toInt())
                }
            }

            override fun onCancel() {
                if (player_view.isControllerVisible) {
                    toolbar_layout.visibility = View.VISIBLE //本来toolbar是显示的， 手势滑动时隐藏， 如果滑动取消，toolbar要重新显示
                }
                dismiss_layout?.let {
                    it.background?.alpha = 255
                }
            }
        })
        // With no path the player is never built, so later code guards on isInitialized.
        if (path.isNullOrEmpty()) {
            ToastUtils.showShort(context, "path can not be null")
            finish()
        }else{
            player = SimpleExoPlayer.Builder(this@VideoViewerActivity).build()
            player_view.requestFocus()
            player_view.player = player
            player_view.setOnTouchListener(TouchTracker(context))
            player_view.findViewById<ImageButton>(R.id.exo_play_btn)?.apply {
                setImageDrawable(createPlayBtnDrawable())
                // Selected means playing, so a click on the pause icon sets playWhenReady to
                // false, and a click on the play icon sets it to true.
                setOnClickListener { v ->
                    player.playWhenReady = !v.isSelected
                }
            }
            // The toolbar takes exactly the controller's visibility value, so the two show and
            // hide together.
            player_view.setControllerVisibilityListener { visibility ->
                toolbar_layout?.let {
                    it.visibility = visibility
                }
            }
            //适配小刘海
            ViewCompat.setOnApplyWindowInsetsListener(dismiss_layout) { _, insets ->
                placeholder.layoutParams = placeholder.layoutParams?.apply {
                    // The placeholder is as tall as the top system inset, keeping the toolbar
                    // below the status bar or cutout.
                    height = insets.systemWindowInsetTop
                }
                insets
            }
            player.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        // Once buffered, the overlay button shows only when paused, and the
                        // controller icon's selected state follows playWhenReady.
                        Player.STATE_READY -> {
                            if (playWhenReady) {
                                play_btn.visibility = View.GONE
                            } else {
                                play_btn.visibility = View.VISIBLE
                            }
                            player_view.findViewById<ImageButton>(R.id.exo_play_btn)?.apply {
                                isSelected = playWhenReady
                            }
                        }
                        // At the end the video rewinds to the start paused, with the overlay
                        // button visible and the controller hidden, ready to replay.
                        Player.STATE_ENDED -> {
                            play_btn.visibility = View.VISIBLE
                            player.seekTo(0)
                            player.playWhenReady = false
                            player_view.hideController()
                            player_view.findViewById<ImageButton>(R.id.exo_play_btn)?.apply {
                                isSelected = false
                            }
                        }
                    }
                }
            })
            // The controller stays hidden until the user taps, while playback starts as soon as
            // the source is prepared.
            player_view.controllerAutoShow = false
            player.playWhenReady = true
            // Produces DataSource instances through which media data is loaded.
            val dataSourceFactory = DefaultDataSourceFactory(context,
                Util.getUserAgent(context, packageName))
            // This is the MediaSource representing the media to be played.
            val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(path))
            // Prepare the player with the source.
            player.prepare(videoSource)
        }

        // Overlay button shown while paused or ended; it only starts playback.
        play_btn.setOnClickListener {
            player.playWhenReady = true
        }
        if (message != null) {
            // Opened from outside the chat, the sheet also offers locate-in-chat and star; with
            // findInChat set, only transfer is listed.
            val items: IntArray = if (intent.getBooleanExtra("findInChat", false)) {
                intArrayOf(R.string.photo_view_action_more_transfer,
                    R.string.photo_view_action_more_location,
                    R.string.photo_view_action_more_star)
            } else {
                intArrayOf(R.string.photo_view_action_more_transfer)
            }
            more_btn.bind(this, { Pair(message, null) }, null, *items)
            // Opens the chat with the message's other party: for a sent message, the recipient's
            // id and app key; for a received one, the sender's. Find-in-chat is disabled there.
            more_btn.setOnElseClickListener { _, _ ->
                V5ChatActivity.intent(context)
                    .sid(message.sId)
                    .name(intent.getStringExtra("name"))
                    .uid(if (message.isSender) message.toId else message.fId)
                    .appkey(if (message.isSender) message.app_key else message.fApp)
                    .msg(message)
                    .rollback(1)
                    .disableFindInChat(true)
                    .start()
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun getNavigationIconRes(): Int {
        return R.drawable.ic_close_white
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.p_session_video_viewer, menu)
        return true
    }

    override fun getToolbarId(): Int {
        return com.branoro.wrap.R.id.toolbar
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is only created when a video path was given
        if (::player.isInitialized) {
            player.release()
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    // Every menu item delegates to the more button, so the menu and the on-screen button show the
    // same options.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        more_btn.performClick()
        return true
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused when the screen leaves the foreground, but the previous request is
        // kept so onResume can restore it.
        player_view.onPause()
        if (::player.isInitialized) {
            resumePlayback = player.playWhenReady
            player.playWhenReady = false
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.drarezo.session.activity.VideoViewerActivity")
        super.onResume()
        player_view.onResume()
        // Playback restarts only if it was requested before the pause; the flag is cleared so a
        // later resume does not restart it again.
        if (::player.isInitialized && resumePlayback) {
            resumePlayback = false
            player.playWhenReady = true
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns("com.drarezo.session.activity.VideoViewerActivity")
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted("com.drarezo.session.activity.VideoViewerActivity")
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped("com.drarezo.session.activity.VideoViewerActivity")
        super.onStop()
    }

}
