package com.drarezo.util

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that ignores clicks coming within [interval] ms of the last one handled
 * (a double tap opens one screen, not two).
 */
@JvmOverloads
fun View.setSafeOnClickListener(interval: Long = 800L, onSafeClick: (View) -> Unit) {
    var lastClick = -interval
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= interval) {
            lastClick = now
            onSafeClick(v)
        }
    }
}
