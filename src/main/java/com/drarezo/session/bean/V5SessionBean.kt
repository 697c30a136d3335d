/*
 * Keeps the app's IM session list in step with incoming messages, service-number pushes and client
 * settings. A single lazily built instance registers listeners with MIMClient when it is
 * constructed. One of them, an inline SessionUpdateListener, picks a session's display name,
 * subtitle, last time and extra JSON from its newest message. The instance also subscribes itself
 * to EventBus, so service-number, read-state and deletion events become SessionManager and
 * ChatManager calls. The "group_aid" and "sn_aid" assistant sessions are rebuilt from a member
 * session of their aid type and are deleted once they have no members. Companion helpers build
 * colored SpannableStringBuilder prefixes for session subtitles.
 */
package com.drarezo.session.bean

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.drarezo.base.BaseApplication
import com.drarezo.base.annotation.McAspect
import com.drarezo.im.api.IMConstants
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.SessionUpdateListener
import com.drarezo.im.api.loader.SessionQuery
import com.drarezo.im.api.manager.ChatManager
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.manager.SettingManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.CacheInfo
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.model.SessionServicePushInfo
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.api.utils.ImTextUtils
import com.drarezo.im.core.ImSessionCore
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.notification.V5NotificationHelper
import com.drarezo.session.events.DeletePersonAssistantEvent
import com.drarezo.session.events.SessionHasReadEvent
import com.drarezo.tanslate.TranslateHelper
import com.drarezo.util.LocaleHelper
import com.drarezo.util.McPreferences
import com.drarezo.util.NetworkUtils
import com.drarezo.util.ThreadUtils
import com.drarezo.util.ToastUtils
import com.branoro.ConnectApplication
import com.branoro.bean.ServiceNoBean
import com.branoro.bean.SettingBean
import com.branoro.bean.V5SessionBeanBase
import com.branoro.core.impl.Organization
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.events.AidSessionRemoveEvent
import com.branoro.glide.McUri
import com.branoro.mika.biz.mikaTitle
import com.branoro.model.ChatDraftsInfo
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.constants.ServiceNoConstants
import com.branoro.serviceno.event.ServiceDisableEvent
import com.branoro.serviceno.event.ServiceInSessionEvent
import com.branoro.serviceno.event.ServiceRecModeChangeRequestEvent
import com.branoro.serviceno.event.ServiceSavePushEvent
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent
import com.branoro.utils.AppUtil
import com.branoro.utils.GroupUtil
import com.branoro.utils.OrgUtils
import com.branoro.wrap.R
import app.theme.ActivityHolder
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Implements LifecycleObserver so that an owner's ON_DESTROY clears openSessionSid. Every
 * construction registers six listeners with MIMClient and subscribes the new object to EventBus,
 * which is why callers obtain it through the companion's lazy instance.
 */
class V5SessionBean : LifecycleObserver, V5SessionBeanBase {

    companion object {
        const val GROUP_ASSISTANT = "group_assistant"
        /**
         * Format of the McPreferences key for a chat draft: the MucSdk uid first, then the session
         * sid. For example, uid "u1" and sid "s9" give "u1_s9_drafts". deleteDrafts builds its
         * keys with this format.
         */
        const val KEY_DRAFTS = "%s_%s_drafts"

        /**
         * The pattern is "@", then the shortest run of characters, then the text of the span_str
         * resource. TranslateHelper.setRegexKeywordColor colors the matches with p_app_tab_state.
         * A null result from that call leaves the returned builder empty.
         */
        fun getAtText(context: Context, content: CharSequence?): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            val regex = "@(.*?)" + context.getString(com.mobile.boe.R.string.span_str)
            val atContent: CharSequence? = TranslateHelper.setRegexKeywordColor(
                context, content, regex, com.mobile.boe.R.color.p_app_tab_state)
            builder.insert(0, atContent ?: "")
            return builder
        }

