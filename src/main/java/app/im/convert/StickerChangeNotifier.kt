/*
 * Turns local sticker store changes into a hidden sync message that the user sends to their own
 * chat session. Each StickerStore callback hands a StickerNoticeTask to
 * ThreadUtils.executeByCached. The task serializes an ElementStickerNotice as the body of a normal
 * notification with the sticker-change subtype. MessageBodyConverterFactory parses that body back
 * into ElementStickerNotice when it is converted.
 */
package app.im.convert

import app.sticker.listener.StickerStore
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.ChatManager
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.MessageType.SubType
import com.drarezo.im.biz.model.ElementStickerNotice
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerPackage
import com.drarezo.util.ThreadUtils
import com.branoro.ConnectApplication

class StickerChangeNotifier : StickerStore {

    private fun sendStickerNotice(
        added: List<Sticker>?,
        removed: List<Sticker>?,
        favPacketChange: Boolean
    ) {
        ThreadUtils.executeByCached(StickerNoticeTask(added, removed, favPacketChange))
    }

    /**
     * Saved stickers are reported as added with favPacketChange set. Updated and deleted stickers
     * are both reported as removed with the flag cleared. Package changes carry no sticker lists,
     * only the flag set to true.
     */
    override fun saveStickers(list: List<Sticker>) {
        sendStickerNotice(list, null, true)
    }

    override fun updateStickers(list: List<Sticker>) {
        sendStickerNotice(null, list, false)
    }

    override fun deleteStickers(list: List<Sticker>) {
        sendStickerNotice(null, list, false)

    }

    override fun savePackages(list: List<StickerPackage>) {
        sendStickerNotice(null, null, true)

    }

    override fun updatePackages(list: List<StickerPackage>) {
        sendStickerNotice(null, null, true)
    }

    override fun deletePackages(list: List<StickerPackage>) {
        sendStickerNotice(null, null, true)
    }

    class StickerNoticeTask constructor(
        val added: List<Sticker>?,
        val removed: List<Sticker>?,
        val favPacketChange: Boolean
    ) : ThreadUtils.SimpleTask<Boolean>() {
        /**
         * SidManager is asked for the chat session with the current user as both parties, and fId
         * and toId are both that user, so the notice goes to the user's own session. visible is
         * set to 0, and the returned true is ignored by onSuccess.
         */
        override fun doInBackground(): Boolean {
            val msg = IMMessage()
            val notice = ElementStickerNotice()
            notice.add = added
            notice.remove = removed
            notice.favPacketChange = favPacketChange
            val user = MIMClient.getUsername()
            val sId = SidManager.get().getChatSid(user, user)
            msg.sId = sId
            msg.body = IMMessage.getGson().toJson(notice)
            msg.fId = user
            msg.fName = ConnectApplication.getInstance().lastName
            msg.setfApp(MIMClient.getAppKey())
            msg.app_key = MIMClient.getAppKey()
            msg.scene = "p2p_pc"
            msg.timestamp = IMTime.currentTimeMillis()
            msg.toId = user
            msg.type = MessageType.MESSAGE_NOTIFICATION_NORMAL.typeValue
            msg.subType = SubType.MESSAGE_NOTIFICATION_NORMAL_STICKER_CHANGE.value
            msg.visible = 0
            ChatManager.get().sendMsg(msg)
            return true

        }

        override fun onSuccess(result: Boolean) {
        }

    }

}
