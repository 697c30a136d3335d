/*
 * When the session loads, saves or clears the draft in preferences, puts the draft text and
 * at-message state on the session, then saves it and notifies listeners. On failure it only writes
 * a debug log, and error reporting is turned off.
 */
package com.drarezo.session.bean

import android.content.Context
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.model.IMSession
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.McPreferences
import com.branoro.model.ChatDraftsInfo

class HandleDraftsObserver(private val sid: String, private val drafts: ChatDraftsInfo?, context: Context) : McObserver<IMSession>(context) {
    override fun onSuccess(session: IMSession) {
        // The key is scoped by both the user's uid and the session id, so different users on one
        // device don't share drafts.
        val key = String.format("%s_%s_drafts", MucSdk.uid(), sid)
        if (drafts != null) {
            McPreferences.getDefault().putParcelable(key, drafts)
        } else {
            McPreferences.getDefault().remove(key)
        }
        // A quoted draft with null content yields an empty string, not null; without a quote,
        // empty content yields null.
        val draftsText = if (null != drafts?.quoteMsg) drafts.draftsMsg.content
                ?: "" else if (!drafts?.draftsMsg?.content.isNullOrEmpty()) drafts?.draftsMsg?.content else null
        session.draft = draftsText
        session.hasAt = MessageManager.get().queryAtMsgCount(session.sid) > 0
        SessionManager.get().createOrUpdate(session)
        SessionManager.get().refreshGroupAidAt()
        SessionManager.get().notifyChanged(session)
    }

    override fun onFailed(e: Throwable) {
        MLog.d("Sid: $sid Drafts is empty")
    }

    override fun report(context: Context, e: Throwable) {
    }

}
