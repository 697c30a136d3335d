/*
 * Hosts a card screen on a stage-based base activity and keeps FLAG_SECURE set by three
 * overlapping means: a pre-draw listener that re-adds the flag before each frame, a SecureMonitor
 * that checks once a second, and setSecureActivity on each resume, which acts on the top activity
 * of the app stack. It also pads the content view by the display cutout insets. It picks either
 * immersive fullscreen or a stable layout with visible bars, depending on whether the cutout has a
 * top inset, and reapplies that choice whenever the window regains focus. A bridge object is
 * created before the base onCreate and released in onDestroy.
 */
package com.drarezo.me.activity.mycard

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

import com.galmelix.base.StatusBarUtil
import com.drarezo.me.activity.mycard.xutils.MyCardBridge
import com.branoro.wrap.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import app.base.stack.AppManagerCompat

import java.lang.ref.WeakReference

import ohos.stage.ability.adapter.StageActivity

@NBSInstrumented
class MyJobCardNewActivity : StageActivity() {

    /**
     * Created in onCreate and released in onDestroy; onDestroy dereferences it with !!, so it must
     * have been set by then.
     */
    private var myCardBridge: MyCardBridge? = null
    /**
     * Started in onCreate and stopped in onStop.
     */
    private var secureMonitor: SecureMonitor? = null


    /**
     * Hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe reveal them briefly
     * before they hide again.
     */
    private fun enterFullscreen() {
        window.setFlags(
           WindowManager.LayoutParams.FLAG_FULLSCREEN,
           WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Clears fullscreen and lets the layout extend under the status bar while the bars stay
     * visible; it is chosen when the cutout occupies the top edge.
     */
    private fun exitFullscreen() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    /**
     * True only on API 28+ when the cutout's safe top inset is positive, so a side-only cutout
     * with safeInsetTop 0 and safeInsetLeft 80 yields false. It reads rootWindowInsets, which is
     * only available once the decor view is attached.
     */
    private fun isNotchScreen(): Boolean {
        var notch = false
        if (Build.VERSION.SDK_INT >= 28) {
            val windowInsets = window.decorView.rootWindowInsets
            val displayCutout = windowInsets.displayCutout
            if (displayCutout != null) {
                if (displayCutout.safeInsetTop > 0) {
                    notch = true
                }
            }
        }
        return notch
    }

    /**
     * Acts on the activity at the top of AppManagerCompat's stack, not necessarily this one. The
     * early returns skip the window call when the flag is already in the requested state.
     */
    private fun setSecureActivity(secureActivity: Boolean) {
        val activity =
            AppManagerCompat.getInstance().lastElement() as Activity
        if (secureActivity) {
            if ((activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0) return
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            if ((activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) == 0) return
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * Registers a listener that runs before every draw of the decor view and restores FLAG_SECURE
     * if it has been cleared. The activity is held weakly so the listener does not keep it alive,
     * and once the activity is collected the listener unregisters itself.
     */
    fun attachSecurePreDrawListener(activity: Activity) {
        val decorView = activity.window.decorView
        val activityRef = WeakReference(activity)

        decorView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val act = activityRef.get()
                if (act == null) {
                    decorView.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
                val window = act.window
                val flags = window.attributes.flags
                if ((flags and WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                    // 发现被移除，重新加上
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    Log.w("SecureHelper", "FLAG_SECURE 被移除，已恢复")
                }
                // Returning true lets the pending frame draw; false would cancel it.
                return true
            }
        })
    }


    /**
     * The backward animations are set after super.finish so they replace the default exit
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_backward_enter, R.anim.activity_backward_exit)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Before API 28 there is no cutout API. If the insets or cutout are missing, the content
        // keeps its padding; otherwise each side is padded by the matching safe inset so content
        // stays clear of the cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val windowInsets = window.decorView.rootWindowInsets ?: return
            val displayCutout = windowInsets.displayCutout ?: return
            findViewById<View>(android.R.id.content)
                .setPadding(
                    displayCutout.safeInsetLeft,
                    displayCutout.safeInsetTop,
                    displayCutout.safeInsetRight,
                    displayCutout.safeInsetBottom
                )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bridge and the instance name are set before super.onCreate runs.
        myCardBridge = MyCardBridge(this, "UserInfoUtil", bridgeManager)
        setInstanceName("com.mobile.boe:entry:ECardAbility:")
        super.onCreate(savedInstanceState)
        // The secure-flag guards start here: the pre-draw listener at once, the monitor's first
        // check on the next main-loop pass, and setSecureActivity in onResume.
        attachSecurePreDrawListener(this)
        secureMonitor = SecureMonitor(this)
        secureMonitor?.start()
        // Deferred to a posted task so the decor view is attached and isNotchScreen can read its
        // window insets.
        window.decorView.post {
            if (isNotchScreen()) {
                exitFullscreen()
            } else {
                enterFullscreen()
            }
        }
        StatusBarUtil.setColor(this, Color.BLACK)
    }


    override fun onDestroy() {
        super.onDestroy()
        myCardBridge!!.release()
    }

    override fun onResume() {
        super.onResume()
        setSecureActivity(true)
    }

    override fun onStop() {
        super.onStop()
        secureMonitor?.stop()
    }

    /**
     * Each time focus returns, the same notch-based fullscreen choice is applied again; losing
     * focus changes nothing.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (isNotchScreen()) {
                exitFullscreen()
            } else {
                enterFullscreen()
            }
        }
    }


    /**
     * 打开二维码界面
     */
    fun routerUserQrCode() {
        val intent = Intent(this, MyJobCardNewQrCodeActivity::class.java)
        startActivity(intent)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }


}
