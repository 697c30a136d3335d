/*
 * Writes notices into a message session. The two string-resource helpers build a local
 * notification whose JSON body names a string resource and its format arguments, then store it
 * through MessageManager without sending it. sendMessageWithBody replaces a message's body, saves
 * the message and then sends it.
 */
package app.im.convert

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.drarezo.im.api.manager.ChatManager
import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType.SubType
import com.branoro.bean.MessageBuilder
import java.sql.SQLException

object NotificationHelper {
    /**
     * 自定义通知提示语
     *
     * @param args 参数
     * @param resId 对应的String Res
     * @param msg 原消息，使用sId
     */
    fun sendStringResNotice(args: JsonArray, resId: Int, msg: IMMessage) {
        // The body becomes {"stringRes": resId, "args": [...]}; the html variant differs only in
        // using the key "htmlStringRes".
        val stringRes = JsonObject().apply {
            addProperty("stringRes", resId)
            add("args", args)
        }

        // Only the source message's sId is taken, so the notice lands in the same session as that
        // message.
        val message = MessageBuilder
            .builder()
            .sid(msg.sId)
            .body(stringRes.toString())
            .build()
        message.type = SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.mainType
        message.subType = SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.value
        MessageManager.get().createOrUpdateForNotify(message)
    }

    /**
     * 自定义通知提示语。解释为html。
     *
     * @param args 参数
     * @param resId 对应的String Res
     * @param msg 原消息，使用sId
     */
    @Throws(SQLException::class)
    fun sendHtmlStringResNotice(args: JsonArray, resId: Int, msg: IMMessage) {
        val stringRes = JsonObject().apply {
            addProperty("htmlStringRes", resId)
            add("args", args)
        }

        val message = MessageBuilder
            .builder()
            .sid(msg.sId)
            .body(stringRes.toString())
            .build()
        message.type = SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.mainType
        message.subType = SubType.MESSAGE_NOTIFICATION_NORMAL_LOCAL.value
        MessageManager.get().createOrUpdateForNotify(message)
    }

    @Throws(SQLException::class)
    fun sendMessageWithBody(body: String?, msg: IMMessage) {
        // The message is saved before its delivery state is set to MSG_SENDING and before it is
        // handed to ChatManager for sending.
        msg.body = body
        MessageManager.get().createOrUpdate(msg)

        //发送自定义消息
        msg.msgDeliveryState = IMMessage.DeliveryState.MSG_SENDING.state
        ChatManager.get().sendMsg(msg)
    }
}
