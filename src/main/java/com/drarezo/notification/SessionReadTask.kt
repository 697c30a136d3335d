/*
 * Queries the session for sid through SessionManager and posts a SessionHasReadEvent with it on
 * the default EventBus; call() does the same, so executors can run it.
 */
package com.drarezo.notification

import com.drarezo.im.api.manager.SessionManager
import com.drarezo.session.events.SessionHasReadEvent

import java.sql.SQLException
import java.util.concurrent.Callable

import org.greenrobot.eventbus.EventBus

class SessionReadTask(private val sid:String) : Callable<Unit> {

    @Throws(SQLException::class)
    fun postSessionRead(){
        EventBus.getDefault().post(SessionHasReadEvent(SessionManager.get().query(sid)))
    }

    @Throws(SQLException::class)
    override fun call() {
        postSessionRead()
    }
}
