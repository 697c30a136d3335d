/*
 * Runs the Alipay authorization call on a new background thread and broadcasts the returned result
 * map to receivers in this app's own package, under the action "<packageName>.alipayResult". Only
 * the Application is kept from the activity, so sending the broadcast does not need the activity
 * to still be alive.
 */
package app.alipay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.alipay.sdk.app.AuthTask
import java.util.HashMap

class AlipayAuthTask(activity: Activity) : AlipayTaskCallback {
    private val application: Application

    init {
        application = activity.application
    }

    override fun start5(activity: Activity, data: String?) {
        // authV2 blocks until the flow finishes, so it runs off the calling thread, and sendResult
        // then runs on this new thread.
        Thread {
            val alipay = AuthTask(activity)
            val result = alipay.authV2(data, true)
            sendResult(result)
        }.start()
    }

    override fun sendResult(result: Map<String, String>) {
        // the full result carries the auth code, so only the status is logged
        Log.d("AlipayAuthTask", "resultStatus=" + result["resultStatus"])

        application.sendBroadcast(Intent().apply {
            action = "${application.packageName}.alipayResult"
            setPackage(application.packageName)
            // Bundle has no putExtra, so this call resolves to the enclosing Intent: the map is
            // stored on the intent directly as extra "result", and the bundle passed to putExtras
            // stays empty.
            Bundle().apply {
                putExtra("result", result as HashMap)
            }.let {
                this.putExtras(it)
            }
        })
    }
}
