package com.branoro.bean

import com.drarezo.im.api.model.IMMessage

/**
 * The session list's state that other screens read: the chat on screen, the total unread count,
 * and the sender of a message (name and uid).
 */
interface V5SessionBeanBase {

    /** The sid of the chat on screen, or null. */
    var openSessionSid: String?

    /** The unread messages of all sessions. */
    val unReads: Int

    /** The display name of the message's sender. */
    fun getFName(message: IMMessage): String?

    /** The uid of the message's sender. */
    fun getUid(message: IMMessage): String
}
