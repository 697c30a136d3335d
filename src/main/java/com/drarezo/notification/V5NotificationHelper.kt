/*
 * Posts and clears the app's status-bar notifications and owns its notification channels.
 * Construction, normally once through getInstance, registers activity callbacks and, from Android
 * O, creates the message, other and video channels and deletes several old channel ids.
 * notify(IMSession) is the main path: while the app is in the foreground it only clears
 * message-channel notifications. Otherwise it passes the session through settings checks and
 * filter, builds a title and a tap intent chosen by sid type, and posts through notify(id,
 * builder). The simpler notify overloads send a title and text through
 * createDefaultNotificationBuilder, by default on the other channel, with an id taken from the
 * title's hash.
 */
package com.drarezo.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.google.gson.reflect.TypeToken
import app.theme.ActivityHolder
import com.drarezo.im.api.manager.SettingManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.manager.UserManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.model.card.ElementChatCardV2
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.biz.model.ElementMsgCard
import com.drarezo.lifecycle.McAppContext
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.ResUtils
import com.drarezo.util.RomUtils
import com.drarezo.util.StringUtils
import com.branoro.bean.ServiceNoBean
import com.branoro.bean.SettingBean
import com.branoro.wrap.R

import java.io.Serializable

import org.json.JSONObject

/**
 * A ContextWrapper over the application context, so getSystemService, packageName and
 * startActivity here all go through the application, which is why the activities it starts need
 * FLAG_ACTIVITY_NEW_TASK.
 */
