/*
 * Loads the session for the given sid, clears flag 8 on it and returns the result of saving it.
 * The fragment runs this off the main thread.
 */
package com.drarezo.session.roaming

import com.drarezo.im.api.manager.SessionManager
import java.sql.SQLException
import java.util.concurrent.Callable

class RoamingSyncTipRemoveFlagCallable constructor(private val sid: String) : Callable<Int> {
    @Throws(SQLException::class)
    override fun call(): Int {
        val session = SessionManager.get().query(sid)
        session.removeFlag(8)
        return session.update()
    }
}
