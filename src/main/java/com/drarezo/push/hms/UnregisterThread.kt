/*
 * Reports an unregister as command type 2022 with code 200 on its own thread. If that dispatch
 * throws, it is sent again with code 400 and the exception message. UnifiedPush.bind(null) runs
 * afterwards whichever dispatch was made.
 */
package com.drarezo.push.hms

import android.content.Context
import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher

internal class UnregisterThread(private val context: Context) : Thread() {
    override fun run() {
        try {
            UnifiedPushDispatcher.dispatchCommandResult(
                context,
                2022,
                200,
                null,
                null,
                null
            )
        } catch (e: Exception) {
            UnifiedPushDispatcher.dispatchCommandResult(
                context,
                2022,
                400,
                null,
                null,
                e.message
            )
        } finally {
            UnifiedPush.bind(null)
        }
    }

}
