/*
 * Common contract: start5 launches the work, and sendResult delivers its result map.
 */
package app.alipay

import android.app.Activity

interface AlipayTaskCallback {
    fun start5(activity: Activity, data: String?)
    fun sendResult(result: Map<String, String>)
}
