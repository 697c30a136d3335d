package com.drarezo.todo

import com.drarezo.im.api.manager.SessionManager
import io.reactivex.functions.Consumer

/**
 * Marks the session of the given id as read (run off the main thread).
 */
object SessionReadConsumer : Consumer<String> {
    override fun accept(sid: String) {
        SessionManager.get().hasRead(sid)
    }
}
