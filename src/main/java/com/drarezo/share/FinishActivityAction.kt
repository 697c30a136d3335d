/*
 * Finishes the given activity one second after run, by posting to the main looper, so run may be
 * called from any thread.
 */
package com.drarezo.share

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity

import io.reactivex.functions.Action

class FinishActivityAction(private val activity: FragmentActivity): Action {
    override fun run() {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.postDelayed({activity.finish()}, 1000)
    }
}
