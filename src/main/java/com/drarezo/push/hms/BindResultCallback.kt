/*
 * Turns a bind result into a command result of type 2021 with code 200, then passes the token to
 * UnifiedPush.bind, both on a new thread. A null token is reported the same way as a real one.
 */
package com.drarezo.push.hms

import android.content.Context
import com.drarezo.push.bean.HuaweiBean
import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher

internal class BindResultCallback(private val context: Context) : HuaweiBean.BindCallback {
    override fun onResult(token: String?) {
        object : Thread() {
            override fun run() {
                UnifiedPushDispatcher.dispatchCommandResult(
                    context,
                    2021,
                    200,
                    token,
                    null,
                    null
                )
                UnifiedPush.bind(token)
            }
        }.start()
    }
}
