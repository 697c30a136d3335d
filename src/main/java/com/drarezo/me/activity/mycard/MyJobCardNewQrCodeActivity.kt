/*
 * Shows a QR-code web page in a WebViewCardFragment over a dialog-style root layout that closes
 * the screen when tapped. The window gets FLAG_SECURE in onCreate. The fragment instance is built
 * once in onCreate but placed into its container on every resume. Each resume also installs a
 * layout listener that forces the content view's background to transparent whenever it sees a new
 * solid color.
 */
package com.drarezo.me.activity.mycard

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

import com.galmelix.base.StatusBarUtil
import com.drarezo.app.fragment.WebViewCardFragment
import com.branoro.utils.FragmentUtil
import com.branoro.wrap.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class MyJobCardNewQrCodeActivity : AppCompatActivity() {
    var fragment: WebViewCardFragment? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_backward_enter, R.anim.activity_backward_exit)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so the content is protected from its first frame.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(com.mobile.boe.R.layout.activity_my_job_card_new)
        fragment =  WebViewCardFragment.newInstance(
           "https://mobileapps.corp.example/h5-e-card/#/qrCode")

        // Taps on the root layout that no child view consumes finish the activity.
        findViewById<ViewGroup>(com.mobile.boe.R.id.activity_job_card_dialog).setOnClickListener(View.OnClickListener { finish() })
        StatusBarUtil.setColor(this, Color.BLACK)
    }

    override fun onResume() {
        super.onResume()
        FragmentUtil.replaceFragment(
            supportFragmentManager,
            fragment,
            com.mobile.boe.R.id.my_job_card_layout
        )

        val content = findViewById<View>(android.R.id.content)
        // The previous listener is removed first so repeated resumes do not stack listeners on the
        // same observer.
        layoutListener?.let { content.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        val listener = object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Starts at 0, so a background that is already fully transparent black is never
            // rewritten. For example, a white background 0xFFFFFFFF is replaced by 0x00FFFFFF; the
            // next layout sees that new value, records it and sets it again, after which the
            // colors match and the listener stops acting.
            var lastColor = 0

            override fun onGlobalLayout() {
                val bg = content.background
                if (bg is android.graphics.drawable.ColorDrawable) {
                    val color = bg.color
                    if (color != lastColor) {
                        lastColor = color
                        Log.d("ColorChange","背景色变化了: #${Integer.toHexString(color)}")
                        findViewById<View>(android.R.id.content)
                            .setBackgroundColor(Color.parseColor("#00FFFFFF"))
                    }
                }
            }
        }
        layoutListener = listener
        content.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