class V5NotificationHelper(@JvmField val mcAppContext: McAppContext) :
    ContextWrapper(mcAppContext.applicationContext) {

    /**
     * Runs once per instance; through the singleton in getInstance that is once per process, so
     * the lifecycle callbacks are registered only once unless the constructor is called directly.
     */
    init {

        (applicationContext as Application).registerActivityLifecycleCallbacks(
            ActivityCallbacks()
        )

        // Channels exist only from O on; creating them at construction means later posts on the
        // message, other or video channel id find their channel already in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(getMsgChannelId(this), StringUtils.getStringByName(this, "notification_channel_msg_name"))
            createNotificationChannel(getOtherChannelId(this), getOtherChannelName(this))
            createVideoNotificationChannel(applicationContext)

            val packageName = packageName
            // Removes a channel whose id is the package name, along with the other old ids below.
            deleteNotificationChannel(packageName)
            deleteNotificationChannel("filedownloader_channel")
            deleteNotificationChannel("com.drarezo.mail.service.StartServiceCompact")
            deleteNotificationChannel("com.huawei.android.pushagent")//华为Push
        }
    }

    /**
     * Cancels message-channel notifications that lack EXTRA_LOCAL_NOTIFICATION set to true, the
     * marker notify(IMSession) puts in its own extras, so the ones posted here survive. Below O
     * nothing is cancelled.
     */
    private fun cancelRemotePush() {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val statusBarNotifications = notificationManager.activeNotifications
            for (sbn in statusBarNotifications) {
                if (TextUtils.equals(sbn.notification.channelId, getMsgChannelId(this))) {
                    val extras = sbn.notification.extras
                    if (!extras.getBoolean(EXTRA_LOCAL_NOTIFICATION, false)) {
                        notificationManager.cancel(sbn.id)
                    }
                }
            }
        }
    }

    fun cancel(id: Int) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(id)
    }

    fun cancelAll() {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }

    /**
     * Cancels every active notification of this app on the given channel; below O it does nothing,
     * since channel ids are read only from O on.
     */
    fun cancelByChannel(channelId: String) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val statusBarNotifications = notificationManager.activeNotifications
            for (sbn in statusBarNotifications) {
                if (TextUtils.equals(sbn.notification.channelId, channelId)) {
                    notificationManager.cancel(sbn.id)
                }
            }
        }
    }

    /**
     * Cancels every active notification whose channel id is not among channelIds; with no ids
     * given it cancels them all, and below O it does nothing.
     */
    fun cancelAllExclude(vararg channelIds: String) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val statusBarNotifications = notificationManager.activeNotifications
            for (sbn in statusBarNotifications) {
                var exclude = false
                for (id in channelIds) {
                    if (TextUtils.equals(sbn.notification.channelId, id)) {
                        exclude = true
                        break
                    }
                }
                if (!exclude) {
                    notificationManager.cancel(sbn.id)
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun deleteNotificationChannel(channelId: String) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.deleteNotificationChannel(channelId)
    }

    /**
     * Posts one notification per session under session.id, replacing an earlier one with that id,
     * after early returns for: app in foreground, message notifications off, PC online with alerts
     * muted, or filter returning true.
     */
    fun notify(session: IMSession) {
        // In the foreground nothing is posted and the message channel is cleared, so notifications
        // left over from the background disappear when the user returns.
        if (!mcAppContext.isAppBackground) {
            cancelByChannel(getMsgChannelId(this))
            return
        }
        // Runs before the setting checks, so non-local message notifications are cleared even when
        // this call ends up posting nothing.
        cancelRemotePush()
        if (!SettingBean.getInstance().isNotifyMessageEnableByCacheInfo) return
        val userManager = UserManager.get()
        // The mute-alerts setting counts only while a PC session is online.
        if (userManager.isPcOnline) {
            val settingManager = SettingManager.get()
            if (settingManager.isMuteAlerts) {
                return
            }
        }
        if (filter(session)) return
        // Card and service-account titles read strings through the current activity when one is
        // held, falling back to this application wrapper.
        val activityContext: ContextWrapper = ActivityHolder.getActivityContext() ?: this
        // With plain display off every message gets the same generic text; with it on the text
        // depends on type, e.g. an ordinary chat with unread 3 and subTitle "hi" gives "[3]hi",
        // and unread 1 gives "hi".
        val title: String =
            if (!SettingBean.getInstance().showMessagePlain()) StringUtils.getStringByName(
                this,
                "p_session_got_new_msg"
            ) else {
                if (session.message.messageSubType === MessageType.SubType.MESSAGE_CHAT_CARD_V2) {
                    dealCardV2Session(activityContext, session)
                } else if (session.message.messageSubType === MessageType.SubType.MESSAGE_CHAT_CARD
                    || session.message.messageSubType === MessageType.SubType.MESSAGE_CHAT_GROUP_CARD
                ) {
                    dealCardSession(activityContext, session)
                } else if (SidType.SERVICE_NO == SidManager.get().getType(session.sid)) {
                    dealServiceNoTitle(activityContext, session)
                } else if (session.unread > 1) "[" + session.unread + "]" + session.subTitle
                else session.subTitle

            }
        // The sid type picks the screen opened on tap; the intents are implicit, with actions
        // built from the package name, so matching activities must be declared for them.
        val sidType = SidManager.get().getType(session.sid)
        val intent: Intent?
        when (sidType) {
            SidType.CONTACT, SidType.GROUPCHAT -> {
                intent = Intent(packageName + ".chat")
                intent.putExtra("sid", session.sid)
                intent.putExtra("name", session.name)
                intent.putExtra("uid", session.uid)
                intent.putExtra("appkey", session.appkey)
                intent.putExtra(EXTRA_REFRESH_UNREAD, true)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            SidType.SERVICE_NO -> {
                intent = Intent(packageName + ".push")
                // The whole message goes in as a Serializable, so IMMessage must implement it or
                // the cast throws.
                intent.putExtra("msg", session.message as Serializable)
            }
            SidType.GROUP_NOTICE -> {
                intent = Intent(packageName + ".GroupNoticeActivity")
                intent.putExtra("sid", session.sid)
                intent.putExtra(EXTRA_REFRESH_UNREAD, true)
            }
            else -> intent = Intent(packageName + ".MainActivity")
        }
        // NEW_TASK is required because the activity is started from a non-activity context;
        // CLEAR_TOP brings an existing instance of the target to the front.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The opened screen receives session.id, the same id the notification is posted under
        // below.
        intent.putExtra(EXTRA_NOTIFICATION_ID, session.id)
        // The request code is the sid's hash, so taps for one sid share a PendingIntent whose
        // extras FLAG_UPDATE_CURRENT replaces with the newest, while different sids keep separate
        // ones.
        val p = PendingIntent
            .getActivity(this, session.sid.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val channelId: String = getMsgChannelId(this)

        // DEFAULT_ALL here is the starting point; below O setBuilderExtra overrides it from the
        // voice and vibration settings.
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(com.mobile.boe.R.drawable.ic_statusbar)
            .setContentTitle(session.name)
            .setContentText(title)
            .setTicker(title)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(p)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)


        // setExtras replaces the builder's extras with this bundle; the EXTRA_LOCAL_NOTIFICATION
        // marker is what cancelRemotePush checks to spare notifications posted here.
        val b = Bundle()
        b.putBoolean(EXTRA_LOCAL_NOTIFICATION, true)
        builder.setExtras(b)

        // Below O there are no channels, so sound and vibration come from builder defaults set
        // from user settings; from O on the channel decides them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setBuilderExtra(builder)
        }
        // In plain mode the notification shows in full on the lock screen instead of the redacted
        // form that VISIBILITY_PRIVATE gives.
        if (SettingBean.getInstance().showMessagePlain()) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }
        notify(session.id, builder)
    }

    /**
     * Each session passes the same checks as a single call, so some may post nothing.
     */
    fun notify(collection: Collection<IMSession>) {
        for (session in collection) {
            notify(session)
        }
    }

    /**
     * Returns a high-priority builder with the given texts; without a pendingIntent, tapping opens
     * the main screen with notificationId as EXTRA_NOTIFICATION_ID.
     */
    fun createDefaultNotificationBuilder(
        channelId: String,
        notificationId: Int,
        contentTitle: String,
        contentText: String,
        pendingIntent: PendingIntent? = null
    ): NotificationCompat.Builder {
        var pendingIntent = pendingIntent
        if (pendingIntent == null) {
            // A time-based request code, truncated from Long to Int, gives each default intent its
            // own PendingIntent instead of updating an earlier one.
            val requestCode = System.currentTimeMillis().toInt()
            val intent = Intent(packageName + ".MainActivity")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId)
            pendingIntent = PendingIntent.getActivity(
                this,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

        }
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(com.mobile.boe.R.drawable.ic_statusbar)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setTicker(contentText)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setBuilderExtra(builder)
        }
        return builder
    }

    /**
     * Maps the two cached settings to builder defaults: both on gives DEFAULT_ALL, voice only
     * DEFAULT_SOUND, vibration only DEFAULT_VIBRATE, neither DEFAULT_LIGHTS. It is called only
     * below O.
     */
    private fun setBuilderExtra(builder: NotificationCompat.Builder) {
        val settingBean = SettingBean.getInstance()
        val isVoicePrompts = settingBean.isMessageVoiceEnableByCacheInfo()
        val settingBean1 = SettingBean.getInstance()
        val isVibrationPrompts = settingBean1.isMessageVibrateEnableByCacheInfo()

        if (isVoicePrompts && isVibrationPrompts) {
            builder.setDefaults(Notification.DEFAULT_ALL)
        } else if (isVoicePrompts) {
            builder.setDefaults(Notification.DEFAULT_SOUND)
        } else if (isVibrationPrompts) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE)
        } else {
            builder.setDefaults(Notification.DEFAULT_LIGHTS)
        }
    }

    /**
     * Builds and posts under id; posting again with the same id replaces the notification shown.
     */
    fun notify(id: Int, builder: NotificationCompat.Builder) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(id, builder.build())
    }

    /**
     * The title's hash is the id, so a second notification with the same title replaces the first,
     * while a different title adds a new one.
     */
    fun notify(contentTitle: String, contentText: String) {
        notify(contentTitle.hashCode(), contentTitle, contentText)
    }

    /**
     * Posts on the other channel, so cancelRemotePush and cancelByChannel on the message channel
     * leave these notifications alone.
     */
    fun notify(notificationId: Int, contentTitle: String, contentText: String) {
        notify(getOtherChannelId(this), notificationId, contentTitle, contentText)
    }

    fun notify(channelId: String, notificationId: Int, contentTitle: String, contentText: String) {
        notify(notificationId, createDefaultNotificationBuilder(channelId, notificationId, contentTitle, contentText))
    }

    /**
     * Creates a high-importance channel that vibrates and shows on the lock screen; for an id that
     * already exists the system keeps the user's settings and updates only name and description.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createNotificationChannel(
        channelId: String, channelName: String
    ) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel = NotificationChannel(
            channelId,
            channelName, NotificationManager.IMPORTANCE_HIGH
        )
        notificationChannel.description = channelName
        notificationChannel.enableVibration(true)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * Same settings as createNotificationChannel plus a ringtone sound from the raw resource
     * meeting_call_in; if finding that resource or parsing the uri throws, the channel keeps the
     * default sound.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createVideoNotificationChannel(context: Context) {
        // The name comes from the application context, while the channel id and the sound resource
        // come from the passed context.
        val channelName = applicationContext.getString(com.mobile.boe.R.string.notification_channel_video_name)
        val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val videoChannelId = getVideoChannelId(context)
        // 通知音：视频会议铃声
        val uri = runCatching {
            val identifier = ResUtils.getResIdentifier(context, "meeting_call_in", "raw")
            Uri.parse("android.resource://${context.packageName}/${identifier}")
        }.getOrNull()

        val channel =
            NotificationChannel(videoChannelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH)

        channel.description = channelName
        channel.enableVibration(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        if (uri!=null) {
            channel.setSound(uri, AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION) //通知音
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build())
        }
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Opens the system settings screen for one channel; resolveActivity is checked first, so
     * nothing starts, and nothing throws, where no screen handles the intent.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    fun openChannelSetting(channelId: String){
        val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val resolves = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (resolves != null) {
            startActivity(intent)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun openNotificationSetting(){
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val resolves = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (resolves != null) {
            startActivity(intent)
        }
    }

    /**
     * Title for chat cards: the card prefix string followed by the summary
     * ElementMsgCard.getCardInfo builds from the message's card list.
     */
    private fun dealCardSession(
        activityContext: ContextWrapper,
        session: IMSession
    ): String {
        // Unchecked cast: for these subtypes bodyElement is expected to hold a list of
        // ElementMsgCard.
        val elementMsgCards = session.message.bodyElement as List<ElementMsgCard>?
        return (activityContext.getString(R.string.message_session_type_card) +
                ElementMsgCard.getCardInfo(activityContext, elementMsgCards)).orEmpty()
    }

    /**
     * Title for v2 cards: the card prefix followed by the locale text of the card's config.
     */
    private fun dealCardV2Session(
        activityContext: ContextWrapper,
        session: IMSession
    ): String {
        val card = session.message.bodyElement as ElementChatCardV2?
        return (activityContext.getString(R.string.message_session_type_card) +
                card?.config?.getLocaleText(activityContext)).orEmpty()
    }

    /**
     * For service-account messages the push type chooses the text: card JSON, v2 card JSON, a
     * fixed withdrawn text for the two recall subtypes, or otherwise the session subtitle.
     */
    private fun dealServiceNoTitle(context: Context, session: IMSession): String {
        val activityContext = ActivityHolder.getActivityContext() ?: context
        val serviceNoPushType = ServiceNoBean.getServiceNoPushType(session.message)
        if ("card" == serviceNoPushType) {
            //卡片消息
            val content = ServiceNoBean.getServiceNoContent(session.message)
            // The content is parsed as a JSON list of cards; a malformed string makes Gson throw,
            // and nothing here catches it.
            val elementMsgCards = IMMessage.getGson().fromJson<List<ElementMsgCard>>(
                content,
                object :
                    TypeToken<List<ElementMsgCard?>?>() {}.type
            )
            return (activityContext.getString(R.string.message_session_type_card) +
                    ElementMsgCard.getCardInfo(activityContext, elementMsgCards)).orEmpty()
        } else if ("card_v2" == serviceNoPushType) {
            //卡片消息
            val content = ServiceNoBean.getServiceNoContent(session.message)
            val card = IMMessage.getGson().fromJson<ElementChatCardV2>(
                content,
                object :
                    TypeToken<ElementChatCardV2?>() {}.type
            )
            return (activityContext.getString(R.string.message_session_type_card) +
                    card?.config?.getLocaleText(activityContext)).orEmpty()
        } else if (MessageType.SubType.MESSAGE_SERVICE_NO_RECALL === session.message.messageSubType ||
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SERVICE_NO_CALLBACK === session.message.messageSubType
        ) {
            return activityContext.getString(R.string.mx_serviceno_withdrew_byadmin)
        }
        //处理文本消息
        return session.subTitle
    }

    /**
     * Returns true to suppress. Checks in order: no message or own message, a P2P red-packet tip,
     * a meeting-start message listing the current uid, then mute for the sid unless the message
     * mentions the user, e.g. a muted sid with isAtMe 1 still notifies.
     */
    fun filter(session: IMSession): Boolean {
        val message = session.message
        if (message == null || message.isSender) return true
        if (MessageType.MESSAGE_NOTIFICATION_NORMAL == message.messageType && MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP == message.messageSubType)
            return true
        // The return inside runCatching leaves filter itself because the lambda is inlined; a body
        // that is not valid JSON is caught and the checks go on.
        if (message.messageSubType === MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START) {
            runCatching {
                val participants = JSONObject(message.body).optString("participants")
                val uid = MucSdk.uid()
                // participants is read as plain text, so the uid is matched as a substring of it.
                if (participants.contains(uid)) return true
            }
        }
        //消息免打扰，@我不走免打扰
        return !SettingBean.getInstance().needNotify(session.sid) && message.isAtMe == 0
    }

    /**
     * Intent extra keys shared with the screens opened from notifications, plus the singleton.
     */
    companion object {
        const val EXTRA_NOTIFICATION_ID = "notificationId"
        const val EXTRA_REFRESH_UNREAD = "refreshUnread"
        const val EXTRA_LOCAL_NOTIFICATION = "localNotification"

        /**
         * Volatile so the double-checked lock in getInstance hands other threads a fully built
         * instance.
         */
        @Volatile
        @JvmField
        var sInstance: V5NotificationHelper? = null

        /**
         * Any context works since only its applicationContext is used, but the application object
         * must be an McAppContext or the cast throws ClassCastException.
         */
        @JvmStatic
        fun getInstance(context: Context): V5NotificationHelper {
            if (sInstance == null) {
                synchronized(V5NotificationHelper::class.java) {
                    if (sInstance == null) {
                        val appContext = context.applicationContext as McAppContext
                        sInstance = V5NotificationHelper(appContext)
                    }
                }
            }
            return sInstance!!
        }

        /** The shared helper; the same as getInstance. */
        @JvmStatic
        fun getNotificationHelper(context: Context): V5NotificationHelper = getInstance(context)

        /**
         * 获取消息推送渠道ID
         */
        @JvmStatic
        fun getMsgChannelId(context: Context): String {
            // When RomUtils reports the matching ROM, a separate push-channel string is tried
            // first with notification_channel_msg_id as the fallback; elsewhere only
            // notification_channel_msg_id is used.
            return if (RomUtils.isXiaomi()) StringUtils.getStringByName(
                context,
                "xiaomi_push_channel"
            ) ?: StringUtils.getStringByName(context, "notification_channel_msg_id")
            else StringUtils.getStringByName(context, "notification_channel_msg_id")
        }

        @JvmStatic
        fun getOtherChannelId(context: Context): String {
            return StringUtils.getStringByName(context, "notification_channel_other_id")
        }

        @JvmStatic
        fun getVideoConferenceChannelName(context: Context): String {
            return context.getString(com.mobile.boe.R.string.meeting_video_conferences)
        }

        @JvmStatic
        fun getOtherChannelName(context: Context): String {
            return StringUtils.getStringByName(context, "notification_channel_other_name")
        }

        /**
         * Fixed id; the context argument is not read, as in the two conference id getters below.
         */
        @JvmStatic
        fun getVideoChannelId(context: Context): String {
            return "com.drarezo.notification.video"
        }

        @JvmStatic
        fun getVideoConferenceChannelId(context: Context): String {
            return "com.drarezo.notification.video.conferences"
        }

        /**
         * The silent, low-importance channel of an ongoing meeting's foreground notification
         * (FloatService), apart from the conference channel, whose settings it must not change.
         */
        @JvmStatic
        fun getVideoConferenceChannelId2(context: Context): String {
            return "com.drarezo.notification.video.conferences.ongoing"
        }

        /**
         * Shares the conference channel's display name, so both channels show the same name in
         * system settings.
         */
        @JvmStatic
        fun getVideoConferenceChannelName2(context: Context): String {
            return getVideoConferenceChannelName(context)
        }
    }

}
