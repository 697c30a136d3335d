/*
 * Runs the Alipay payment call on a new background thread and broadcasts the result map to this
 * app's own package, under the same action string that AlipayAuthTask uses, so a single receiver
 * gets both kinds of result.
 */
package app.alipay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.alipay.sdk.app.PayTask
import java.util.HashMap

class AlipayPayTask(activity: Activity) : AlipayTaskCallback {
    private val application: Application

    init {
        application = activity.application
    }

    override fun start5(activity: Activity, data: String?) {
        // payV2 blocks until payment finishes, so it runs on its own thread and sendResult runs
        // there too.
        Thread {
            val alipay = PayTask(activity)
            val result = alipay.payV2(data, true)
            sendResult(result)
        }.start()
    }

    override fun sendResult(result: Map<String, String>) {
        Log.d("AlipayPayTask", result.toString())

        application.sendBroadcast(Intent().apply {
            action = "${application.packageName}.alipayResult"
            setPackage(application.packageName)
            // Here putExtra resolves to the outer Intent, so "result" is set on the intent itself.
            Bundle().apply {
                putExtra("result", result as HashMap)
            }.let {
                this.putExtras(it)
            }
        })
    }
}
