/*
 * Forwards a scroll request from the web page to native code by posting a WebViewScrollEvent on
 * the default EventBus. The event carries the action name, the first two arguments as Ints and a
 * delay taken from the third argument.
 */
package com.branoro.web.plugin

import com.drarezo.app.event.WebViewScrollEvent
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException

/**
 * @description 发送滑动事件消息
 */
class WebViewScrollEventPlugin : CordovaPlugin() {

    @Throws(JSONException::class)
    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        when (action) {
            "startScroll" -> {
                // Fewer than three arguments are answered through success with a message rather
                // than error, and no event is posted.
                if (args.length() < 3) {
                    callbackContext.success("参数不对")
                    return true
                }

                // The delay accepts an Int, Float or Double JSON value and is kept as a Float; any
                // other type, such as a string or a Long, leaves it at 0.
                var delayTime = 0F
                if (args.get(2) is Int) {
                    delayTime = (args.get(2) as Int).toFloat()
                }

                if (args.get(2) is Float) {
                    delayTime = args.get(2) as Float
                }

                if (args.get(2) is Double) {
                    delayTime = (args.get(2) as Double).toFloat()
                }
                EventBus.getDefault().post(
                    WebViewScrollEvent(
                        action,
                        args.get(0) as Int,
                        args.get(1) as Int,
                        delayTime
                    )
                )
            }
            else -> return false
        }
        return true
    }
}
