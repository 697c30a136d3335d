/*
 * Works out the ChatItemType code for a pushed message, in the form ChatHolderBuilder.createHolder
 * expects. A null message becomes a default notice, and a shown recall overrides every pushType.
 * Otherwise the exact pushType string decides the code, using the sending side and the message
 * count where they matter.
 */
package app.richtext

import android.content.Context
import com.drarezo.util.LocaleHelper
import com.branoro.serviceno.info.ServicePushInfo

object ItemTypeResolver {
    /**
     * 获取item类型
     */
    fun resolveItemType(info: ServicePushInfo?, context: Context): Int {
        if (null == info) return ChatItemType.DEFAULT_NOTICE
        //特殊通知，撤回的消息
        if (info.isRecall && info.isShowRecall) {
            return ChatItemType.NOTICE_TIPS
        }
        // pushType is compared exactly and case-sensitively, so any unlisted string becomes
        // DEFAULT_NOTICE. "MIKA" messages pass their own itemType through unchanged.
        return when (info.pushType) {
            "MIKA" -> info.itemType
            "h5_imgtext", "imgtext" ->
                //图文消息
                if (info.getCurrentMsgList(LocaleHelper.getLocale(context)).isEmpty()) {
                    ChatItemType.DEFAULT_NOTICE
                } else if (info.getCurrentMsgList(LocaleHelper.getLocale(context)).size == 1) {
                    // A single message counts as a to-do only when sourceType is set and the first
                    // element of msgCollection has an empty imgurlB, or when msgCollection has no
                    // first element at all.
                    if (!info.sourceType.isNullOrEmpty() && info.msgCollection.elementAtOrNull(0)?.imgurlB.isNullOrEmpty()) {
                        ChatItemType.TODO // 待办
                    } else {
                        ChatItemType.SINGLE //单图文
                    }
                } else {
                    ChatItemType.MULTI //多图文
                }
            "text" -> if (info.isSend) ChatItemType.TEXT_SEND else ChatItemType.TEXT_RECV//文本消息
            "img" -> if (info.isSend) ChatItemType.IMAGE_SEND else ChatItemType.IMAGE_RECV //图片消息
            "card" -> if (info.isSend) ChatItemType.CARD_SEND else ChatItemType.CARD_RECV //卡片消息
            "card_v2" -> if (info.isSend) ChatItemType.CARD_V2_SEND else ChatItemType.CARD_V2_RECV //新卡片消息
            "custom" -> if (info.isSend) ChatItemType.CUSTOM_SEND else ChatItemType.CUSTOM_RECV //自定义卡片消息
            "emailnotify" -> ChatItemType.MAIL_NOTIFY
            else -> ChatItemType.DEFAULT_NOTICE //其他pushType,默认通知
        }
    }
}
