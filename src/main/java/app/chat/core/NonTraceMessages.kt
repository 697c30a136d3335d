package app.chat.core

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.listener.ImListener
import com.drarezo.im.api.listener.NonTraceMessageListener
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.manager.LogManager
import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.manager.MmkvManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.log.MLog
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * NonTraceMessages
 *
 * Tracks non-trace messages. Saves message IDs with timestamps to MMKV
 * so the remaining countdown within [TimeoutConfig.TIMEOUT_MS] can be computed.
 */
class NonTraceMessages {

    /**
     * Data entity for non-trace message tracking.
     * Stores the message ID and the message's timestamp.
     */
    data class NonTraceEntity(var mid: String, var time: Long)

    /**
     * Helper for non-trace message lifecycle management.
     * Handles timeout checking, read notification, and persistence.
     */
    @NBSInstrumented
    companion object NonTraceHelper {
        /**
         * The subclass captures the generic type so Gson can build NonTraceEntity.
         */
        private class NonTraceEntityType : TypeToken<NonTraceEntity>()

        private class NonTraceReadNotifier(private val message: IMMessage) : Consumer<ImListener> {
            override fun accept(t: ImListener?) {
                (t as NonTraceMessageListener).read(message)
            }
        }

        fun reset() {
        }
        /**
         * Returns the remaining seconds of a saved non-trace message's countdown.
         * Returns -1 for local messages, messages without a record, or a saved time in the future;
         * returns -2 if the record belongs to another mid or the countdown has expired.
         */
        fun getRemainingSeconds(mid: String): Int {
            // Locally generated mids return -1 without reading storage.
            if (mid.startsWith("local:")) return -1
            val json = MmkvManager.get().mmkv4NonTrace().getString(mid, null)
                ?: return -1
            val entity = NBSGsonInstrumentation.fromJson(Gson(), json, NonTraceEntityType().type) as NonTraceEntity
            if (entity.mid == mid) {
                val diff = IMTime.currentTimeMillis() - entity.time
                // The range is inclusive. For example, diff 12500 gives (30000 − 12500) / 1000 =
                // 17, with integer division dropping the fraction. A diff of exactly 30000 gives
                // 0.
                if (diff in 0..TimeoutConfig.TIMEOUT_MS) {
                    return ((TimeoutConfig.TIMEOUT_MS - diff) / 1000).toInt()
                }
                // Saved time lies in the future
                if (diff < 0) return -1
            }
            // Reached when the countdown has passed or the stored record names a different mid.
            return -2
        }

        /**
         * Marks all messages referenced in a non-trace notification as read.
         * Queries the local DB for the referenced message IDs and notifies listeners.
         */
        fun markMessagesRead(notice: IMMessage) {
            val bodyEle = notice.bodyElement as JsonElement?
            val body = bodyEle?.asJsonObject
            var mids = body?.getAsJsonArray("mids")
            // A notice with no body or an empty "mids" list does nothing.
            if (mids != null && mids.size() > 0) {
                val imMessages = MessageManager.get().queryByMid(*NBSGsonInstrumentation.fromJson(Gson(), mids, Array<String>::class.java))
                if (imMessages != null) {
                    for (msg in imMessages) {
                        // Listeners fire once per message found locally. Mids with no local row
                        // produce no callback.
                        ListenerHub.get().listenersOf(NonTraceMessageListener::class.java).observe().dispatch(NonTraceReadNotifier(msg))
                        LogManager.get().i("无痕消息被阅读 : mid:" + msg.mid)
                    }
                }
            }
        }

        fun saveNonTraceMid(message: IMMessage?) {
            if (message != null) {
                val timestamp = message.getTimestamp()
                // Only the first mid is recorded. Its countdown starts from the notice's
                // timestamp, not the local clock.
                val json = JSONObject(message.body).optJSONArray("mids")?.optString(0)
                if (json != null) {

                    MLog.i("[ImNonTrace] mid:" + json + " , time:" + timestamp + " , IMTime:" + IMTime.currentTimeMillis() + " , System:" + System.currentTimeMillis())
                    val entity = NonTraceEntity(json!!, timestamp)
                    val entityJson = NBSGsonInstrumentation.toJson(Gson(), entity)
                    // Stored under the mid itself, so a later save for the same mid overwrites it
                    // and getRemainingSeconds can look it up.
                    MmkvManager.get().mmkv4NonTrace().putString(json, entityJson)
                }
            }
        }
    }
}
