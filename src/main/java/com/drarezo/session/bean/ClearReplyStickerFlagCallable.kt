/*
 * Callable that removes session flag 16 from one session and returns SessionManager's Int result.
 */
package com.drarezo.session.bean

import com.drarezo.im.api.manager.SessionManager
import java.util.concurrent.Callable

class ClearReplyStickerFlagCallable(private val sid: String) : Callable<Int> {
    override fun call(): Int {
        return SessionManager.get().removeSessionFlag(sid, 16)
    }
}
