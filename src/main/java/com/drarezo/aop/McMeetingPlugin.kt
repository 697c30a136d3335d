/*
 * Bridges web calls to the native meeting screen. `execute` stores the caller's callback for the
 * requested action and opens `McMeetingActivity`. The receiver registered in `initialize` answers
 * each pending callback once with the next meeting event, then forgets it. `onDestroy` unregisters
 * that receiver, so the plugin must be initialized before events can reach callers.
 */
package com.drarezo.aop

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.gson.Gson
import com.drarezo.meeting.callback.MeetingEvent
import com.drarezo.meeting.ui.McMeetingActivity
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaWebView
import org.json.JSONArray
import org.json.JSONObject

class McMeetingPlugin : CordovaPlugin() {

    /**
     * Created in `initialize` and unregistered in `onDestroy`.
     */
    var meetingReceiver: BroadcastReceiver? = null
    var createContext: CallbackContext? = null//cordova 回调
    /**
     * A second join call replaces this context, so only the latest caller hears the next event.
     */
    var joinContext: CallbackContext? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    }

    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        when (action) {
            "createMeeting" -> { //创建会议
                createContext = callbackContext
                var noVideo = true
                var noAudio = true
                // If the first argument is missing or not an object, audio and video both stay off
                // (true).
                args.optJSONObject(0)?.let {
                    noAudio = it.optBoolean("noAudio", true)
                    noVideo = it.optBoolean("noVideo", true)
                }
                McMeetingActivity.createMeetingH5(this.cordova.activity, noAudio, noVideo)
            }
            "joinMeeting" -> { //加入会议
                joinContext = callbackContext
                var noVideo = true
                var noAudio = true
                var meetingId: String? = null
                var password: String? = null
                var needJoinVerify = true
                args.optJSONObject(0)?.let {
                    noAudio = it.optBoolean("noAudio", true)
                    noVideo = it.optBoolean("noVideo", true)
                    // Once an options object exists, a missing id becomes an empty string rather
                    // than null.
                    meetingId = it.optString("meetingId", "")
                    password = it.optString("password", "")
                    val from = it.optString("from", "") //来自 joinPage 时不需要验证
                    // Any other value, including a missing one, keeps verification on.
                    needJoinVerify = from != "joinPage"
                }
                McMeetingActivity.joinMeetingH5(this.cordova.activity, meetingId, password, noAudio, noVideo, needJoinVerify)
            }
            else -> {
                // Returning false tells Cordova the action is unknown.
                return false
            }
        }
        // No result is sent here, so the context stays pending until the receiver answers it.
        return true
    }

    override fun initialize(cordova: CordovaInterface?, webView: CordovaWebView?) {
        super.initialize(cordova, webView)
        val filter = IntentFilter()
        filter.addAction("action_meeting_event")
        meetingReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) return
                when (intent.action) {
                    "action_meeting_event" -> { //会议事件
                        // Plain `let` runs even when the extra is absent, passing a null event to
                        // serialization.
                        intent.getParcelableExtra<MeetingEvent?>("extra_meeting_event").let {
                            // Both pending callers get the same JSON through `error`. Nulling them
                            // ensures each is answered only once.
                            createContext?.let { cc ->
                                cc.error(JSONObject(NBSGsonInstrumentation.toJson(Gson(), it)))
                                createContext = null
                            }
                            joinContext?.let { jc ->
                                jc.error(JSONObject(NBSGsonInstrumentation.toJson(Gson(), it)))
                                joinContext = null
                            }
                        }
                    }
                }
            }
        }
        // The receiver is registered on the host activity, matching the unregister call in
        // `onDestroy`.
        cordova?.activity?.registerReceiver(meetingReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        cordova?.activity?.unregisterReceiver(meetingReceiver)
    }
}
