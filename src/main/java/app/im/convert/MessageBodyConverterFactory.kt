/*
 * Turns a raw message body string into a typed model chosen by the message's main type and
 * subtype. msgBodyConverter is the single entry point. It routes chat, normal-notification,
 * group-notification and other main types to private helpers. Each helper matches the subtype,
 * deserializes with IMMessage.getGson(), and falls back to the parent Converter.Factory for
 * anything it does not handle. Rich-text results also get their image elements numbered in order
 * of appearance. All parsing runs inside msgBodyConverter's runCatching, so a malformed body in
 * any helper is logged and yields null instead of throwing.
 */
package app.im.convert

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.Converter
import com.drarezo.im.api.model.ElementGroupBulletin
import com.drarezo.im.api.model.ElementLenovoCloud
import com.drarezo.im.api.model.ElementLocation
import com.drarezo.im.api.model.ElementLuckyMoney
import com.drarezo.im.api.model.ElementMergeMsg
import com.drarezo.im.api.model.ElementMideaCall
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.ElementSplitLucyMoney
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.SessionServicePushInfo
import com.drarezo.im.api.model.card.ElementChatCardV2
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.MessageType.SubType
import com.drarezo.im.biz.model.ElementMsgCard
import com.drarezo.im.biz.model.ElementOnlineDoc
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.im.biz.model.ElementStickerNotice
import com.drarezo.log.MLog

class MessageBodyConverterFactory : Converter.Factory() {

    /**
     * Handles chat main-type bodies. The common and bulletin subtypes return the string unchanged,
     * every other listed subtype maps to one model class or typed list, and unlisted subtypes go
     * to the parent converter.
     */
    private fun convertChatBody(mainType: Int, subType: Int, body: String?): Any? {
        when {
            subType == SubType.MESSAGE_CHAT_COMMON.value -> {
                return body
            }
            subType == SubType.MESSAGE_CHAT_LOCATION.value -> {
                return IMMessage.getGson().fromJson(body, ElementLocation::class.java)
            }
            // Topic replies share the rich-text list format. After parsing, each element whose
            // type is "image" gets the next number from a counter starting at 0. For [text, image,
            // text, image] the two images get 0 and 1, and the text elements' index is left
            // untouched.
            subType == SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY.value || subType == SubType.MESSAGE_CHAT_RICHTEXT.value -> {
                //图片按出现顺序编号
                var imageIndex = 0
                return IMMessage.getGson().fromJson<List<ElementRichText>>(
                    body,
                    RichTextListType().type
                )?.onEach { elementRichText ->
                    if (elementRichText.type == "image") {
                        elementRichText.index = imageIndex
                        imageIndex++
                    }
                }
            }
            subType == SubType.MESSAGE_CHAT_SHARE.value -> {/*分享消息*/
                return IMMessage.getGson()
                    .fromJson(body, ElementShareInfo::class.java)
            }
            subType == SubType.MESSAGE_CHAT_TELEPHONE.value -> {/*电话*/
                return IMMessage.getGson()
                    .fromJson(body, ElementMideaCall::class.java)
            }
            subType == SubType.MESSAGE_CHAT_RED_PACKET.value -> {/*红包*/
                return IMMessage.getGson()
                    .fromJson(body, ElementLuckyMoney::class.java)
            }
            subType == SubType.MESSAGE_CHAT_RED_PACKET_TIP.value -> {/*红包tips*/
                return IMMessage.getGson()
                    .fromJson(body, ElementSplitLucyMoney::class.java)
            }
            subType == SubType.MESSAGE_CHAT_MERGE.value -> {/*合并消息*/
                return IMMessage.getGson()
                    .fromJson(body, ElementMergeMsg::class.java)
            }
            subType == SubType.MESSAGE_CHAT_BULLETIN.value -> {/*群公告*/
                return body
            }
            // Both card subtypes carry a JSON array, so the body is read as a list through
            // MsgCardListType rather than as a single object.
            subType == SubType.MESSAGE_CHAT_GROUP_CARD.value || subType == SubType.MESSAGE_CHAT_CARD.value -> {/*消息卡片*/
                return IMMessage.getGson()
                    .fromJson<List<ElementMsgCard>>(
                        body,
                        MsgCardListType().type
                    )
            }
            subType == SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value -> {/*在线文档*/
                return IMMessage.getGson()
                    .fromJson(body, ElementOnlineDoc::class.java)
            }
            subType == SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value -> {/*在线文档 WPS*/
                return IMMessage.getGson()
                    .fromJson(body, ElementOnlineWps::class.java)
            }
            subType == SubType.MESSAGE_CHAT_LENOVO_CLOUD.value -> {/*文件柜文件*/
                return IMMessage.getGson()
                    .fromJson(body, ElementLenovoCloud::class.java)
            }
            subType == SubType.MESSAGE_CHAT_CARD_V2.value -> {
                return IMMessage.getGson()
                    .fromJson(body, ElementChatCardV2::class.java)
            }
            else -> {
                return super.msgBodyConverter(mainType, subType, body)
            }
        }
    }