        /**
         * Puts the drafts label, colored p_session_subtitle_blue, before content. The span covers
         * the label alone, so appended content keeps its own styling. SPAN_INCLUSIVE_EXCLUSIVE
         * extends the color to text inserted at the label's start but not to text added at its
         * end. Null content yields just the label.
         */
        fun getDraftText(context: Context, content: CharSequence?): SpannableStringBuilder {
            val draftContent = context.getString(R.string.drafts)
            val builder = SpannableStringBuilder()
            builder.insert(0, draftContent)
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.mobile.boe.R.color.p_session_subtitle_blue)), 0,
                draftContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            content?.run { builder.append(this) }
            return builder
        }

        /**
         * Same shape as getDraftText, but the follow label is wrapped in square brackets, giving
         * "[" + label + "]" and then the content.
         */
        fun getFollowText(context: Context, content: CharSequence?): SpannableStringBuilder {
            val followContent = StringBuilder().append("[").append(context.getString(com.mobile.boe.R.string.p_session_group_follow_member_follow)).append("]")
            val builder = SpannableStringBuilder()
            builder.insert(0, followContent)
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.mobile.boe.R.color.p_session_subtitle_blue)), 0,
                followContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            content?.run { builder.append(this) }
            return builder
        }

        /**
         * Returns null when unread is zero or negative, so the caller must handle the missing
         * subtitle. Otherwise an @ mention adds a bracketed remind label, and the unread-count
         * string formatted with session.unread follows it. Both parts are blue. For example,
         * unread 3 with isHasAt gives "[remind]" followed by the count text for 3; without the
         * mention, only the count text.
         */
        @SuppressLint("StringFormatInvalid")
        fun getGroupAidAtSubtext(context: Context, session: IMSession): SpannableStringBuilder? {
            if (session.unread > 0) {
                val unreadContent = context.getString(com.mobile.boe.R.string.session_aid_group_unread_count, session.unread)
                val builder = SpannableStringBuilder("")
                if (session.isHasAt) {
                    val remindContent = StringBuilder().append("[").append(context.getString(com.mobile.boe.R.string.message_session_type_remind)).append("]")
                    builder.insert(0, remindContent)
                    builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.mobile.boe.R.color.p_session_subtitle_blue)), 0,
                        remindContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // Start offset of the count text: 0 when there is no remind label, or the label's
                // length when there is one. The second span then covers exactly the appended
                // count.
                val psot = builder.length
                builder.append(unreadContent)
                builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.mobile.boe.R.color.p_session_subtitle_blue)), psot,
                    builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                return builder
            } else {
                return null
            }
        }

        val gson: Gson
            get() = GsonBuilder().setVersion(1.0).setDateFormat("yyyy-MM-dd HH:mm:ss").create()

        /**
         * Bracketed remind label in p_session_subtitle_blue before content, built the same way as
         * getFollowText.
         */
        fun getRemindText(context: Context, content: CharSequence?): SpannableStringBuilder {
            val remindContent = StringBuilder().append("[").append(context.getString(com.mobile.boe.R.string.message_session_type_remind)).append("]")
            val builder = SpannableStringBuilder()
            builder.insert(0, remindContent)
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.mobile.boe.R.color.p_session_subtitle_blue)), 0,
                remindContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            content?.run { builder.append(this) }
            return builder
        }

        /**
         * Reply-sticker pin label, unbracketed and blue, followed by content.
         */
        fun getReplyStickText(context: Context, content: CharSequence?): SpannableStringBuilder {
            val stickerContent = context.getString(com.mobile.boe.R.string.p_session_reply_sticker_pin)
            val builder = SpannableStringBuilder()
            builder.insert(0, stickerContent)
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.mobile.boe.R.color.p_session_subtitle_blue)), 0,
                stickerContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            content?.run { builder.append(this) }
            return builder
        }

        /**
         * Send-failed label before content, colored with R06 from the base module rather than the
         * session blue.
         */
        fun getSendFailedText(context: Context, content: CharSequence?): SpannableStringBuilder {
            val sendFailedContent = context.getString(com.mobile.boe.R.string.p_session_send_failed_msg)
            val builder = SpannableStringBuilder()
            builder.insert(0, sendFailedContent)
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.galmelix.base.R.color.R06)), 0,
                sendFailedContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            content?.run { builder.append(this) }
            return builder
        }

        /**
         * Vibrate label before content. It is the only prefix in this group that uses
         * p_session_subtitle_orange.
         */
        fun getVibrateText(context: Context, content: CharSequence?): SpannableStringBuilder {
            val vibrateContent = context.getString(com.mobile.boe.R.string.message_session_type_vibrate_you)
            val builder = SpannableStringBuilder()
            builder.insert(0, vibrateContent)
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.mobile.boe.R.color.p_session_subtitle_orange)), 0,
                vibrateContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            content?.run { builder.append(this) }
            return builder
        }

        /**
         * Built on first access under a lock (SYNCHRONIZED). Concurrent first callers therefore
         * get the same object, and the registrations in init run once for that object.
         */
        @JvmStatic
        val instance: V5SessionBean by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            V5SessionBean()
        }

        /** The same as instance, for the Kotlin callers that write getInstance(). */
        @JvmStatic
        @JvmName("sharedInstance")
        fun getInstance(): V5SessionBean = instance

    }

    /**
     * Sid of the session the user currently has open. The IM layer reads it through the
     * SessionUpdateListener registered in init, and onDestroy resets it to null.
     */
    override var openSessionSid: String? = null
    /**
     * Preferred context for strings, colors and locale. When it is null, context() falls back to
     * the BaseApplication instance.
     */
    var mainContext: Context? = null

    /**
     * V5SessionBeanCacheListener and V5SessionBeanSessionListener receive this instance and can
     * call back into it. The anonymous SessionUpdateListener lets the IM layer ask which session
     * is open and whether a message should change the session list. It also lets the IM layer ask
     * how to rebuild a session's name and subtitle.
     */
    init {
        MIMClient.registerListener(McResultAnalyzer())
        MIMClient.registerListener(McImGroupListener())
        MIMClient.registerListener(V5SessionBeanCacheListener(this))
        MIMClient.registerListener(V5SessionBeanMessageListener())
        MIMClient.registerListener(V5SessionBeanSessionListener(this))
        MIMClient.registerListener(object : SessionUpdateListener {

            override fun openSessionSid(): String? {
                return this@V5SessionBean.openSessionSid
            }

            // A message changes the session list only when its scene is non-empty and it is not a
            // topic subscribe or subscribe-cancel notification. update() checks those two subtypes
            // again and returns the session untouched.
            override fun updateAble(message: IMMessage): Boolean {
                return !message.scene.isNullOrEmpty()
                        && message.messageSubType != MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE
                        && message.messageSubType != MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE_CANCEL
            }

            // After the IM layer has updated sessions, the list goes to the notification helper
            // obtained for context().
            override fun afterUpdate(list: List<IMSession>) {
                V5NotificationHelper.getNotificationHelper(context()).notify(list)
            }

            // Only service-number sessions react here: aid type 2 rebuilds the "sn_aid" assistant
            // from its member sessions. A group session changing aid does not refresh "group_aid"
            // on this path.
            override fun onSessionAidChanged(session: IMSession) {
                if (session.sidType == SidType.SERVICE_NO.ordinal) {
                    updateAndPostAidSession(2)
                }
            }

            override fun toGroupUri(teamInfo: TeamInfo): String {
                return McUri.toGroupUri(teamInfo).toString()
            }

            // Uses the icon carried in the push body. When that is null or empty, it builds one
            // from the message sid with the "service_no_" prefix removed, so sId "service_no_abc"
            // gives McUri.toSnUri("abc"). The cast throws ClassCastException if bodyElement is a
            // non-null object of another type.
            override fun toSNUri(message: IMMessage): String {
                val pInfo = message.bodyElement as SessionServicePushInfo?
                var icon = pInfo?.icon
                if (icon.isNullOrEmpty()) {
                    icon = McUri.toSnUri(message.sId.replace("service_no_", "", false)).build().toString()
                }
                return icon!!
            }

            override fun toUserUri(uid: String, appkey: String?): String {
                return McUri.toUserUri(uid, appkey).toString()
            }

            // Mutates and returns the given session, driven by the incoming message. First, topic
            // subscribe notices return early. Next, a substitute message is chosen for recall,
            // callback and topic-removal notices. Then the name is resolved. Message, time,
            // subtitle and extra change only when the message passes the freshness test below.
            override fun update(session: IMSession, message: IMMessage): IMSession {
                if (message.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE ||
                    message.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE_CANCEL) {
                    return session
                }
                var imMessageUse: IMMessage? = message
                // A service-number recall or callback notice that should not display a recall line
                // hides the earlier push. The session then falls back to the newest service-number
                // message still stored.
                if (MessageType.SubType.MESSAGE_SERVICE_NO_RECALL == message.messageSubType ||
                    message.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SERVICE_NO_CALLBACK) {
                    val pushInfo = ServiceNoBean.transform(message)
                    if (!pushInfo.isShowRecall) {
                        // With an old pushId, stored messages of this sid are looked up by a LIKE
                        // match on their JSON body. The two patterns cover a body where the quotes
                        // around pushId are backslash-escaped and one where they are not.
                        if (!TextUtils.isEmpty(pushInfo.getOldPushId())) {
                            // 拼入SQL的值中的单引号需要转义
                            val messageSQL = "SELECT * FROM 'Message' WHERE sid = '" + message.sId?.replace("'", "''") +
                                    "' and ( body like '%\\\"pushId\\\":" + pushInfo.getOldPushId().replace("'", "''") + "%' or body like '%\"pushId\":" + pushInfo.getOldPushId().replace("'", "''") + "%' )"
                            val messages = MessageManager.get().query(messageSQL)
                            // Each match is parsed and serialized into a fresh IMMessage to obtain
                            // its mid. The stored row for that mid is then marked visible 0 and
                            // msgIsDeleted 1 and saved back, rather than removed.
                            for (m in messages) {
                                val replaced = IMMessage()
                                MessageManager.get().parse(m, replaced)
                                replaced.serial()
                                val dbMessage = MessageManager.get().queryByMid(replaced.mid)
                                dbMessage.visible = 0
                                dbMessage.msgIsDeleted = 1
                                MessageManager.get().createOrUpdate(dbMessage)
                            }
                        }
                        // Set whether or not an old pushId existed. If it is null, the SERVICE_NO
                        // branch below clears the subtitle.
                        imMessageUse = MessageManager.get().queryLastServiceNo(message.sId)
                    }
                }

                // The session sid's type chooses the subtitle formatter, while group-notice naming
                // below checks the message sid's type.
                val type = SidManager.get().getType(session.sid)
                // After a topic message is cancelled or a topic reply deleted, the session's
                // newest stored message becomes the subtitle source instead of the notice itself.
                if (MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_MSG_CANCEL == message.messageSubType ||
                    MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_DEL_TOPIC_REPLY == message.messageSubType) {
                    imMessageUse = MessageManager.get().queryLast(session.sid)
                }
                // Group-notice sessions are named after the team in the local group cache. A
                // missing team or a failed lookup sets the name to null.
                if (SidManager.get().getType(message.sId) == SidType.GROUP_NOTICE) {
                    var title: String? = null
                    try {
                        val team = GroupManager.get().getTeam(message.sId, DataFetchType.LOCAL)
                        if (team != null) {
                            title = team.name
                        }
                    } catch (e: Exception) {
                    }
                    session.name = (title)
                } else {
                    // Fallback chain: getFName, then the current session name, then the message's
                    // fName, then the sid. For example, a contact message with empty fName and no
                    // resolvable user already gets its sId from getFName, so the later steps are
                    // skipped.
                    var name = this@V5SessionBean.getFName(message)
                    if (name == null) {
                        name = session.name
                        if (name == null) {
                            name = message.fName
                            if (name == null) {
                                name = session.sid
                            }
                        }
                    }
                    session.name = (name)
                }
                // The message becomes the session's shown message when any of these holds: its
                // time is at least session.last; flag bit 4 or 0x40 is set or withFlag(8) holds;
                // it is sending or failed; the session is new; or the session is the
                // service-number assistant. A failing message leaves everything but the name
                // unchanged.
                if (message.millisTimestamp >= session.last || (message.flags and 4) == 4
                        || (message.flags and 0x40) == 0x40
                        || message.deliveryStateType == IMMessage.DeliveryState.MSG_SENDING
                        || message.deliveryStateType == IMMessage.DeliveryState.MSG_SEND_FAILED
                        || session.isNew
                        || message.withFlag(8)
                        || type == SidType.SN_AID) {
                    session.setMessage(message)
                    // In this step last moves when the message has stopped sending, the session is
                    // new, or withFlag(8) holds. A still-sending message on an existing session
                    // keeps the previous last here.
                    if (message.deliveryStateType != IMMessage.DeliveryState.MSG_SENDING || session.isNew ||
                        message.withFlag(8)) {
                        val session_message = session.getMessage()
                        // When the shown message is a group-member-removed notice and the session
                        // has no time yet (last <= 0), last comes from the first result of
                        // MessageManager.query(sid, 10L, 1L) that is not such a notice. If no
                        // result qualifies, or last is already positive, last stays as it was.
                        if (session_message.getSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED.getValue()
                                && session_message.getMessageType().getTypeValue() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED.getMainType()) {
                            if (session.last <= 0) {
                                val messageList = MessageManager.get().query(session.sid, 10L, 1L)
                                for (messageFor in messageList) {
                                    if (messageFor.getSubType() != MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED.getValue()
                                            || messageFor.getType() != MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED.getMainType()) {
                                        session.last = (messageFor.timestamp)
                                        break
                                    }
                                }
                            }
                        } else {
                            session.last = message.timestamp
                        }
                    }
                    session.sidType = type.ordinal
                    if (type != null) {
                        // GROUPCHAT (for topic removals) and SERVICE_NO take subtitle and last
                        // from imMessageUse, the substitute chosen above. SN_AID takes only its
                        // subtitle from the substitute. The remaining types format the incoming
                        // message itself.
                        when (type) {
                            SidType.GROUPCHAT -> {
                                if (MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_MSG_CANCEL == message.messageSubType ||
                                    MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_DEL_TOPIC_REPLY == message.messageSubType) {
                                    // Both subtitle and last follow the newest stored message.
                                    // When nothing is stored, the previous subtitle and last
                                    // remain.
                                    if (imMessageUse != null) {
                                        session.subTitle = subtitle4GroupChat(session, imMessageUse)
                                        session.last = imMessageUse.timestamp
                                    }
                                } else {
                                    session.subTitle = subtitle4GroupChat(session, message)
                                }
                            }
                            SidType.SERVICE_NO -> {
                                // With no service-number message left, the subtitle is emptied.
                                // Otherwise last takes the substitute's timestamp, which can move
                                // it backwards after a recall.
                                if (imMessageUse == null) {
                                    session.subTitle = ""
                                } else {
                                    session.subTitle = subtitle4SN(session, imMessageUse)
                                    session.last = imMessageUse.timestamp
                                }
                            }
                            SidType.GROUP_AID -> session.subTitle = subtitle4GroupAid(session, message)
                            SidType.FILE_TRANSFER -> session.subTitle = subtitle4FileTransfer(session, message)
                            SidType.GROUP_NOTICE -> session.subTitle = subtitle4GroupNotice(session, message)
                            SidType.CONTACT -> session.subTitle = subtitle4Contact(session, message)
                            SidType.SN_AID ->
                                if (imMessageUse == null) {
                                    session.subTitle = ("")
                                } else {
                                    session.subTitle = subtitle4SNAid(session, imMessageUse)
                                }
                            else -> session.subTitle = (message.body)
                        }
                    } else {
                        session.subTitle = (message.body)
                    }
                    // The extra JSON stores the full message, its mid and the language in use when
                    // the subtitle was built. updateAndPostAidSession copies these three keys onto
                    // an assistant session.
                    session.extraMap[IMMessage::class.java.simpleName] = IMMessage.getGson().toJson(message)
                    session.extraMap["mid"] = message.mid
                    session.extraMap[Locale::class.java.simpleName] = LocaleHelper.getLanguage(context())
                    session.extra = (IMMessage.getGson().toJson(session.extraMap))
                }
                return session
            }

            // Called for language changes. Only service-number sessions are renamed, since
            // getFName resolves their titles for the current locale. Subtitles of every type are
            // recomputed from the given message, without update()'s recall handling, freshness
            // test or changes to last.
            override fun updateOnLocaleChange(session: IMSession, message: IMMessage): IMSession {
                val type = SidManager.get().getType(session.sid)
                if (type == SidType.SERVICE_NO) {
                    var name = this@V5SessionBean.getFName(message)
                    if (name == null) {
                        name = session.name
                        if (name == null) {
                            name = session.sid
                        }
                    }
                    session.name = (name)
                }
                if (type != null) {
                    when (type) {
                        SidType.SERVICE_NO -> session.subTitle = subtitle4SN(session, message)
                        SidType.GROUP_AID -> session.subTitle = subtitle4GroupAid(session, message)
                        SidType.FILE_TRANSFER -> session.subTitle = subtitle4FileTransfer(session, message)
                        SidType.GROUP_NOTICE -> session.subTitle = subtitle4GroupNotice(session, message)
                        SidType.CONTACT -> session.subTitle = subtitle4Contact(session, message)
                        SidType.GROUPCHAT -> session.subTitle = subtitle4GroupChat(session, message)
                        SidType.SN_AID -> session.subTitle = subtitle4SNAid(session, message)
                        else -> session.subTitle = message.body
                    }
                } else {
                    session.subTitle = message.body
                }
                return session
            }
        })
        EventBus.getDefault().register(this)
    }

    /**
     * Reconciles assistant membership and mute state with SettingBean's client cache. Group ids
     * valued "a" go to aidsSet and those valued "m" to aidsSetMute. setSnSidArray fills the
     * service-number sets, then SessionManager applies both batches and refreshCountOfAid deletes
     * any assistant left empty. A failure in the batch step is logged and not rethrown.
     */
    internal fun syncAidByCacheInfo() {
        val cacheInfo = SettingBean.getInstance().getClientCache()
        val sidSet = HashSet<String>()
        val aidsSet = HashSet<String>()
        val sidSetMute = HashSet<String>()
        val aidsSetMute = HashSet<String>()
        val groupCacheInfo = cacheInfo.group_id
        if (groupCacheInfo != null) {
            val entries = groupCacheInfo.entries
            for ((key, value) in entries) {
                // TextUtils.equals accepts null, so an entry with a null value lands in neither
                // set.
                if (TextUtils.equals(value, "a")) {
                    aidsSet.add(key)
                }
                if (TextUtils.equals(value, "m")) {
                    aidsSetMute.add(key)
                }
            }
        }
        setSnSidArray(cacheInfo, sidSet, sidSetMute)
        try {
            SessionManager.get().doBatch(sidSet, aidsSet)
            SessionManager.get().doMuteBatch(sidSetMute, aidsSetMute)
            refreshCountOfAid()
        } catch (e: Exception) {
            MLog.e("同步AID 出错了.")
            MLog.e(e)
        }

    }

    /**
     * 用该助手类型下最新会话的消息更新对应的助手会话。
     *
     * @param aidType 1为群助手，2为服务号助手
     */
    internal fun updateAndPostAidSession(aidType: Int): Boolean {
        // Values other than 1 and 2 leave targetSid null, so nothing is queried.
        var targetSid: String? = null
        when (aidType) {
            1 -> targetSid = "group_aid"
            2 -> targetSid = "sn_aid"
        }
        if (!TextUtils.isEmpty(targetSid)) {
            try {
                // sessions[0] supplies the copied message JSON, mid and language. setExtra runs
                // before SessionQuery.decorate, and the subtitle is then formatted from the
                // decorated session's getMessage().
                val sessions = SessionManager.get().queryByAidType(aidType, SessionFilterType.ALL)
                if (!sessions.isEmpty()) {
                    val targetSession = IMSession.createIfNotExist(SessionManager.get().query(targetSid))
                    val tempSession = sessions[0]
                    targetSession.extraMap.put(IMMessage::class.java.simpleName, tempSession.extraMap[IMMessage::class.java.simpleName])
                    targetSession.extraMap.put("mid", tempSession.extraMap["mid"])
                    targetSession.extraMap[Locale::class.java.simpleName] = tempSession.extraMap[Locale::class.java.simpleName]
                    targetSession.setExtra(IMMessage.getGson().toJson(targetSession.extraMap))
                    SessionQuery.decorate(targetSession)
                    // The group assistant uses the group-chat formatter. The service-number
                    // assistant uses subtitle4SNAid, which puts the service title before the text.
                    when (aidType) {
                        1 -> targetSession.subTitle = subtitle4GroupChat(targetSession, targetSession.getMessage())
                        2 -> targetSession.subTitle = subtitle4SNAid(targetSession, targetSession.getMessage())
                    }
                    // Sid and sid type are assigned after the subtitle is built, and last mirrors
                    // sessions[0].last.
                    targetSession.setSid(targetSid)
                    targetSession.last = sessions[0].last
                    targetSession.setSidType(SidManager.get().getType(targetSid).ordinal)
                    SessionManager.get().createOrUpdate(targetSession)
                }
            } catch (e: Exception) {
                MLog.e(e)
            }

        }
        // The result is false on every path, including after a successful save.
        return false
    }

    /**
     * 设置sn aid的sid到sidSet集合中，免打扰的服务号放到muteSidSet中
     */
    @McAspect
    private fun setSnSidArray(cacheInfo: CacheInfo, sidSet: MutableSet<String>, muteSidSet: MutableSet<String>) {
        // Service-number sessions of aid type 0 and 2 are both scanned, and those
        // SessionManager.inSNAid accepts are kept, so inSNAid decides membership. Service ids
        // valued "m" become mute candidates. A failure is logged and can leave the sets partly
        // filled.
        try {
            var messageClient: List<IMSession> = SessionManager.get().queryByAidType(0, SessionFilterType.SERVICE_NO)
            for (session in messageClient) {
                if (SessionManager.get().inSNAid(session.sid)) {
                    sidSet.add(session.sid)
                }
            }
            messageClient = SessionManager.get().queryByAidType(2, SessionFilterType.SERVICE_NO)
            for (session in messageClient) {
                if (SessionManager.get().inSNAid(session.sid)) {
                    sidSet.add(session.sid)
                }
            }

            val muteCfg = cacheInfo.service_id
            if (muteCfg != null) {
                val entries = muteCfg.entries
                for ((key, value) in entries) {
                    if ("m" == value) {
                        muteSidSet.add(key)
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(e)
        }

    }

    /**
     * The contact, file-transfer, group-aid and group-chat formatters differ only in name. Each
     * returns SessionSubtextBean.getSessionSubtext(context(), message) and does not read the
     * session.
     */
    private fun subtitle4Contact(session: IMSession, message: IMMessage): String {
        return SessionSubtextBean.getSessionSubtext(context(), message)
    }

    private fun subtitle4FileTransfer(session: IMSession, message: IMMessage): String {
        return SessionSubtextBean.getSessionSubtext(context(), message)
    }

    private fun subtitle4GroupAid(session: IMSession, message: IMMessage): String {
        return SessionSubtextBean.getSessionSubtext(context(), message)
    }

    private fun subtitle4GroupChat(session: IMSession, message: IMMessage): String {
        return SessionSubtextBean.getSessionSubtext(context(), message)
    }

    /**
     * Group-notice subtitles come from GroupUtil.getNotice, converted to a plain String.
     */
    private fun subtitle4GroupNotice(session: IMSession, message: IMMessage): String {
        return GroupUtil.getNotice(context(), message).toString()
    }

    /**
     * A recall or callback notice whose push shows a recall yields the withdrew-by-admin string,
     * read from the top activity when there is one, else from the application. Otherwise the push
     * subtitle for the current locale is parsed as HTML and flattened to text, dropping markup. A
     * null body yields a fixed fallback string.
     */
    private fun subtitle4SN(session: IMSession, message: IMMessage): String {
        val pushInfo = ServiceNoBean.transform(message)
        if (MessageType.SubType.MESSAGE_SERVICE_NO_RECALL == message.messageSubType ||
            message.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SERVICE_NO_CALLBACK) {
            if (pushInfo.isShowRecall()) {
                val activity = ActivityHolder.getTopActivity()
                return if (activity != null) {
                    activity.getString(R.string.mx_serviceno_withdrew_byadmin)
                } else {
                    ConnectApplication.getInstance().getString(R.string.mx_serviceno_withdrew_byadmin)
                }
            }
        }
        val info = message.bodyElement as SessionServicePushInfo?
        return if (info != null) {
            val temp = Html.fromHtml(info.getSubTitle(LocaleHelper.getLocale(context()).toString()))
            temp.toString()
        } else {
            "推送格式有问题"
        }
    }


    /**
     * Builds "title:text" for the service-number assistant. The title is the localized service
     * title from the push's sidInfo, then from ServiceBean; runCatching turns an exception into
     * null, and an empty or null title falls back to session.name. For example, title "News" with
     * subtitle "<b>Hi</b>" gives "News:Hi". A null push body returns "".
     */
    private fun subtitle4SNAid(session: IMSession, message: IMMessage): String {
        val pInfo = message.bodyElement as SessionServicePushInfo?
        pInfo?.let { info ->
            val local = LocaleHelper.getLocale(context()).toString()
            val name = runCatching {
                var name = info.sidInfo?.getServiceTitle(local)
                if (name == null) {
                    val serviceInfo = ServiceBean.getInstance().getServiceInfo(info.sid)
                    name = serviceInfo?.getServiceTitle(local)
                }
                name
            }.getOrNull()
            val title = if (TextUtils.isEmpty(name)) session.name else name
            return if ((MessageType.SubType.MESSAGE_SERVICE_NO_RECALL == message.messageSubType
                            || message.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SERVICE_NO_CALLBACK)
                    && ServiceNoBean.isServiceNOShowRecall(message)) {
                val activity = ActivityHolder.getTopActivity()
                if (activity != null) {
                    title + ":" + activity.getString(R.string.mx_serviceno_withdrew_byadmin)
                } else {
                    title + ":" + ConnectApplication.getInstance().getString(R.string.mx_serviceno_withdrew_byadmin)
                }
            } else {
                title + ":" + Html.fromHtml(info.getSubTitle(local))
            }
        }
        return ""
    }

    /**
     * 群助手或服务号助手下已没有会话时，删除对应的助手会话
     */
    fun refreshCountOfAid() {
        // countOf(1) and countOf(2) are checked independently. When one is zero, its assistant row
        // is deleted and AidSessionRemoveEvent carries that aid type.
        try {
            if (SessionManager.get().countOf(1) == 0L) {
                SessionManager.get().delete("group_aid")
                EventBus.getDefault().post(AidSessionRemoveEvent(1))
            }
            if (SessionManager.get().countOf(2) == 0L) {
                SessionManager.get().delete("sn_aid")
                EventBus.getDefault().post(AidSessionRemoveEvent(2))
            }
        } catch (e: Exception) {
            MLog.e(e)
        }

    }

    /**
     * Deletes sid and then each extra sid on a cached background thread, calling notifyChanged
     * once after all deletions. An exception thrown by doInBackground reaches onFail, which logs
     * it, so notifyChanged is skipped.
     */
    fun removeSession(sid: String, vararg sids: String) {
        ThreadUtils.executeByCached(object : ThreadUtils.Task<Boolean>() {
            @Throws(Throwable::class)
            override fun doInBackground(): Boolean {
                SessionManager.get().delete(sid)
                for (sid1 in sids) {
                    SessionManager.get().delete(sid1)
                }
                SessionManager.get().notifyChanged()
                return true
            }

            override fun onSuccess(result: Boolean) {
            }

            override fun onCancel() {
            }

            override fun onFail(t: Throwable) {
                MLog.e(t)
            }
        })
    }

    /**
     * When checkNetwork is set and the device is offline, this shows a toast, calls notifyChanged
     * and returns without marking anything read.
     */
    @SuppressLint("MissingPermission")
    fun updateReadState(checkNetwork: Boolean, vararg sessions: IMSession) {
        if (checkNetwork && !NetworkUtils.isConnected(BaseApplication.getInstance())) {
            ToastUtils.showShort(BaseApplication.getInstance(), com.mobile.boe.R.string.p_session_session_read_no_network_tip)
            SessionManager.get().notifyChanged()
            return
        }

        val chatManager = ChatManager.get()
        val sids: MutableSet<String>
        // An assistant session expands into the sessions queryByAidType returns for its aid type
        // (1 group, 2 service number) with the UNREAD filter. LinkedHashSet drops duplicate sids
        // while keeping insertion order. With no sessions passed, MessageManager.unreadSid is
        // used.
        if (!sessions.isEmpty()) {
            sids = LinkedHashSet()
            for (session in sessions) {
                if (session.isGroupAid) {
                    val unCountAidIds = SessionManager.get().queryByAidType(1, SessionFilterType.UNREAD)
                    sids.addAll(unCountAidIds.map { it.sid })
                } else if (session.isSNAid) {
                    val unCountAidIds = SessionManager.get().queryByAidType(2, SessionFilterType.UNREAD)
                    sids.addAll(unCountAidIds.map { it.sid })
                } else {
                    sids.add(session.sid)
                }
            }
        } else {
            sids = MessageManager.get().unreadSid
        }
        // hasMineRead(sids, lastName) is invoked right away on the calling thread, and the
        // Callable it returns runs on AppUtil.appPool(). Its result is ignored and its errors are
        // logged.
        Observable.fromCallable(chatManager.hasMineRead(sids, ConnectApplication.getInstance().lastName))
            .subscribeOn(AppUtil.appPool())
            .subscribe(Consumer<Any?> { }, Consumer { throwable -> MLog.e(throwable) })
    }

    /**
     * Runs on the computation scheduler. Only a stored session whose name differs is saved and
     * emitted. notifyChanged runs per emitted item, so a missing session or an unchanged name
     * causes no refresh.
     */
    fun updateSessionNameBySid(sid: String, name: String) {
        Flowable.create(FlowableOnSubscribe<IMSession> { emitter ->
            val session = SessionManager.get().query(sid)
            if (session != null && name != session.name) {
                session.name = name
                SessionManager.get().createOrUpdate(session)
                emitter.onNext(session)
            }
            emitter.onComplete()
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.computation())
            .subscribe { SessionManager.get().notifyChanged() }
    }

    /**
     * 用于修复会话的subtitle和图标
     *
     * @param session 需要修复的对象
     * @param message 需要修复的内容
     */
    fun fixIconAndSubTitle(session: IMSession, message: IMMessage) {
        // Besides the subtitle, this copies the message id and delivery state and resets the icon
        // for group, service-number and contact sessions. It sets aid type 1 or 2 when the
        // settings cache marks the sid "a", then persists with session.createOrUpdate(). Service
        // sids are lowercased for the cache lookup; group sids are not.
        val type = SidManager.get().getType(session.sid)
        session.msgId = message.id
        session.msgSendState = message.msgDeliveryState
        session.sidType = type.ordinal
        if (type != null) {
            when (type) {
                SidType.GROUPCHAT -> {
                    session.subTitle = subtitle4GroupChat(session, message)
                    val team = GroupManager.get().getTeam(session.sid)
                    // Requires a stored team for the sid, because team!! throws when getTeam
                    // returns null.
                    session.icon = McUri.toGroupUri(team!!).toString()
                    val cacheInfo = SettingManager.get().getCacheInfo()
                    val groupCacheInfo = cacheInfo?.group_id
                    if (ImTextUtils.equals(groupCacheInfo?.get(session.sid), "a")) {
                        session.setAidType(1)
                    }
                }
                SidType.SERVICE_NO -> {
                    session.subTitle = subtitle4SN(session, message)
                    val cacheInfo = SettingManager.get().getCacheInfo()
                    val serviceCacheInfo = cacheInfo?.service_id
                    if (serviceCacheInfo != null) {
                        if (ImTextUtils.equals(serviceCacheInfo.get(session.sid.lowercase(Locale.getDefault())), "a")) {
                            session.setAidType(2)
                        }
                    }
                    //重置头像
                    val serviceInfo = ServiceBean.getInstance().getServiceNo(session.sid.replace("service_no_", "", false))
                    // No ServiceBean record for the id without "service_no_" sets the icon to
                    // null.
                    session.icon = serviceInfo?.icon
                }
                SidType.GROUP_AID -> session.subTitle = subtitle4GroupAid(session, message)
                SidType.FILE_TRANSFER -> session.subTitle = subtitle4FileTransfer(session, message)
                SidType.GROUP_NOTICE -> session.subTitle = subtitle4GroupNotice(session, message)
                SidType.CONTACT -> {
                    session.subTitle = subtitle4Contact(session, message)
                    // The contact icon is built from the message's sId and fApp.
                    session.icon = McUri.toUserUri(message.getSId(), message.getfApp()).toString()
                }
                SidType.SN_AID -> session.subTitle = subtitle4SNAid(session, message)
                else -> session.subTitle = message.body
            }
        } else {
            session.subTitle = message.body
        }
        session.createOrUpdate()
    }

    override val unReads: Int
        get() {
            return SessionManager.get().getAllUnread(0)
        }

    fun context(): Context {
        return mainContext ?: BaseApplication.getInstance()
    }

    /**
     * Returns null for the assistant types, and for service numbers whose title cannot be
     * resolved, so update() moves on along its fallback chain. For contacts, an incoming message
     * gives the sender's fName, then the organization user's display name, then sId. A sent
     * message gives the recipient's display name by toId and app_key, then toId. Group chats use
     * the locally cached team name, or sId if the lookup throws. Other types return fName.
     */
    override fun getFName(message: IMMessage): String? {
        var name: String? = null
        val type = SidManager.get().getType(message.sId)
        if (type != null) {
            when (type) {
                SidType.CONTACT -> {
                    if (!message.isSender) {
                        name = message.fName
                        if (TextUtils.isEmpty(name)) {
                            // getUser can block on a network request when called off the main
                            // thread.
                            val user = getUser(message.fId, message.getfApp())
                            if (user != null) {
                                name = OrgUtils.getShowName(user)
                            }
                        }
                        return if (TextUtils.isEmpty(name)) {
                            message.sId
                        } else name
                    }
                    // 如果是发送消息，获取目标用户信息
                    val user = getUser(message.toId, message.app_key)
                    if (user != null) {
                        name = OrgUtils.getShowName(user)
                    }
                    return if (TextUtils.isEmpty(name)) {
                        message.toId
                    } else name

                }
                SidType.GROUPCHAT -> {
                    try {
                        val team = GroupManager.get().getTeam(message.sId, DataFetchType.LOCAL)
                        if (team != null) {
                            name = team.name
                        }
                        return name
                    } catch (e: Exception) {
                        return message.sId
                    }

                }
                SidType.SERVICE_NO -> {
                    val pInfo = message.bodyElement as SessionServicePushInfo?
                    pInfo?.let { info ->
                        val local = LocaleHelper.getLocale(context()).toString()
                        val name = runCatching {
                            var name = info.sidInfo?.getServiceTitle(local)
                            if (name == null) {
                                val serviceInfo = ServiceBean.getInstance().getServiceInfo(info.sid)
                                name = serviceInfo?.getServiceTitle(local)
                            }
                            name
                        }.getOrNull()
                        return name
                    }
                    return name
                }
                SidType.GROUP_AID, SidType.SN_AID ->
                    return name
                else -> {
                }
            }
        }
        name = message.fName
        return name
    }

    /**
     * The other party of a message: the recipient when the current user sent it, otherwise the
     * sender.
     */
    override fun getUid(message: IMMessage): String {
        if (message.isSender) {
            return message.toId
        }
        return message.fId
    }

    /**
     * On the main thread only the local user cache is read. Elsewhere the call blocks on the
     * Organization request, with an expire time of 6 h (6 * 60 * 60 * 1000 = 21,600,000 ms). Any
     * throwable falls back to the local cache, which may return null.
     */
    fun getUser(uid: String, appkey: String): OrganizationUser? {
        val user: OrganizationUser?
        if (Looper.getMainLooper() == Looper.myLooper()) {
            user = OrgDaoFactory.getUserDao(BaseApplication.getInstance()).getUserFromCache(uid, appkey)
        } else {
            try {
                //经过缓存获取用户信息
                user = Organization.getInstance(BaseApplication.getInstance()).getUser(OrgRequestHeaderBuilder.min().setExpireTime(6 * 60 * 60 * 1000L),
                        uid, appkey).toFuture().get()
            } catch (t: Throwable) {
                return OrgDaoFactory.getUserDao(BaseApplication.getInstance()).getUserFromCache(uid, appkey)
            }

        }
        return user
    }

    /**
     * Reads sid, uid, name and appkey from the bundle. On the session core scheduler it loads the
     * session. If none is stored and drafts is non-null, it builds one dated now with zero unread,
     * and fixIconAndSubTitle fills it from the last stored message and saves it.
     */
    fun handleDrafts(bundle: Bundle, drafts: ChatDraftsInfo?) {
        val sid = bundle.getString("sid")
        val uid = bundle.getString("uid")
        val name = bundle.getString("name")
        val appkey = bundle.getString("appkey")
        Observable.fromCallable(object : Callable<IMSession?> {
            @Throws(Exception::class)
            override fun call(): IMSession? {
                var session: IMSession? = SessionManager.get().query(sid)
                if (session == null && drafts != null) {
                    session = IMSession.builder()
                            .sid(sid)
                            .last(IMTime.currentTimeMillis())
                            .isShown(true)
                            .uid(uid)
                            .name(name)
                            .unread(0)
                            .appkey(appkey)
                            .build()
                    val message = MessageManager.get().queryLast(sid)
                    fixIconAndSubTitle(session, message)
                }
                return session
            }
        }).subscribeOn(ImSessionCore.instance.scheduler)
                .subscribe(object : Consumer<IMSession?> {
                    // Runs on the same scheduler thread, since there is no observeOn. A stored
                    // draft sets the subtitle to the drafts label plus the draft text. Without a
                    // draft, the subtitle is reassigned unchanged.
                    override fun accept(session: IMSession?) {
                        if (session != null) {
                            var content: CharSequence? = SessionSubtextBean.getDraftsBySid(BaseApplication.getInstance(), sid)
                            if (!TextUtils.isEmpty(content)) {
                                session.subTitle = (V5SessionBean.getDraftText(BaseApplication.getInstance(), content).toString())
                            } else {
                                content = session.subTitle
                                session.subTitle = (content)
                            }
                        }
                    }
                })
    }

    /**
     * When an observed lifecycle owner is destroyed, the listener stops reporting any session as
     * open.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        openSessionSid = null
    }

    /**
     * Delivered on a background thread. Turns a saved service-number push into a synthetic
     * IMMessage and passes it to SessionManager.notifyChanged(message). The sender is the current
     * user's uid for a sent push, else the session sid. The time is the push time, or now if
     * absent. Any exception is logged.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: ServiceSavePushEvent) {
        try {
            val gson = gson
            val pushInfo = event.pushInfo
            if (pushInfo != null) {
                val sessionSid = ServiceNoConstants.getSessionSid(event.sid)
                val replaced = IMMessage()
                replaced.fId = if (pushInfo.isSend) ConnectApplication.getInstance().lastUid else sessionSid
                if (pushInfo.getPushTime() != null) {
                    replaced.timestamp = pushInfo.getPushTime().time
                } else {
                    replaced.timestamp = IMTime.currentTimeMillis()
                }
                replaced.fName = (event.name)
                replaced.type = MessageType.MESSAGE_OTHER.typeValue

                val info = SessionServicePushInfo()
                info.sid = event.sid
                info.icon = event.icon

                // A non-empty replyType overrides pushType when choosing the title text.
                var msgType = pushInfo.pushType
                if (!TextUtils.isEmpty(pushInfo.replyType)) {
                    msgType = pushInfo.replyType
                }
                info.msgType = msgType
                // imgtext takes the first collection item's title after a fixed prefix, or a fixed
                // placeholder when the collection is empty. text uses the push content. img, audio
                // and video get fixed labels, and MIKA uses mikaTitle(). Any other type gets an
                // empty title.
                when (msgType) {
                    "imgtext" -> if (!pushInfo.msgCollection.isEmpty()) {
                        val itr = pushInfo.msgCollection.iterator()
                        val messageInfo = itr.next()
                        info.title = "[图文]" + messageInfo.title
                    } else {
                        info.title = "[图文]空白"
                    }

                    "text" -> info.setTitle(pushInfo.content)

                    "img" -> info.setTitle("[图片]")

                    "audio" -> info.setTitle("[语音]")

                    "video" -> info.setTitle("[视频]")

                    "MIKA" -> info.setTitle(pushInfo.mikaTitle())

                    else -> info.setTitle("")
                }

                info.sidInfo
                replaced.sId = (sessionSid)
                // The body is the serialized SessionServicePushInfo. When serviceInfo is present,
                // a sid_info object is added holding whichever of titleAll and summaryAll are
                // non-null.
                val jsonObject = gson.toJsonTree(info).asJsonObject
                if (event.serviceInfo != null) {
                    val sidInfoJsonObj = JsonObject()
                    val titleAll = event.serviceInfo.titleAll
                    if (titleAll != null) {
                        sidInfoJsonObj.add("titleAll", gson.toJsonTree(titleAll))
                    }
                    val summaryAll = event.serviceInfo.summaryAll
                    if (summaryAll != null) {
                        sidInfoJsonObj.add("summaryAll", gson.toJsonTree(summaryAll))
                    }
                    jsonObject.add("sid_info", sidInfoJsonObj)
                }
                replaced.body = (jsonObject.toString())
                SessionManager.get().notifyChanged(replaced)
            }
        } catch (e: Exception) {
            MLog.e(e)
        }

    }

    /**
     * When the stored extra contains "extra_message", updateExtraByOldExtra is called with that
     * extra and "" before the row is deleted. A missing session makes session.extra throw, and the
     * exception is logged.
     */
    fun deleteSession(sid: String) {
        try {
            val session = SessionManager.get().query(sid)
            if (session.extra != null) {
                if (session.extra.contains("extra_message", false)) {
                    SessionManager.get().updateExtraByOldExtra(session.extra, "")
                }
            }
            SessionManager.get().delete(sid)
        } catch (e: Exception) {
            MLog.e(e)
        }

    }

    /**
     * False when no session is stored or the query throws.
     */
    fun getIsTopBySid(sid: String): Boolean {
        var session: IMSession? = null
        try {
            session = SessionManager.get().query(sid)
            return session != null && session.isTop
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * Removes each given sid's draft entry, keyed with KEY_DRAFTS and the current MucSdk uid.
     */
    fun deleteDrafts(vararg sidArg: String) {
        for (sid in sidArg) {
            if (sid != null) {
                val key = String.format(V5SessionBean.KEY_DRAFTS, MucSdk.uid(), sid)
                McPreferences.getDefault().remove(key)
            }
        }
    }

    /**
     * On the io scheduler, reads the message extra for sid and removes every backslash. When the
     * result is non-empty, it writes the extra back with the sticker-receipt and reply-sticker
     * keys set to 0. Text that is not valid JSON makes JSONObject throw, and the error consumer
     * logs it.
     */
    fun clearReplyStickerFlag(sid: String) {
        Observable.fromCallable(Callable {
            //设置sticker flag 0
            var oldExtraMap = MessageManager.get().getExtra(sid)
            oldExtraMap = oldExtraMap.replace("\\", "")
            if (!TextUtils.isEmpty(oldExtraMap)) {
                val object1 = JSONObject(oldExtraMap)
                object1.put(IMConstants.KEY_STICKER_RECEIPT, 0)
                object1.put(IMConstants.KEY_REPLY_STICKER, 0)
                MessageManager.get().updateExtra(sid, object1.toString())
            }
        }).subscribeOn(Schedulers.io()).subscribe(Functions.emptyConsumer(), Consumer<Throwable> { MLog.e(it) })
    }

    /**
     * A disabled service's session is deleted by its session sid, then listeners are notified.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: ServiceDisableEvent) {
        val serviceNoInfo = event.serviceInfo
        val subscriptionSid = ServiceNoConstants.getSessionSid(serviceNoInfo.sid)

        SessionManager.get().delete(subscriptionSid)
        SessionManager.get().notifyChanged()
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: ServiceSubscribeChangeEvent) {
        // Only DELETE actions act: the session is deleted, its messages cleared, and then
        // listeners are notified.
        if (event.action === ServiceSubscribeChangeEvent.Action.DELETE) {
            val subscriptionSid = ServiceNoConstants.getSessionSid(event.serviceId)

            SessionManager.get().delete(subscriptionSid)
            MessageManager.get().clear(subscriptionSid)
            SessionManager.get().notifyChanged()

        }

    }

    /**
     * Saves the requested receive mode for the service id in SettingBean.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: ServiceRecModeChangeRequestEvent) {
        val serviceId = event.serviceId
        SettingBean.getInstance().setSNRecMode(serviceId, event.mode)
    }


    /**
     * On entering a service-number session, it is marked read in SessionManager and then reported
     * read for the current user with the event's isRec flag. An exception from either step is
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: ServiceInSessionEvent) {
        try {
            val sessionSid = ServiceNoConstants.getSessionSid(event.sid)
            SessionManager.get().hasRead(sessionSid)

            val rec = event.isRec
            ChatManager.get().hasMineRead(sessionSid, MIMClient.getUsername(), rec)
        } catch (e: Exception) {
            MLog.e(e)
        }

    }

    /**
     * Delivered on the main thread, where updateReadState can show its toast. A null session marks
     * the unread sids MessageManager reports; otherwise only that session is marked, with
     * assistants expanded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SessionHasReadEvent) {
        if (event.session == null)
            updateReadState(event.isCheckNetwork)
        else
            updateReadState(event.isCheckNetwork, event.session)
    }

    /**
     * Deletes the session for the event's sid and notifies listeners.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: DeletePersonAssistantEvent) {
        SessionManager.get().delete(event.getSid())
        SessionManager.get().notifyChanged()
    }

}
