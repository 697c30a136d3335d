/*
 * Reports a failed bind as command type 2021 with code 400 and the exception message, then calls
 * UnifiedPush.bind(null).
 */
package com.drarezo.push.hms

import android.content.Context
import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher

internal class RegisterFailureThread(private val context: Context, private val e: Exception) : Thread() {
    override fun run() {
        UnifiedPushDispatcher.dispatchCommandResult(
            context,
            2021,
            400,
            null,
            null,
            e.message
        )
        UnifiedPush.bind(null)
    }
}