    /**
     * Handles group-notification bodies; only the new-bulletin and topic-message subtypes are
     * parsed here.
     */
    private fun convertGroupBody(mainType: Int, subType: Int, body: String?): Any? {
        when {
            subType == SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED.value -> {/*新发公告*/
                // The bulletin payload is nested: the body must be a JSON object whose
                // "team_bulletin" member holds the ElementGroupBulletin fields. A non-object body
                // makes asJsonObject throw, which msgBodyConverter catches and turns into null.
                val jsonObject = JsonParser().parse(body)

                val bulletinObject = jsonObject.asJsonObject.getAsJsonObject("team_bulletin")
                return IMMessage.getGson()
                    .fromJson(bulletinObject, ElementGroupBulletin::class.java)
            }
            // Topic messages get the same image-numbering pass as chat rich text, parsed through
            // TopicRichTextListType.
            subType == SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_MESSAGE.value -> {
                //图片按出现顺序编号
                var imageIndex = 0
                return IMMessage.getGson()
                    .fromJson<List<ElementRichText>>(
                        body,
                        TopicRichTextListType().type
                    )?.onEach { elementRichText ->
                        if (elementRichText.type == "image") {
                            elementRichText.index = imageIndex
                            imageIndex++
                        }
                    }
            }
            else -> {
                return super.msgBodyConverter(mainType, subType, body)
            }
        }
    }

    /**
     * Handles normal-notification bodies through an if/else chain. Any case that does not return
     * inside the chain reaches the parent converter at the end, including a file tip without the
     * separator.
     */
    private fun convertNotificationBody(mainType: Int, subType: Int, body: String?): Any? {
        if (subType == SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP.value) {
            return IMMessage.getGson().fromJson(
                body,
                ElementSplitLucyMoney::class.java
            )
        }else if(subType == SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP.value){/*文件转发提醒*/
            // The file-forward tip is a plain string with fields joined by "|,|", not JSON. Only
            // the first field is kept, so "a.pdf|,|x" becomes {"fName":"a.pdf"}.
            if (body != null && body.contains("|,|")) {
                val fileTypeArr: List<String> = body.split("|,|")
                val tipBody = JsonObject()
                tipBody.addProperty("fName",fileTypeArr.getOrNull(0))
                return tipBody
            }
        }else if(subType == SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ.value){
            // A body that fails to parse, or is not a JSON object, gives an empty HashSet rather
            // than null. Otherwise the "mids" member is read as a HashSet<String> through
            // MidSetType.
            val jsonObject = runCatching {
                JsonParser().parse(body)
            }.getOrNull()
            if (jsonObject != null && jsonObject.isJsonObject) {
                return IMMessage.getGson()
                    .fromJson<HashSet<String>>(jsonObject.asJsonObject["mids"],MidSetType().type)
            }
            return HashSet<String>()
        } else if (subType == SubType.MESSAGE_NOTIFICATION_NORMAL_STICKER_CHANGE.value) {//贴纸有变化
            return IMMessage.getGson()
                .fromJson(body, ElementStickerNotice::class.java)
        } else if (subType == SubType.MESSAGE_NOTIFICATION_NORMAL_SERVICE_NO_CALLBACK.value) {
            return convertServicePushBody(mainType, subType, body)
        }

        return super.msgBodyConverter(mainType, subType, body)
    }

    /**
     * Shared by the MESSAGE_OTHER main type and the service no-callback notification subtype;
     * mainType and subType are not used in the parse.
     */
    private fun convertServicePushBody(mainType: Int, subType: Int, body: String?): Any? {
        return IMMessage.getGson()
            .fromJson(body, SessionServicePushInfo::class.java)
    }

    override fun msgBodyConverter(mainType: Int, subType: Int, body: String?): Any? {
        // runCatching is inline, so the returns inside it are non-local and a matching branch
        // leaves msgBodyConverter directly. Any exception thrown by a branch or helper is logged
        // with the type, subtype and body, and null is returned.
        return runCatching {
            if (mainType == MessageType.MESSAGE_CHAT.typeValue && subType == SubType.MESSAGE_CHAT_CARD_V2.value) {
                return IMMessage.getGson()
                    .fromJson(
                        body,
                        ElementChatCardV2::class.java
                    )
            }

            if (mainType == MessageType.MESSAGE_CHAT.typeValue) {
                return convertChatBody(mainType, subType, body)
            }

            if (mainType == MessageType.MESSAGE_OTHER.typeValue) {
                return convertServicePushBody(mainType, subType, body)
            }

            if (mainType == MessageType.MESSAGE_NOTIFICATION_NORMAL.typeValue) {
                return convertNotificationBody(mainType, subType, body)
            }
            if (mainType == MessageType.MESSAGE_NOTIFICATION_GROUP.typeValue) {
                return convertGroupBody(mainType, subType, body)
            }

            // A main type matched by none of the branches above goes to the parent converter. The
            // one exception is a main type equal to the MESSAGE_CHAT_LENOVO_CLOUD subtype value,
            // whose body is read as ElementLenovoCloud.
            if (mainType != SubType.MESSAGE_CHAT_LENOVO_CLOUD.value) {
                return super.msgBodyConverter(mainType, subType, body)
            }

            /*文件柜文件*/
            IMMessage.getGson()
                .fromJson(
                    body,
                    ElementLenovoCloud::class.java
                )
        }.onFailure {
            MLog.e("MsgConverterFactory msgBodyConverter error:${it.message} type:$mainType subType:$subType body:$body")
        }.getOrNull()
    }

    /**
     * Named TypeToken subclasses keep the generic element type at runtime, so Gson can build the
     * List or HashSet with the right element class. RichTextListType and TopicRichTextListType
     * describe the same type.
     */
    class RichTextListType : TypeToken<List<ElementRichText>>()
    class MidSetType : TypeToken<HashSet<String>>()
    class MsgCardListType : TypeToken<List<ElementMsgCard>>()
    class TopicRichTextListType : TypeToken<List<ElementRichText>>()

}
