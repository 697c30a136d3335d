/*
 * Checks an activity's window once a second on the main thread, re-adds FLAG_SECURE whenever it
 * has been cleared, and logs a warning each time. start and stop toggle isRunning and the pending
 * callback. The activity is held weakly, and checking ends for good once it has been collected.
 */
package com.drarezo.me.activity.mycard

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowManager

import java.lang.ref.WeakReference

class SecureMonitor(
   activity: Activity
) {
    private val handler = Handler(Looper.getMainLooper())
    private var isRunning = false
    private val activityRef = WeakReference(activity)

    private val checkTask = object : Runnable {
        override fun run() {
            // Returning without reposting ends the loop, both when the activity is gone and after
            // stop.
            val act = activityRef.get() ?: return
            if (!isRunning) return

            val window = act.window
            val flags = window.attributes.flags
            if ((flags and WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                Log.w("SecureMonitor", "FLAG_SECURE 被移除，已恢复")
            }

            // 每 1s 检查一次
            handler.postDelayed(this, 1000)
        }
    }

    fun start() {
        // Guards against posting a second copy of the task, which would double the checking rate.
        if (isRunning) return
        isRunning = true
        handler.post(checkTask)
    }

    fun stop() {
        isRunning = false
        // Dropping the queued check stops the loop at once; any run that still fires sees
        // isRunning false and returns without reposting.
        handler.removeCallbacks(checkTask)
    }
}
