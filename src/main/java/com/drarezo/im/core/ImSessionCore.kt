package com.drarezo.im.core

import android.os.Handler
import android.os.Looper
import app.chat.core.ImNoticeHandler
import app.chat.core.ListenerHub
import com.drarezo.im.api.listener.SessionUpdateListener
import com.drarezo.im.api.listener.UnreadListener
import com.drarezo.im.api.loader.SessionLoader
import com.drarezo.im.api.manager.LogManager
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.model.TeamInfo
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Keeps the sessions in step with the messages received and tells the registered session
 * loaders (the screens' session lists) and the unread listeners when they changed. Its work runs
 * on one thread, [scheduler].
 */
class ImSessionCore private constructor() {

    /** the single thread the session work runs on */
    val scheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "im-session").apply { isDaemon = true }
    })

    private val loaders = CopyOnWriteArrayList<SessionLoader>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Registers a loader and loads it at once.
     */
    fun addLoader(loader: SessionLoader) {
        loaders.addIfAbsent(loader)
        loader.load()
    }

    fun removeLoader(loader: SessionLoader) {
        loaders.remove(loader)
    }

    /**
     * Every loader loads again, and the unread listeners hear the new total.
     */
    fun notifySessionChanged(): ImSessionCore {
        for (loader in loaders) {
            loader.load()
        }
        notifyUnreadChanged()
        return this
    }

    /**
     * Tells the unread listeners the total unread of the sessions not muted, on the main thread.
     */
    fun notifyUnreadChanged(): ImSessionCore {
        scheduler.scheduleDirect {
            val unread = SessionManager.get().getAllUnread(0)
            mainHandler.post {
                ListenerHub.get().listenersOf(UnreadListener::class.java).dispatch { it.change(unread) }
            }
        }
        return this
    }

    /**
     * A group's session shows the group's current name.
     */
    fun updateTeamSession(team: TeamInfo?): ImSessionCore {
        if (team?.team_id == null) return this
        val session = SessionManager.get().query(team.team_id) ?: return this
        if (team.name != null && team.name != session.name) {
            session.name = team.name
            SessionManager.get().createOrUpdate(session)
        }
        return this
    }

    /**
     * Each message that the application's SessionUpdateListener lets update a session is shown in
     * its session (a new session when there is none); a message of someone else, unread and not in
     * the chat open on screen, counts as unread. Then the handler's deferred notices run, and the
     * listener hears which sessions changed.
     */
    fun updateSessions(messages: List<IMMessage>, handler: ImNoticeHandler?, notify: Boolean): ImSessionCore {
        val listener = ListenerHub.get().listenersOf(SessionUpdateListener::class.java).stream()
                .findFirst().orElse(null)
        val changed = LinkedHashMap<String, IMSession>()
        try {
            for (message in messages) {
                val sid = message.sId ?: continue
                if (listener != null && !listener.updateAble(message)) continue
                var session = changed[sid] ?: SessionManager.get().query(sid)
                        ?: IMSession(sid).apply {
                            isNew = true
                            isShown = true
                            // the peer (or the team) that the session's chat opens with
                            uid = SidManager.get().getToId(sid)
                            appkey = SidManager.get().getCrossDomainAppkey(sid) ?: MIMClient.getAppKey()
                        }
                session = listener?.update(session, message) ?: session.also {
                    it.putExtra(IMMessage::class.java.simpleName, IMMessage.getGson().toJson(message))
                    it.putExtra("mid", message.mid)
                    it.last = message.millisTimestamp
                }
                val open = listener?.openSessionSid()
                if (!message.isSender && message.isLocalRead == 0 && message.visible == 1 && sid != open) {
                    session.unread = session.unread + 1
                }
                if (message.isAtMe == 1 && sid != open) {
                    session.hasAt = true
                }
                session.isShown = true
                SessionManager.get().createOrUpdate(session)
                changed[sid] = session
            }
        } catch (e: Exception) {
            LogManager.get().e(e)
        }
        handler?.dispatchCallbacks()
        if (listener != null && changed.isNotEmpty()) {
            listener.afterUpdate(ArrayList(changed.values))
        }
        if (notify) notifySessionChanged()
        return this
    }

    /**
     * Sessions read on the user's other clients (per the handler's read notices) lose their
     * unread; answers how many sessions changed.
     */
    fun updateUnreadForMessages(handler: ImNoticeHandler): Int {
        var updated = 0
        for (sid in handler.mineReadSids) {
            val session = SessionManager.get().query(sid) ?: continue
            if (session.unread != 0 || session.hasAt) {
                session.unread = 0
                session.hasAt = false
                SessionManager.get().createOrUpdate(session)
                updated++
            }
        }
        return updated
    }

    companion object {
        private val holder: ImSessionCore by lazy { ImSessionCore() }

        @JvmStatic
        val instance: ImSessionCore
            get() = holder

        val instanceHolder: ImSessionCore
            @JvmName("instanceHolderValue") get() = holder

        fun getInstanceHolder(): ImSessionCore = holder
    }
}
