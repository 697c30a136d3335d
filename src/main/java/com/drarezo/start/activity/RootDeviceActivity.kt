/*
 * Shows a ten-second countdown, then finishes the activity and ends the process with exit code 0.
 * A Handler reposts one Runnable every second, and each run reads and decrements the shared
 * countdownTime field. onDestroy removes the pending post. The other lifecycle overrides only wrap
 * their super calls with NBS instrumentation hooks.
 */
package com.drarezo.start.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mobile.boe.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import kotlin.system.exitProcess

@NBSInstrumented
class RootDeviceActivity : AppCompatActivity() {
    private var countdownTextView: TextView? = null
    /**
     * Built during construction on the main thread, so its posts run there and may update the
     * TextView.
     */
    private val handler = Handler()
    /**
     * Seconds left to display, and only the runnable changes it.
     */
    private var countdownTime = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(RootDeviceActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_root_device)

        // Must be assigned before the first post, because the runnable dereferences it with !!.
        countdownTextView = findViewById(R.id.countdown)

        // 开始倒计时
        handler.post(countdownRunnable)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private val countdownRunnable = object : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            // Each tick shows the value, decrements it and reposts after 1000 ms. Ticks at 0 s
            // through 9 s show 10 down to 1, and the tick near 10 s finds 0 and exits.
            if (countdownTime > 0) {
                countdownTextView!!.text = countdownTime.toString()
                countdownTime--
                handler.postDelayed(this, 1000)
            } else {
                // 倒计时结束，退出应用
                finish()
                // exitProcess never returns, so nothing after this line runs in the process.
                exitProcess(0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending post stops further ticks, so a destroyed activity is neither
        // updated nor able to end the process later.
        handler.removeCallbacks(countdownRunnable)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RootDeviceActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RootDeviceActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RootDeviceActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RootDeviceActivity::class.java.name)
        super.onStop()
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
}
